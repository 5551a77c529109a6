/*
 * Captures one controller capture registration and a string, and when invoked as a Kotlin
 * Function0 passes both to either the motion handler or the key handler of
 * TetrisBlitzKeyboardRouter.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

// Calls the controller capture handler selected by caseIndex with the captured text.
public final class TetrisBlitzKeyboardRouterThunk implements Function0 {
    public final int caseIndex;
    public final TetrisBlitzKeyboardRouter.ControllerCaptureRegistration registration;
    /**
     * Set at construction and handed to whichever handler is chosen.
     */
    public final String text;

    public TetrisBlitzKeyboardRouterThunk(TetrisBlitzKeyboardRouter.ControllerCaptureRegistration registration, String text, int caseIndex) {
        this.registration = registration;
        this.text = text;
        this.caseIndex = caseIndex;
    }

    @Override
    public Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return TetrisBlitzKeyboardRouter.invokeControllerCaptureMotionHandler(this.registration, this.text);
            // Any caseIndex other than 0 uses the key handler.
            default:
                return TetrisBlitzKeyboardRouter.invokeControllerCaptureKeyHandler(this.registration, this.text);
        }
    }
}
