/*
 * Routes a single argument to one of ten static ReplayLibraryView handlers chosen by the stored
 * code. It first casts the argument to the type that handler takes, such as a size proxy, a
 * compatibility manifest, a Boolean, a notification, a replay, a library entry, an array or an
 * index, and returns the handler's result.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Notification;
import skip.lib.Array;

/** One-argument callback that forwards to the ReplayLibraryView handler picked by {@code variant}. */
public final class ReplayLibraryViewDispatcher implements Function1 {
    public final int variant;
    public final ReplayLibraryView view;

    public ReplayLibraryViewDispatcher(ReplayLibraryView view, int variant) {
        this.variant = variant;
        this.view = view;
    }

    @Override
    public final Object invoke(Object arg) {
        int variant = this.variant;
        ReplayLibraryView view = this.view;
        // Codes 6 and 7 pass the entry before the view, reversing the order used by every other
        // case. Codes 3 and 4 both accept a Notification, so only the stored code tells them
        // apart. Any value other than 0 through 8 reaches onSelectionIndexChanged.
        switch (variant) {
            case 0:
                return ReplayLibraryView.libraryContentBuilder(view, (BlitzSizeProxy) arg);
            case 1:
                return ReplayLibraryView.onCompatibilityManifest(view, (MatchReplayCompatibilityManifest) arg);
            case 2:
                return ReplayLibraryView.onToggleChanged(view, (Boolean) arg);
            case 3:
                return ReplayLibraryView.onAppNotification(view, (Notification) arg);
            case 4:
                return ReplayLibraryView.onLibraryNotification(view, (Notification) arg);
            case 5:
                return ReplayLibraryView.playReplay(view, (MatchReplay) arg);
            case 6:
                return ReplayLibraryView.selectEntry((MatchReplayLibraryEntry) arg, view);
            case 7:
                return ReplayLibraryView.openEntry((MatchReplayLibraryEntry) arg, view);
            case 8:
                return ReplayLibraryView.onEntriesLoaded(view, (Array) arg);
            default:
                return ReplayLibraryView.onSelectionIndexChanged(view, (Integer) arg);
        }
    }
}
