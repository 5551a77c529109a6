/*
 * A Runnable that carries an untyped payload and a KeyEvent.Callback. Depending on branch, it
 * either runs one step of the board frame loop or launches a save-document picker.
 */
package tetris.blitz.android;

import android.content.Intent;
import android.view.KeyEvent;

public final class BoardOrReplayRunnable implements Runnable {
    public final int branch;
    /**
     * Payload and callback are stored as broad types and only cast inside run. Branch 0 needs a
     * BoardFrameLoop and a TetrisBlitzNativeBoardView, and other branches need an Intent and the
     * type cast in the default case. A mismatch shows up only as a ClassCastException when run
     * executes.
     */
    public final Object payload;
    public final KeyEvent.Callback callback;

    @Override
    public final void run() {
        switch (branch) {
            case 0:
                TetrisBlitzNativeBoardView.BoardFrameLoop.runFrame((TetrisBlitzNativeBoardView.BoardFrameLoop) payload, (TetrisBlitzNativeBoardView) callback);
                return;
            default:
                TetrisBlitzReplayFiles.launchSaveDocumentPicker((Intent) payload, (androidx.activity.q) callback);
                return;
        }
    }

    public BoardOrReplayRunnable(Object payload2, KeyEvent.Callback callback2, int branch2) {
        branch = branch2;
        this.payload = payload2;
        this.callback = callback2;
    }
}
