/*
 * Turns a BattleStatusBlitzAlert into a composable-style callback. Invoke casts its three
 * arguments to a ComposeContext, a Composer and an int, then hands the captured alert and those
 * values to the title, message or buttons content method picked by kind.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class BattleStatusBlitzAlertFunction implements Function3 {
    public final int kind;
    public final BattleStatusBlitzAlert alert;

    public BattleStatusBlitzAlertFunction(BattleStatusBlitzAlert battleStatusBlitzAlert, int kind) {
        this.kind = kind;
        this.alert = battleStatusBlitzAlert;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        int kind = this.kind;
        BattleStatusBlitzAlert battleStatusBlitzAlert = this.alert;
        ComposeContext context = (ComposeContext) p0;
        Composer view = (Composer) p1;
        // The third argument must be a non-null Integer: unboxing null throws NullPointerException
        // and any other type throws ClassCastException.
        int flags = (Integer) p2;
        // Kind 0 is the title and kind 1 the message; every other value renders the buttons.
        switch (kind) {
            case 0:
                return BattleStatusBlitzAlert.titleContent(battleStatusBlitzAlert, context, view, flags);
            case 1:
                return BattleStatusBlitzAlert.messageContent(battleStatusBlitzAlert, context, view, flags);
            default:
                return BattleStatusBlitzAlert.buttonsContent(battleStatusBlitzAlert, context, view, flags);
        }
    }
}
