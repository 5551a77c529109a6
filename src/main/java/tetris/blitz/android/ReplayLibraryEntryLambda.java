/*
 * Holds a MatchReplayLibraryEntry and its ReplayLibraryView and routes Compose calls to one of
 * five ReplayLibraryView builders, each of which receives the entry before the view.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class ReplayLibraryEntryLambda implements Function3 {
    public final MatchReplayLibraryEntry entry;
    public final ReplayLibraryView view;
    public final int branch;

    /**
     * This two-argument form takes the entry first and always sets branch 1, so it always yields
     * composeReplayRow.
     */
    public ReplayLibraryEntryLambda(MatchReplayLibraryEntry entry, ReplayLibraryView view) {
        this.branch = 1;
        this.entry = entry;
        this.view = view;
    }

    /**
     * The view-first form accepts any branch. Both constructors store the same two fields, and
     * only the argument order decides which constructor is used.
     */
    public ReplayLibraryEntryLambda(ReplayLibraryView view, MatchReplayLibraryEntry entry, int i) {
        this.branch = i;
        this.view = view;
        this.entry = entry;
    }

    @Override
    public final Object invoke(Object $fileID, Object $line, Object arguments2) {
        // Branch 0 gives composeReplayRowAction, 1 gives composeReplayRow, 2 gives the delete
        // confirmation options, 3 gives the dialog, and every other value, such as 4, gives
        // composeDeleteConfirmation.
        switch (branch) {
            case 0 -> {
                ComposeContext context = (ComposeContext) $fileID;
                Composer composer = (Composer) $line;
                int changed = (Integer) arguments2;
                // Arguments arrive as Object and are cast in each case, so a wrong type fails with
                // ClassCastException only when Compose calls invoke.
                return ReplayLibraryView.composeReplayRowAction(entry, view, context, composer, changed);
            }
            case 1 -> {
                ComposeContext context = (ComposeContext) $fileID;
                Composer composer = (Composer) $line;
                int changed = (Integer) arguments2;
                return ReplayLibraryView.composeReplayRow(entry, view, context, composer, changed);
            }
            case 2 -> {
                ComposeContext context = (ComposeContext) $fileID;
                Composer composer = (Composer) $line;
                int changed = (Integer) arguments2;
                return ReplayLibraryView.composeDeleteConfirmationOptions(entry, view, context, composer, changed);
            }
            case 3 -> {
                ComposeContext context = (ComposeContext) $fileID;
                Composer composer = (Composer) $line;
                int changed = (Integer) arguments2;
                return ReplayLibraryView.composeDeleteConfirmationDialog(entry, view, context, composer, changed);
            }
            default -> {
                ComposeContext context = (ComposeContext) $fileID;
                Composer composer = (Composer) $line;
                int changed = (Integer) arguments2;
                return ReplayLibraryView.composeDeleteConfirmation(entry, view, context, composer, changed);
            }
        }
    }
}
