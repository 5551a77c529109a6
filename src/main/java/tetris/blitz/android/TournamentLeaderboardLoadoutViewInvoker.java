/*
 * Exposes the header and list composition methods of a TournamentLeaderboardLoadoutView as a
 * Kotlin three-argument function, with invoke casting the context, composer and integer and
 * forwarding them with the stored view.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class TournamentLeaderboardLoadoutViewInvoker implements Function3 {
    public final int $selector;
    public final TournamentLeaderboardLoadoutView view;

    public TournamentLeaderboardLoadoutViewInvoker(TournamentLeaderboardLoadoutView view, int selector) {
        this.$selector = selector;
        this.view = view;
    }

    @Override
    public final Object invoke(Object contextArg, Object composerArg, Object changedArg) {
        int selector = this.$selector;
        TournamentLeaderboardLoadoutView view = this.view;
        ComposeContext composeContext = (ComposeContext) contextArg;
        Composer composer = (Composer) composerArg;
        int intValue = ((Integer) changedArg).intValue();
        // Selector 0 composes the loadout header; any other value composes the loadout list.
        switch (selector) {
            case 0:
                return TournamentLeaderboardLoadoutView.composeLoadoutHeader(view, composeContext, composer, intValue);
        }
        return TournamentLeaderboardLoadoutView.composeLoadoutList(view, composeContext, composer, intValue);
    }
}
