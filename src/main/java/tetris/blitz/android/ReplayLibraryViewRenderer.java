/*
 * Renders a replay library row through a Function3. The instance holds a library entry, the
 * library view and a compatibility status, and passes all three before the ComposeContext,
 * Composer and int.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class ReplayLibraryViewRenderer implements Function3 {

    public final MatchReplayLibraryEntry entry;
    public final ReplayLibraryView view;
    public final MatchReplayCompatibilityStatus status;

    // Chooses which content method invoke() forwards to
    public final int selector;

    public ReplayLibraryViewRenderer(MatchReplayLibraryEntry entry, ReplayLibraryView view, MatchReplayCompatibilityStatus status, int selector) {
        this.selector = selector;
        this.entry = entry;
        this.view = view;
        this.status = status;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {

        // Selector 0 composes the row status; any other value composes the row details, with the
        // same captured arguments in the same order.
        switch (selector) {
            default:
                return ReplayLibraryView.composeReplayRowDetails(this.entry, this.view, this.status, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
            case 0:
                return ReplayLibraryView.composeReplayRowStatus(this.entry, this.view, this.status, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);

        }


    }
}
