/*
 * Packages one of sixteen BattleResultPreviewAlert composable bodies as a three-argument Kotlin
 * function. The alert and a mode that picks the body are bound at construction. Invoke casts its
 * three arguments to ComposeContext, Composer and Integer and forwards them with the alert.
 * Renumbering a branch changes which body every constructor call using that number gets.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class BattleResultPreviewAlertContent implements Function3 {
    // Selects which content body invoke dispatches to.
    public final int mode;
    public final BattleResultPreviewAlert alert;

    /**
     * The arguments arrive untyped; anything other than a ComposeContext, Composer and Integer, in
     * that order, throws ClassCastException.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Modes 0 through 14 each map to their own body; 15, and any value outside 0 to 14 such as
        // -1 or 20, reach closeButtonContent.
        switch (mode) {
            case 0:
                return BattleResultPreviewAlert.titleContent(alert, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3));
            case 1:
                return BattleResultPreviewAlert.subtitleContent(alert, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3));
            case 2:
                return BattleResultPreviewAlert.playerContent(alert, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3));
            case 3:
                return BattleResultPreviewAlert.opponentContent(alert, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3));
            case 4:
                return BattleResultPreviewAlert.scoreContent(alert, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3));
            case 5:
                return BattleResultPreviewAlert.rankContent(alert, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3));
            case 6:
                return BattleResultPreviewAlert.rewardContent(alert, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3));
            case 7:
                return BattleResultPreviewAlert.statsContent(alert, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3));
            case 8:
                return BattleResultPreviewAlert.headerContent(alert, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3));
            case 9:
                return BattleResultPreviewAlert.footerContent(alert, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3));
            case 10:
                return BattleResultPreviewAlert.badgeContent(alert, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3));
            case 11:
                return BattleResultPreviewAlert.buttonsContent(alert, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3));
            case 12:
                return BattleResultPreviewAlert.backgroundContent(alert, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3));
            case 13:
                return BattleResultPreviewAlert.overlayContent(alert, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3));
            case 14:
                return BattleResultPreviewAlert.dividerContent(alert, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3));
            default:
                return BattleResultPreviewAlert.closeButtonContent(alert, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3));
        }
    }

    /**
     * Mode is stored without a range check, so an unlisted value falls to the default body instead
     * of failing.
     */
    public BattleResultPreviewAlertContent(BattleResultPreviewAlert battleResultPreviewAlert, int mode) {
        this.mode = mode;
        alert = battleResultPreviewAlert;
    }
}
