/*
 * Adapts a captured no-argument action into a three-argument callback that takes a ComposeContext,
 * a Composer and an int. It forwards the action and those values to one of three button-content
 * builders, chosen by kind: the dismiss button in BlitzAlert, or the confirm or cancel button in
 * OptionsView.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class AlertOptionsFunction implements Function3 {
    public final Function0 action;
    public final int kind;

    public AlertOptionsFunction(int kind, Function0 function0) {
        this.kind = kind;
        this.action = function0;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        ComposeContext context = (ComposeContext) p0;
        Composer view = (Composer) p1;
        int intValue = (Integer) p2;
        // Kind 0 is dismiss and kind 1 is confirm; every other value, including negatives, falls
        // through to the cancel button.
        switch (this.kind) {
            case 0:
                return BlitzAlert.dismissButtonContent(this.action, context, view, intValue);
            case 1:
                return OptionsView.confirmButtonContent(this.action, context, view, intValue);
            default:
                return OptionsView.cancelButtonContent(this.action, context, view, intValue);
        }
    }
}
