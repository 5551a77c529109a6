/*
 * Holds a Binding and, when invoked with no arguments, passes it to one of three static helpers in
 * different view classes, chosen by the selector set at construction.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.ui.Binding;

/** Android thunk for bindings emitted by transpiled SwiftUI views. */
public final class BindingThunk implements Function0 {
    private final Binding binding;
    private final int selector;

    public BindingThunk(Binding binding, int selector) {
        this.binding = binding;
        this.selector = selector;
    }

    @Override
    public Object invoke() {
        switch (selector) {
            case 0:
                return BackgroundKt.getInstantMenuTransition(binding);
            case 1:
                return OptionsView.volumeSliderLabel(binding);
            // Selectors other than 0 and 1 resolve to the pause-menu percent label.
            default:
                return PauseMenuView.percentLabelKey(binding);
        }
    }
}
