/*
 * Stands in for twenty no-argument callbacks of ReplayLibraryView, covering content builders and
 * actions such as refresh, delete, share, import and sorting. Each instance stores the library
 * view and an index; invoke forwards only the view to the static member for that index and returns
 * its result unchanged.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/** Runs one of ReplayLibraryView's callback bodies, chosen by index. */
public final class ReplayLibraryViewCallback implements Function0 {

    /**
     * Indices 0 to 18 name one target each; 19 and any other value, including negatives, run
     * runPlayAction.
     */
    public final int index;

    public ReplayLibraryViewCallback(ReplayLibraryView Companion, int index) {
        this.index = index;
        this.Companion = Companion;
    }

    /**
     * Sole input to every target, as invoke receives no argument.
     */
    public final ReplayLibraryView Companion;

    @Override
    public final Object invoke() {
                // Deletion spans three targets here: 1 deletes the selection, 13 confirms and 15
                // cancels.
                switch (index) {
            case 0:
                return ReplayLibraryView.refreshReplays(Companion);
            case 1:
                return ReplayLibraryView.deleteSelectedReplay(Companion);
            case 2:
                return ReplayLibraryView.dismissLibrary(Companion);
            case 3:
                return ReplayLibraryView.emptyStateContent(Companion);
            case 4:
                return ReplayLibraryView.replayListContent(Companion);
            case 5:
                return ReplayLibraryView.sortMenuContent(Companion);
            case 6:
                return ReplayLibraryView.toggleSortOrder(Companion);
            case 7:
                return ReplayLibraryView.shareSelectedReplay(Companion);
            case 8:
                return ReplayLibraryView.closeButtonContent(Companion);
            case 9:
                return ReplayLibraryView.selectionToolbarContent(Companion);
            case 10:
                return ReplayLibraryView.clearSelection(Companion);
            case 11:
                return ReplayLibraryView.importReplay(Companion);
            case 12:
                return ReplayLibraryView.libraryTitle(Companion);
            case 13:
                return ReplayLibraryView.confirmDeletion(Companion);
            case 14:
                return ReplayLibraryView.handleAppear(Companion);
            case 15:
                return ReplayLibraryView.cancelDeletion(Companion);
            case 16:
                return ReplayLibraryView.buildLibraryContent(Companion);
            case 17:
                return ReplayLibraryView.onPrimaryAction(Companion);
            case 18:
                return ReplayLibraryView.headerContent(Companion);
            default:
                return ReplayLibraryView.runPlayAction(Companion);
        }
    }
}
