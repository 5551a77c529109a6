/*
 * Captures a replay library entry, the library view and the entry's compatibility status so a row
 * can be built on demand; id 0 builds the row, and any other id builds its status view.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class ReplayLibrarySwitchSupplier implements Function0 {
    public final int id;
    public final MatchReplayLibraryEntry entry;
    public final ReplayLibraryView view;
    public final MatchReplayCompatibilityStatus status;

    /**
     * Both builders receive these three values in the same order.
     */
    public ReplayLibrarySwitchSupplier(MatchReplayLibraryEntry entry, ReplayLibraryView view, MatchReplayCompatibilityStatus status, int id) {
        this.id = id;
        this.entry = entry;
        this.view = view;
        this.status = status;
    }

    @Override
    public final Object invoke() {
        switch (id) {
            case 0:
                return ReplayLibraryView.buildReplayRow(this.entry, this.view, this.status);
            default:
                return ReplayLibraryView.replayRowStatusView(this.entry, this.view, this.status);
        }
    }
}
