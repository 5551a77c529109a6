/*
 * Adapts a two-argument closure over boolean values to one of two static state-change handlers on
 * AndroidControllerCaptureView, passing the captured view first and both unboxed values after it.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function2;

/** Android adapter for capture-view controller state closures. */
public final class CaptureViewBooleanAction implements Function2 {
    private final AndroidControllerCaptureView view;
    private final int selector;

    public CaptureViewBooleanAction(AndroidControllerCaptureView view, int selector) {
        this.view = view;
        this.selector = selector;
    }

    @Override
    public Object invoke(Object first, Object second) {
        // Both arguments arrive boxed and are unwrapped here; a null or non-Boolean argument
        // throws before either handler is reached.
        boolean value = ((Boolean) first).booleanValue();
        boolean fallback = ((Boolean) second).booleanValue();
        switch (selector) {
            case 0:
                return AndroidControllerCaptureView.onPrimaryStateChange(view, value, fallback);
            // Any selector other than 0 routes to the secondary handler.
            default:
                return AndroidControllerCaptureView.onSecondaryStateChange(view, value, fallback);
        }
    }
}
