/*
 * Packs one payload object and a mode into a Runnable so that a single class can serve fourteen
 * different callbacks: render and frame loops for several board, overlay, timer and menu views, a
 * frame-callback removal, asset warm-up from a Context, bitmap preparation over a List, a document
 * picker launch, and stopping a score reel sound for a GameState. The payload is typed Object and
 * cast only inside run, so pairing a mode with the wrong payload type fails with
 * ClassCastException when the Runnable executes, not when it is built.
 */
package tetris.blitz.android;

import android.content.Context;
import android.view.Choreographer;

import java.util.List;

public final class FrameCallbackRunnable implements Runnable {
    // Selects which call run forwards to.
    public final int mode;
    public final Object payload;

    public FrameCallbackRunnable(Object payload, int mode) {
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Object payload = this.payload;
        switch (mode) {
            case 0:
                TetrisBlitzNativeBoardView.BoardFrameLoop.runLoop((TetrisBlitzNativeBoardView.BoardFrameLoop) payload);
                return;
            case 1:
                TetrisBlitzKeyboardRouter.removeFrameCallback2((Choreographer.FrameCallback) payload);
                return;
            case 2:
                TetrisBlitzMenuBitmapCache.warmAssets((Context) payload);
                return;
            case 3:
                TetrisBlitzMenuTransitionProgressView.runRenderLoop((TetrisBlitzMenuTransitionProgressView) payload);
                return;
            case 4:
                TetrisBlitzNativeBoardView.runFrameUpdate((TetrisBlitzNativeBoardView) payload);
                return;
            case 5:
                TetrisBlitzPowerupEffectsOverlayView.launchRenderThread((TetrisBlitzPowerupEffectsOverlayView) payload);
                return;
            case 6:
                TetrisBlitzPowerupQueueOverlayView.runRenderThreadLoop((TetrisBlitzPowerupQueueOverlayView) payload);
                return;
            case 7:
                TetrisBlitzPreparedBitmaps.prepareAll((List) payload);
                return;
            case 8:
                // Mode 8 expects a payload of type androidx.activity.q, which is passed straight
                // to launchDocumentPicker.
                TetrisBlitzReplayFiles.launchDocumentPicker((androidx.activity.q) payload);
                return;
            case 9:
                TetrisBlitzScorePopupOverlayView.runRenderLoop((TetrisBlitzScorePopupOverlayView) payload);
                return;
            case 10:
                TetrisBlitzScoreReelView.stopRollupCycleSound((GameState) payload);
                return;
            case 11:
                TetrisBlitzStartSequenceOverlayView.runRenderLoop((TetrisBlitzStartSequenceOverlayView) payload);
                return;
            case 12:
                TetrisBlitzTimerBarView.runRenderLoop((TetrisBlitzTimerBarView) payload);
                return;
            // Mode 13 and any unlisted value run the timer text view's render loop.
            default:
                TetrisBlitzTimerTextView.runRenderLoop((TetrisBlitzTimerTextView) payload);
                return;
        }
    }
}
