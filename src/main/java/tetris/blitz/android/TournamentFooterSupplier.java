/*
 * Defers one of six TournamentMenuFooter actions behind Function0, binding the footer at
 * construction and calling the chosen static action with it on invoke.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class TournamentFooterSupplier implements Function0 {
    /** Selects which of the merged lambda bodies {@link #invoke} runs. */
    public final int variant;
    /**
     * The only argument every action receives.
     */
    public final TournamentMenuFooter footer;

    public TournamentFooterSupplier(TournamentMenuFooter tournamentMenuFooter, int variant) {
        this.variant = variant;
        this.footer = tournamentMenuFooter;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return TournamentMenuFooter.firstAction(this.footer);
            case 1:
                return TournamentMenuFooter.secondAction(this.footer);
            case 2:
                return TournamentMenuFooter.thirdAction(this.footer);
            case 3:
                return TournamentMenuFooter.fourthAction(this.footer);
            case 4:
                return TournamentMenuFooter.fifthAction(this.footer);
            // Variant 5 and any value outside 0 to 4, such as 6 or -1, run the sixth action.
            default:
                return TournamentMenuFooter.sixthAction(this.footer);
        }
    }
}
