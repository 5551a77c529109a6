/*
 * Wraps three composable layers of TournamentLeaderboardPrizeBar as Kotlin's three-argument
 * function type. Compose's context, composer and changed flags are cast and forwarded, with the
 * stored bar, to the layer chosen by index.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Composable content of TournamentLeaderboardPrizeBar, chosen by index. */
public final class TournamentLeaderboardPrizeBarCallback implements Function3 {

    public final int index;

    public TournamentLeaderboardPrizeBarCallback(TournamentLeaderboardPrizeBar Companion, int index) {
        this.index = index;
        this.Companion = Companion;
    }

    public final TournamentLeaderboardPrizeBar Companion;

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        ComposeContext context = (ComposeContext) p1;
        Composer composer = (Composer) p2;
        // A null flags argument throws NullPointerException during unboxing.
        int changed = (Integer) p3;
        // Index 0 draws the background, 1 the prize slots; 2 and any other value draw the prize
        // image.
        switch (index) {
            case 0:
                return TournamentLeaderboardPrizeBar.prizeBarBackground(Companion, context, composer, changed);
            case 1:
                return TournamentLeaderboardPrizeBar.prizeSlots(Companion, context, composer, changed);
            default:
                return TournamentLeaderboardPrizeBar.killTimePrizeImage(Companion, context, composer, changed);
        }
    }
}
