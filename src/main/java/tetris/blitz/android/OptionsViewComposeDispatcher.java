/*
 * Binds a ControllerBindAction and an OptionsView to an int code. When Compose invokes it, it
 * passes both, with the context, composer and change mask, to one of six static OptionsView
 * functions, from the capture overlay row to the bind button. Two constructors take the view and
 * action in opposite orders. Both take an explicit code and fill the same fields, so either one
 * produces identical behaviour.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Composable callback for a controller binding; {@code variant} picks the OptionsView content. */
public final class OptionsViewComposeDispatcher implements Function3 {
    public final int variant;
    public final ControllerBindAction action;
    public final OptionsView view;

    public OptionsViewComposeDispatcher(ControllerBindAction action, OptionsView view, int variant) {
        this.variant = variant;
        this.action = action;
        this.view = view;
    }

    @Override
    public final Object invoke(Object contextArg, Object composerArg, Object changedArg) {
        int variant = this.variant;
        OptionsView view = this.view;
        ControllerBindAction action = this.action;
        ComposeContext context = (ComposeContext) contextArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // Codes 0 through 4 are explicit, and every other value reaches
        // composeControllerBindButton2. Each callee receives the action before the view,
        // regardless of which constructor was used.
        switch (variant) {
            case 0:
                return OptionsView.controllerCaptureOverlayRow(action, view, context, composer, changed);
            case 1:
                return OptionsView.composeBindLabel(action, view, context, composer, changed);
            case 2:
                return OptionsView.composeBindValue(action, view, context, composer, changed);
            case 3:
                return OptionsView.composeBindRow(action, view, context, composer, changed);
            case 4:
                return OptionsView.composeClearBindButton(action, view, context, composer, changed);
            default:
                return OptionsView.composeControllerBindButton2(action, view, context, composer, changed);
        }
    }

    /**
     * Argument order does not pick the variant here, unlike OdysseyInventorySheetThunk; the code
     * still comes from the third argument.
     */
    public OptionsViewComposeDispatcher(OptionsView view, ControllerBindAction action, int variant) {
        this.variant = variant;
        this.view = view;
        this.action = action;
    }
}
