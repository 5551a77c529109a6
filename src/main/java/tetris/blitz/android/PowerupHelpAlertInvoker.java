/*
 * Wraps a PowerupHelpAlert as a zero-argument Kotlin function that runs either its dismiss or its
 * confirm handler.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class PowerupHelpAlertInvoker implements Function0 {
    public final int $selector;
    public final PowerupHelpAlert alert;

    public PowerupHelpAlertInvoker(PowerupHelpAlert powerupHelpAlert, int selector) {
        this.$selector = selector;
        this.alert = powerupHelpAlert;
    }

    @Override
    public final Object invoke() {
        int selector = this.$selector;
        PowerupHelpAlert powerupHelpAlert = this.alert;
        // Only selector 0 dismisses; any other value confirms.
        switch (selector) {
            case 0:
                return PowerupHelpAlert.onDismiss(powerupHelpAlert);
        }
        return PowerupHelpAlert.onConfirm(powerupHelpAlert);
    }
}
