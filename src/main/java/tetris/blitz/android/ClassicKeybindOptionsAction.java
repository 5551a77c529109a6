/*
 * Packages one keybind action with its OptionsView as a no-argument Kotlin function. The tag picks
 * begin-capture, clear, reset or cancel-capture on OptionsView, each called with the action first
 * and the view second.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class ClassicKeybindOptionsAction implements Function0 {
    public final int tag;
    public final ClassicKeybindAction action;
    public final OptionsView view;

    public ClassicKeybindOptionsAction(ClassicKeybindAction classicKeybindAction, OptionsView optionsView, int i) {
        this.tag = i;
        this.action = classicKeybindAction;
        this.view = optionsView;
    }

    /**
     * This constructor sets the same fields as the first one, with its first two parameters
     * swapped; the argument order passed to OptionsView in invoke does not depend on which
     * constructor was used.
     */
    public ClassicKeybindOptionsAction(OptionsView optionsView, ClassicKeybindAction classicKeybindAction, int i) {
        this.tag = i;
        this.view = optionsView;
        this.action = classicKeybindAction;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.tag) {
            case 0:
                return OptionsView.beginKeybindCapture(this.action, this.view);
            case 1:
                return OptionsView.clearKeybind(this.action, this.view);
            case 2:
                return OptionsView.resetKeybind(this.action, this.view);
            // Tag 3 and any unlisted value reach cancelKeybindCapture.
            default:
                return OptionsView.cancelKeybindCapture(this.action, this.view);
        }
    }
}
