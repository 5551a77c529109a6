/*
 * Deferred call that pairs a ControllerBindAction with an OptionsView and forwards both, action
 * first, to one of six static OptionsView methods picked by selector. Two constructors accept the
 * pair in either order and fill the same fields, so the constructor chosen has no effect on which
 * method runs.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class OptionsBindingAction implements Function0 {
    public final ControllerBindAction action;
    public final OptionsView view;
    public final int selector;

    public OptionsBindingAction(ControllerBindAction controllerBindAction, OptionsView optionsView, int i) {
        this.selector = i;
        this.action = controllerBindAction;
        this.view = optionsView;
    }

    @Override
    public final Object invoke() {
        // Selectors 0 to 4 name specific targets; every other value reaches
        // controllerCaptureOverlayItem.
        switch (this.selector) {
            case 0:
                return OptionsView.controllerBindActionOverlay$lambda$3(this.action, this.view);
            case 1:
                return OptionsView.controllerBindButtonAction$lambda$15(this.action, this.view);
            case 2:
                return OptionsView.controllerBindButtonView$lambda$5(this.action, this.view);
            case 3:
                return OptionsView.controllerBindButton$lambda$2(this.action, this.view);
            case 4:
                return OptionsView.controllerCaptureOverlayView$lambda$17(this.action, this.view);
            default:
                return OptionsView.controllerCaptureOverlayItem$lambda$19(this.action, this.view);
        }
    }

    public OptionsBindingAction(OptionsView optionsView, ControllerBindAction controllerBindAction, int i) {
        this.selector = i;
        this.view = optionsView;
        this.action = controllerBindAction;
    }
}
