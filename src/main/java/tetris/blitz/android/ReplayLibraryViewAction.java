/*
 * Holds a ReplayLibraryView and a BlitzSizeProxy and defers one of two static actions until the
 * Kotlin Function0 is invoked. Both stored values are passed to the chosen action.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/**
 * A Kotlin function wrapper that defers a call to a receiver member
 *
 */
public final class ReplayLibraryViewAction implements Function0 {
    public final int selector;
    public final ReplayLibraryView view;
    /**
     * Passed second to both actions. Since invoke takes no arguments, every call sees this same
     * proxy.
     */
    public final BlitzSizeProxy proxy;

    public ReplayLibraryViewAction(ReplayLibraryView replayLibraryView, BlitzSizeProxy blitzSizeProxy, int selector) {
        this.selector = selector;
        this.view = replayLibraryView;
        this.proxy = blitzSizeProxy;
    }

    @Override
    public final Object invoke() {
        ReplayLibraryView replayLibraryView = this.view;
        BlitzSizeProxy blitzSizeProxy = this.proxy;
        switch (this.selector) {
            case 0:
                return ReplayLibraryView.primaryAction(replayLibraryView, blitzSizeProxy);
            // Any selector other than 0 runs the secondary action.
            default:
                return ReplayLibraryView.secondaryAction(replayLibraryView, blitzSizeProxy);
        }
    }
}
