/*
 * Wraps a PowerupLevelUpgradeAlert so that any of ten static alert methods can be passed as a
 * no-argument function. Indices 0 to 8 each name one method, and every other value reaches
 * resetAlertState.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class DeferredUpgradeAlertCall implements Function0 {
    public final PowerupLevelUpgradeAlert alert;
    public final int caseIndex;

    public DeferredUpgradeAlertCall(PowerupLevelUpgradeAlert alert, int caseIndex) {
        this.caseIndex = caseIndex;
        // The alert reference is stored once and passed to whichever method the index picks on
        // each call.
        this.alert = alert;
    }

    @Override
    public final Object invoke() {
        // For example, an instance built with caseIndex 7 calls revealNewLevel on every call.
        switch (this.caseIndex) {
            case 0:
                return PowerupLevelUpgradeAlert.confirmUpgrade(this.alert);
            case 1:
                return PowerupLevelUpgradeAlert.cancelUpgrade(this.alert);
            case 2:
                return PowerupLevelUpgradeAlert.dismissAlert(this.alert);
            case 3:
                return PowerupLevelUpgradeAlert.animateLevelIn(this.alert);
            case 4:
                return PowerupLevelUpgradeAlert.animateLevelOut(this.alert);
            case 5:
                return PowerupLevelUpgradeAlert.showCostLabel(this.alert);
            case 6:
                return PowerupLevelUpgradeAlert.playUpgradeSound(this.alert);
            case 7:
                return PowerupLevelUpgradeAlert.revealNewLevel(this.alert);
            case 8:
                return PowerupLevelUpgradeAlert.finishUpgradeAnimation(this.alert);
            default:
                return PowerupLevelUpgradeAlert.resetAlertState(this.alert);
        }
    }
}
