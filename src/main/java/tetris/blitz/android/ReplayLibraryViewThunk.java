/*
 * Pairs a MatchReplayLibraryEntry with its ReplayLibraryView and an index, so that a no-argument
 * Kotlin function can run any of eleven static ReplayLibraryView actions or builders for that
 * entry. Every branch passes the entry first and the view second.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class ReplayLibraryViewThunk implements Function0 {
    // Index of the forwarded call in invoke().
    public final int caseIndex;
    public final MatchReplayLibraryEntry entry;
    public final ReplayLibraryView libraryView;

    /**
     * General form: the caller picks the index, from 0 for clearPendingExport up to 9 for
     * deleteConfirmationActionView. Any other value gives deleteConfirmationView.
     */
    public ReplayLibraryViewThunk(ReplayLibraryView libraryView, MatchReplayLibraryEntry entry, int caseIndex) {
        this.caseIndex = caseIndex;
        this.libraryView = libraryView;
        this.entry = entry;
    }

    /**
     * Shortcut form that takes the entry first. It always sets index 7, so invoke runs
     * buildReplayRowInfo.
     */
    public ReplayLibraryViewThunk(MatchReplayLibraryEntry entry, ReplayLibraryView libraryView) {
        this.caseIndex = 7;
        this.entry = entry;
        this.libraryView = libraryView;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return ReplayLibraryView.clearPendingExport(this.entry, this.libraryView);
            case 1:
                return ReplayLibraryView.onExportChoice(this.entry, this.libraryView);
            case 2:
                return ReplayLibraryView.replayRowView(this.entry, this.libraryView);
            case 3:
                return ReplayLibraryView.confirmDeleteEntry(this.entry, this.libraryView);
            case 4:
                return ReplayLibraryView.deleteConfirmationBuilder(this.entry, this.libraryView);
            case 5:
                return ReplayLibraryView.requestExport(this.entry, this.libraryView);
            case 6:
                return ReplayLibraryView.onReplayRowClick(this.entry, this.libraryView);
            case 7:
                return ReplayLibraryView.buildReplayRowInfo(this.entry, this.libraryView);
            case 8:
                return ReplayLibraryView.onReplayRowAction(this.entry, this.libraryView);
            case 9:
                return ReplayLibraryView.deleteConfirmationActionView(this.entry, this.libraryView);
            // Index 10 and any other unlisted value, negative ones included, land here.
            default:
                return ReplayLibraryView.deleteConfirmationView(this.entry, this.libraryView);
        }
    }
}
