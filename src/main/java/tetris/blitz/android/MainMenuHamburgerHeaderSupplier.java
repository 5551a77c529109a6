/*
 * Exposes two hamburger header operations as a no-argument Kotlin function. Tag 0 calls toggleMenu
 * on the captured header and any other tag returns isMenuOpen, so one class serves both an action
 * and a state query.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class MainMenuHamburgerHeaderSupplier implements Function0 {
    public final int tag;
    public final MainMenuHamburgerHeader header;

    public MainMenuHamburgerHeaderSupplier(MainMenuHamburgerHeader mainMenuHamburgerHeader, int i) {
        this.tag = i;
        this.header = mainMenuHamburgerHeader;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.tag) {
            case 0:
                return MainMenuHamburgerHeader.toggleMenu(this.header);
            default:
                return MainMenuHamburgerHeader.isMenuOpen(this.header);
        }
    }
}
