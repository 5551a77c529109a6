/*
 * Binds a PowerupLevelUpgradeAlert to one of nine content methods and presents the pair through
 * the three-argument Kotlin function type, so each section of the upgrade alert can be passed as
 * its own lambda while all share one alert. The three arguments are cast to ComposeContext,
 * Composer and Integer and handed on after the alert, and the content method's result is returned
 * as is. The index is final, so an instance always draws the same section.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// caseIndex selects which composable body of the alert is run.
@SuppressWarnings("unchecked")
public final class PowerupLevelUpgradeAlertComposable implements Function3 {
    public final int caseIndex;
    public final PowerupLevelUpgradeAlert alert;

    public PowerupLevelUpgradeAlertComposable(PowerupLevelUpgradeAlert alert, int caseIndex) {
        this.caseIndex = caseIndex;
        this.alert = alert;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        // Cases 0 to 7 are explicit and anything else draws footerContent. Here title comes first
        // and header fourth, unlike the level-up alert, where header is index 1.
        switch (this.caseIndex) {
            case 0:
                return PowerupLevelUpgradeAlert.titleContent(this.alert, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            case 1:
                return PowerupLevelUpgradeAlert.iconContent(this.alert, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            case 2:
                return PowerupLevelUpgradeAlert.levelContent(this.alert, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            case 3:
                return PowerupLevelUpgradeAlert.headerContent(this.alert, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            case 4:
                return PowerupLevelUpgradeAlert.descriptionContent(this.alert, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            case 5:
                return PowerupLevelUpgradeAlert.buttonContent(this.alert, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            case 6:
                return PowerupLevelUpgradeAlert.costContent(this.alert, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            case 7:
                return PowerupLevelUpgradeAlert.backgroundContent(this.alert, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            default:
                return PowerupLevelUpgradeAlert.footerContent(this.alert, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
        }
    }
}
