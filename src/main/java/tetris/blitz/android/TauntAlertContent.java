/*
 * Binds a BattleTauntBlitzAlert to a selector and exposes it as a Function3. Each instance
 * forwards compose calls to one of four static BattleTauntBlitzAlert methods and returns the
 * result.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class TauntAlertContent implements Function3 {
    /**
     * 0 header, 1 message, 2 buttons; any other value, such as 3 or 10, selects
     * composeTauntBackground.
     */
    public final int id;
    public final BattleTauntBlitzAlert alert;

    public TauntAlertContent(BattleTauntBlitzAlert battleTauntBlitzAlert, int id) {
        this.id = id;
        this.alert = battleTauntBlitzAlert;
    }

    /**
     * context, composer and changed are cast to ComposeContext, Composer and Integer; a wrong type
     * throws ClassCastException and a null changed throws at intValue().
     */
    @Override
    public final Object invoke(Object context, Object composer, Object changed) {
        switch (this.id) {
            case 0:
                return BattleTauntBlitzAlert.composeTauntHeader(this.alert, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
            case 1:
                return BattleTauntBlitzAlert.composeTauntMessage(this.alert, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
            case 2:
                return BattleTauntBlitzAlert.composeTauntButtons(this.alert, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
            default:
                return BattleTauntBlitzAlert.composeTauntBackground(this.alert, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
        }
    }
}
