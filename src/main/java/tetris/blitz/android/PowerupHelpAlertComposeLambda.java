/*
 * Lets one PowerupHelpAlert fill the separate title, message and action slots of an alert with
 * three-argument compose callbacks that all share the same alert instance.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class PowerupHelpAlertComposeLambda implements Function3 {
    public final int $$caseIndex;
    public final PowerupHelpAlert alert;

    public PowerupHelpAlertComposeLambda(PowerupHelpAlert powerupHelpAlert, int i) {
        this.$$caseIndex = i;
        this.alert = powerupHelpAlert;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object context, Object composer, Object changed) {
        // Index 0 gives composeTitle and 1 gives composeMessage; 2 and any other value give
        // composeActions, so an index outside 0 to 2 still renders the actions instead of failing.
        switch (this.$$caseIndex) {
            case 0:
                return PowerupHelpAlert.composeTitle(this.alert, (ComposeContext) context, (Composer) composer, (Integer) changed);
            case 1:
                return PowerupHelpAlert.composeMessage(this.alert, (ComposeContext) context, (Composer) composer, (Integer) changed);
            default:
                return PowerupHelpAlert.composeActions(this.alert, (ComposeContext) context, (Composer) composer, (Integer) changed);
        }
    }
}
