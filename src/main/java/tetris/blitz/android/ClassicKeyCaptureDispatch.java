/*
 * Binds a ClassicKeyCaptureView to a no-argument function that runs its key-event, visibility or
 * window-attach handler, chosen by the stored case number.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

// Lambda class shared by several callbacks; caseIndex selects which one runs.
public final class ClassicKeyCaptureDispatch implements Function0 {

    public ClassicKeyCaptureDispatch(ClassicKeyCaptureView view, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        // Only 0 and 1 are matched explicitly; 2 and any other value run attachedToWindow.
        switch (this.caseIndex) {
            case 0:
                return ClassicKeyCaptureView.onKeyEvent(this.view);
            case 1:
                return ClassicKeyCaptureView.visibilityChanged(this.view);
            default:
                return ClassicKeyCaptureView.attachedToWindow(this.view);
        }
    }

    public final int caseIndex;
    public final ClassicKeyCaptureView view;
}
