/*
 * Binds one MainMenuHamburgerPanel to a three-argument composable function. Each case renders a
 * different piece of the panel: the redeem-code, missions and help rows, the games and settings
 * dropdowns, or the event label. Every branch passes the panel first, then the compose context,
 * the Composer and the unboxed int unchanged.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// Lambda class shared by several callbacks; caseIndex selects which one runs.
public final class MainMenuHamburgerComposeDispatch implements Function3 {

    /**
     * The panel is held by reference, so several dispatch objects with different case numbers can
     * render parts of the same panel object.
     */
    public MainMenuHamburgerComposeDispatch(MainMenuHamburgerPanel panel, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.panel = panel;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        // Cases 0 to 4 are named; 5 and anything else render the event label. A null third
        // argument throws NullPointerException at intValue.
        switch (this.caseIndex) {
            case 0:
                return MainMenuHamburgerPanel.redeemCodeRowContent(this.panel, (ComposeContext) object, (Composer) object2, ((Integer) object3).intValue());
            case 1:
                return MainMenuHamburgerPanel.missionsNavigationButtonContent(this.panel, (ComposeContext) object, (Composer) object2, ((Integer) object3).intValue());
            case 2:
                return MainMenuHamburgerPanel.helpRowContent(this.panel, (ComposeContext) object, (Composer) object2, ((Integer) object3).intValue());
            case 3:
                return MainMenuHamburgerPanel.gamesDropdownContent(this.panel, (ComposeContext) object, (Composer) object2, ((Integer) object3).intValue());
            case 4:
                return MainMenuHamburgerPanel.settingsDropdownContent(this.panel, (ComposeContext) object, (Composer) object2, ((Integer) object3).intValue());
            default:
                return MainMenuHamburgerPanel.eventLabelView(this.panel, (ComposeContext) object, (Composer) object2, ((Integer) object3).intValue());
        }
    }

    public final int caseIndex;
    public final MainMenuHamburgerPanel panel;
}
