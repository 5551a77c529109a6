/*
 * Routes four composable bodies of MainMenuHamburgerButton through one Kotlin Function3 type. The
 * captured button is passed first, then the ComposeContext, Composer and int given at call time.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Composable content lambdas of {@link MainMenuHamburgerButton}; {@code selector} picks which one runs. */
public final class MainMenuHamburgerButtonContent implements Function3 {
    public final MainMenuHamburgerButton button;
    public final int selector;

    public MainMenuHamburgerButtonContent(MainMenuHamburgerButton mainMenuHamburgerButton, int i) {
        this.selector = i;
        this.button = mainMenuHamburgerButton;
    }

    @Override // kotlin.jvm.functions.Function3
    public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2, java.lang.Object obj3) {
        // Selector 0 runs B4, 1 runs A4 and 2 runs x4; 3 and every value outside 0 to 2 run y4.
        // The casts on the first two arguments throw ClassCastException if the caller passes other
        // types.
        switch (this.selector) {
            case 0:
                return MainMenuHamburgerButton.B4(this.button, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                return MainMenuHamburgerButton.A4(this.button, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 2:
                return MainMenuHamburgerButton.x4(this.button, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return MainMenuHamburgerButton.y4(this.button, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
