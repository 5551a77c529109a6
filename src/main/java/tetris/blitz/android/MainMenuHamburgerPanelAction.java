/*
 * A zero-argument action bound to a MainMenuHamburgerPanel. By branch, it forwards to row tap (0),
 * header tap (1), footer tap (2), dismiss (3) or toggle (any other value).
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class MainMenuHamburgerPanelAction implements Function0 {
    public final int branch;
    public final MainMenuHamburgerPanel panel;

    @Override
    public final Object invoke() {
        switch (branch) {
            case 0:
                return MainMenuHamburgerPanel.onMenuRowTapped(panel);
            case 1:
                return MainMenuHamburgerPanel.onMenuHeaderTapped(panel);
            case 2:
                return MainMenuHamburgerPanel.onMenuFooterTapped(panel);
            case 3:
                return MainMenuHamburgerPanel.onMenuDismiss(panel);
            default:
                return MainMenuHamburgerPanel.onMenuToggle(panel);
        }
    }

    public MainMenuHamburgerPanelAction(MainMenuHamburgerPanel panel2, int branch2) {
        branch = branch2;
        this.panel = panel2;
    }
}
