/*
 * Gives one TournamentLeaderboardSubheader two three-argument content functions: variant 0 shows
 * the title and every other value shows the detail. Both branches cast p1 to a ComposeContext and
 * p2 to a Composer, and unbox p3 to an int. They then call the static method with the subheader
 * first.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class TournamentLeaderboardSubheaderComposable implements Function3 {
    // Selects which lambda body invoke() runs.
    public final int variant;

    public final TournamentLeaderboardSubheader subheader;
    public TournamentLeaderboardSubheaderComposable(TournamentLeaderboardSubheader subheader, int variant) {
        this.variant = variant;
        this.subheader = subheader;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        switch (variant) {
            case 0: {
                var ctx = (ComposeContext)p1;
                var composer = (Composer)p2;
                // A null p3 throws a NullPointerException here, before titleContent is reached.
                var changed = ((Integer)p3).intValue();
                return TournamentLeaderboardSubheader.titleContent(subheader, ctx, composer, changed);
            }
            default: {
                var ctx = (ComposeContext)p1;
                var composer = (Composer)p2;
                var changed = ((Integer)p3).intValue();
                return TournamentLeaderboardSubheader.detailContent(subheader, ctx, composer, changed);
            }
        }
    }
}
