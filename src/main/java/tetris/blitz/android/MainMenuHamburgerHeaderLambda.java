/*
 * Supplies the three slots of a MainMenuHamburgerHeader (leading, title and trailing) as Function3
 * composables that take a ComposeContext, a Composer and an Integer. classId chooses the slot, and
 * invoke forwards the captured header with the runtime arguments.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class MainMenuHamburgerHeaderLambda implements Function3 {
    // Selects which composable body invoke dispatches to.
    public final int classId;
    public final MainMenuHamburgerHeader header;

    public MainMenuHamburgerHeaderLambda(MainMenuHamburgerHeader mainMenuHamburgerHeader, int i) {
        this.classId = i;
        this.header = mainMenuHamburgerHeader;
    }

    @Override
    public final Object invoke(Object composeCtx, Object contentComposer, Object idx) {
        switch (this.classId) {
            case 0:
                return MainMenuHamburgerHeader.composeLeading(this.header, (ComposeContext) composeCtx, (Composer) contentComposer, (Integer) idx);
            case 1:
                return MainMenuHamburgerHeader.composeTitle(this.header, (ComposeContext) composeCtx, (Composer) contentComposer, (Integer) idx);
            // Any classId other than 0 or 1 renders the trailing slot.
            default:
                return MainMenuHamburgerHeader.composeTrailing(this.header, (ComposeContext) composeCtx, (Composer) contentComposer, (Integer) idx);
        }
    }
}
