/*
 * Defers either the menu toggle or the icon of one captured MainMenuHamburgerButton until invoked
 * as a Kotlin Function0; caseIndex 0 chooses the toggle and any other value the icon.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

// Calls the MainMenuHamburgerButton helper selected by caseIndex.
public final class MainMenuHamburgerButtonThunk implements Function0 {
    public final int caseIndex;
    public final MainMenuHamburgerButton button;

    public MainMenuHamburgerButtonThunk(MainMenuHamburgerButton b, int caseIndex) {
        this.button = b;
        this.caseIndex = caseIndex;
    }

    @Override
    public Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return MainMenuHamburgerButton.hamburgerMenuToggle(this.button);
            default:
                return MainMenuHamburgerButton.hamburgerMenuIcon(this.button);
        }
    }
}
