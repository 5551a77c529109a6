/*
 * Binds a LevelUpBlitzAlert to one of ten content methods and presents the pair as a
 * three-argument Kotlin function. This lets each part of the alert, from title to footer, be
 * handed to layout code as a separate lambda while all parts share the same alert instance. Every
 * call casts the three arguments to ComposeContext, Composer and Integer and forwards them after
 * the alert. The index is final, so an instance renders one part for its whole life, and separate
 * parts need separate instances.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// caseIndex selects which composable body of the alert is run.
@SuppressWarnings("unchecked")
public final class LevelUpBlitzAlertComposable implements Function3 {
    public final int caseIndex;
    public final LevelUpBlitzAlert alert;

    public LevelUpBlitzAlertComposable(LevelUpBlitzAlert alert, int caseIndex) {
        this.caseIndex = caseIndex;
        this.alert = alert;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        // Cases 0 to 8 each name a part; any other index, such as 9 or a negative, renders
        // footerContent. The order differs from PowerupLevelUpgradeAlertComposable, so indexes
        // cannot be swapped between the two.
        switch (this.caseIndex) {
            case 0:
                return LevelUpBlitzAlert.titleContent(this.alert, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            case 1:
                return LevelUpBlitzAlert.headerContent(this.alert, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            case 2:
                return LevelUpBlitzAlert.levelContent(this.alert, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            case 3:
                return LevelUpBlitzAlert.rewardContent(this.alert, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            case 4:
                return LevelUpBlitzAlert.messageContent(this.alert, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            case 5:
                return LevelUpBlitzAlert.iconContent(this.alert, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            case 6:
                return LevelUpBlitzAlert.buttonContent(this.alert, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            case 7:
                return LevelUpBlitzAlert.backgroundContent(this.alert, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            case 8:
                return LevelUpBlitzAlert.badgeContent(this.alert, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            default:
                return LevelUpBlitzAlert.footerContent(this.alert, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
        }
    }
}
