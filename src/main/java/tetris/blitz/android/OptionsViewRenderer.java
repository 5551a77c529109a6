/*
 * Renders a quick-place keybind control of OptionsView through a Function3, passing the stored
 * view and action ahead of the ComposeContext, Composer and int it receives.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class OptionsViewRenderer implements Function3 {

    public final QuickPlaceKeybindAction action;
    public final OptionsView view;

    // Chooses which content method invoke() forwards to
    public final int selector;

    /**
     * This two-argument form takes the view first and presets selector 2, which reaches the
     * default branch and composes the keybind row.
     */
    public OptionsViewRenderer(OptionsView view, QuickPlaceKeybindAction action) {
        this.selector = 2;
        this.view = view;
        this.action = action;
    }

    /**
     * In this form the action comes first and the selector is given explicitly.
     */
    public OptionsViewRenderer(QuickPlaceKeybindAction action, OptionsView view, int selector) {
        this.selector = selector;
        this.action = action;
        this.view = view;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {

        // Selector 0 calls quickPlaceKeybindButton2 and 1 calls composeQuickPlaceKeybindButton; 2
        // and all other values compose the row.
        switch (selector) {
            case 0:
                return OptionsView.quickPlaceKeybindButton2(this.view,this.action,  (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
            case 1:
                return OptionsView.composeQuickPlaceKeybindButton(this.view,this.action, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
            default:
                return OptionsView.composeQuickPlaceKeybindRow(this.view,this.action,  (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
        }
    }

}
