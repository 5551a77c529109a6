/*
 * Binds a ClassicKeybindAction and an OptionsView to a Kotlin three-argument function, so that one
 * of three keybind composition methods can be passed as a callback; invoke casts the context,
 * composer and integer and forwards them after the stored action and view.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class OptionsViewInvoker implements Function3 {
    public final int $selector;
    public final ClassicKeybindAction action;
    public final OptionsView view;

    /**
     * The constructor takes the action before the view, and each target method also receives the
     * action first.
     */
    public OptionsViewInvoker(ClassicKeybindAction action, OptionsView optionsView, int selector) {
        this.$selector = selector;
        this.action = action;
        this.view = optionsView;
    }

    @Override
    public final Object invoke(Object contextArg, Object composerArg, Object changedArg) {
        int selector = this.$selector;
        OptionsView optionsView = this.view;
        ClassicKeybindAction classicKeybindAction = this.action;
        ComposeContext composeContext = (ComposeContext) contextArg;
        Composer composer = (Composer) composerArg;
        int intValue = ((Integer) changedArg).intValue();
        // Selector 0 composes the keybind button, 1 the button row, and any other value the editor
        // row.
        switch (selector) {
            case 0:
                return OptionsView.composeClassicKeybindButton(classicKeybindAction, optionsView, composeContext, composer, intValue);
            case 1:
                return OptionsView.keybindButtonRow(classicKeybindAction, optionsView, composeContext, composer, intValue);
        }
        return OptionsView.classicKeybindEditorRow(classicKeybindAction, optionsView, composeContext, composer, intValue);
    }
}
