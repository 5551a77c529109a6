/*
 * Binds a FinisherChooserAlert to a kind code so it can be handed out as composable content;
 * invoke casts the context and composer, unboxes the changed value and calls one of four static
 * content methods with the alert.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Composable content lambda of {@link FinisherChooserAlert}; {@code kind} selects which body runs. */
public final class FinisherChooserAlertRenderer implements Function3 {
    public final FinisherChooserAlert alert;
    public final int kind;

    public FinisherChooserAlertRenderer(FinisherChooserAlert alert, int kind) {
        this.kind = kind;
        this.alert = alert;
    }

    @Override
    public Object invoke(Object composeContext, Object composer, Object changed) {
        int i = this.kind;
        FinisherChooserAlert ownerInstance = this.alert;
        ComposeContext composeContext2 = (ComposeContext) composeContext;
        Composer mVar = (Composer) composer;
        // Unboxing here turns a null changed value into a NullPointerException.
        int intValue = (Integer) changed;
        // Kinds 0, 1 and 2 pick the first three bodies; 3 and any other value pick
        // composeFourthContent.
        switch (i) {
            case 0:
                return FinisherChooserAlert.composeFirstContent(ownerInstance, composeContext2, mVar, intValue);
            case 1:
                return FinisherChooserAlert.composeSecondContent(ownerInstance, composeContext2, mVar, intValue);
            case 2:
                return FinisherChooserAlert.composeThirdContent(ownerInstance, composeContext2, mVar, intValue);
            default:
                return FinisherChooserAlert.composeFourthContent(ownerInstance, composeContext2, mVar, intValue);
        }
    }
}
