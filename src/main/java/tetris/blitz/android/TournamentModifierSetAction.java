/*
 * Lets a TournamentModifiers value take a Set through a Function1, passing it to
 * assignRequiredPowerups when id is 0 and to assignAllowedPowerups for any other id.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Set;

public final class TournamentModifierSetAction implements Function1 {
    public final int id;
    public final TournamentModifiers modifiers;

    public TournamentModifierSetAction(TournamentModifiers tournamentModifiers, int id) {
        this.id = id;
        this.modifiers = tournamentModifiers;
    }

    /**
     * The argument must be a skip.lib Set or null; the callee's result is returned unchanged.
     */
    @Override
    public final Object invoke(Object set) {
        switch (this.id) {
            case 0:
                return TournamentModifiers.assignRequiredPowerups(this.modifiers, (Set) set);
            default:
                return TournamentModifiers.assignAllowedPowerups(this.modifiers, (Set) set);
        }
    }
}
