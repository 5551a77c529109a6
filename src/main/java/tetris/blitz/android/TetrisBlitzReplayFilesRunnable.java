/*
 * Runs one of three static TetrisBlitzReplayFiles completion notifications, chosen by the kind
 * given at construction.
 */
package tetris.blitz.android;

public final class TetrisBlitzReplayFilesRunnable implements Runnable {

    public final int kind;

    public TetrisBlitzReplayFilesRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Each break stops fall-through. Without the first one, kind 0 would also send the
        // external-open and import notifications.
        switch (kind) {
            case 0: TetrisBlitzReplayFiles.notifySharedExportDidComplete();
            break;
            case 1: TetrisBlitzReplayFiles.notifySharedExternalOpenDidComplete();
            break;
            default: TetrisBlitzReplayFiles.notifySharedImportDidComplete();
            break;
        }
    }
}
