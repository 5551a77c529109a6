/*
 * One-argument callback bound to a FinisherChooserAlert. Selector 0 forwards a DragGesture.Value
 * to the swipe handler. Any other selector unboxes an Integer for the main-content handler. The
 * argument is cast unchecked, so a mismatched type throws ClassCastException.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.ui.DragGesture;

public final class FinisherChooserHandler implements Function1 {
    public final FinisherChooserAlert alert;
    public final int selector;

    public FinisherChooserHandler(FinisherChooserAlert finisherChooserAlert, int i) {
        this.selector = i;
        this.alert = finisherChooserAlert;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.selector) {
            case 0:
                return FinisherChooserAlert.swipeGesture$lambda$19(this.alert, (DragGesture.Value) p0);
            default:
                return FinisherChooserAlert.mainContent$lambda$4$lambda$3$lambda$2(this.alert, ((Integer) p0).intValue());
        }
    }
}
