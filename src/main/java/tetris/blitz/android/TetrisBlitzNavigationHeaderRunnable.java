/*
 * Runs one of three synchronization routines on a TetrisBlitzNavigationHeaderView: on attach, on
 * update, or on size change. The selector is fixed per instance. Nothing is returned, so any
 * effect happens inside the view's own method.
 */
package tetris.blitz.android;

// Shared runnable class; selector picks which header synchronization runs.
public final class TetrisBlitzNavigationHeaderRunnable implements Runnable {
    public final int selector;
    public final TetrisBlitzNavigationHeaderView view;

    public TetrisBlitzNavigationHeaderRunnable(TetrisBlitzNavigationHeaderView view, int selector) {
        this.selector = selector;
        this.view = view;
    }

    /**
     * Same instance can be run repeatedly; each run calls the chosen routine again, with the same
     * view.
     */
    @Override
    public final void run() {
        int selector = this.selector;
        TetrisBlitzNavigationHeaderView view = this.view;
        switch (selector) {
            case 0: {
                TetrisBlitzNavigationHeaderView.synchronizeOnAttach(view);
                break;
            }
            case 1: {
                TetrisBlitzNavigationHeaderView.synchronizeOnUpdate(view);
                break;
            }
            // Selector 2 and any other value outside 0 and 1 run the size-change synchronization.
            default: {
                TetrisBlitzNavigationHeaderView.synchronizeOnSizeChange(view);
            }
        }
    }
}
