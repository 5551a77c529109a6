/*
 * Captures a BattleTauntBlitzAlert in a no-argument thunk. The index given at construction picks
 * confirmAction for 0, cancelAction for 1 and dismissAction for every other value, and each invoke
 * repeats that same choice.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BattleTauntBlitzAlertThunk implements Function0 {
    public final int $$caseIndex;
    public final BattleTauntBlitzAlert alert;

    public BattleTauntBlitzAlertThunk(BattleTauntBlitzAlert battleTauntBlitzAlert, int i) {
        this.$$caseIndex = i;
        this.alert = battleTauntBlitzAlert;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$$caseIndex) {
            case 0:
                return BattleTauntBlitzAlert.confirmAction(this.alert);
            case 1:
                return BattleTauntBlitzAlert.cancelAction(this.alert);
            default:
                return BattleTauntBlitzAlert.dismissAction(this.alert);
        }
    }
}
