/*
 * Binds a controller capture view to one of three capture actions as a no-argument function. Each
 * call runs the selected static action with the stored view and returns its result.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class ViewThunkDispatcher implements Function0 {
    public final int kind;
    public final AndroidControllerCaptureView view;

    public ViewThunkDispatcher(AndroidControllerCaptureView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        int k = this.kind;
        AndroidControllerCaptureView v = this.view;
        // Kind 0 begins capture and kind 1 cancels it; every other value dismisses.
        switch (k) {
            case 0:
                return AndroidControllerCaptureView.beginCaptureAction(v);
            case 1:
                return AndroidControllerCaptureView.cancelCaptureAction(v);
        }
        return AndroidControllerCaptureView.dismissCaptureAction(v);
    }
}
