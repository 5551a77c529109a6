/*
 * Turns a BattleStatusBlitzAlert into a no-argument Kotlin function that returns its primary
 * action for variant 0 or its secondary action for any other variant. The alert is captured at
 * construction and passed unchanged on each invoke.
 */
package tetris.blitz.android;

public final class BattleStatusAlertSupplier implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final BattleStatusBlitzAlert alert;

    public BattleStatusAlertSupplier(BattleStatusBlitzAlert battleStatusBlitzAlert, int i) {
        this.variant = i;
        this.alert = battleStatusBlitzAlert;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return BattleStatusBlitzAlert.alertPrimaryAction(this.alert);
            default:
                return BattleStatusBlitzAlert.alertSecondaryAction(this.alert);
        }
    }
}
