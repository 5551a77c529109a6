/*
 * Routes composition to one of two MainMenuView content methods or to PauseMenuView's content,
 * passing the bound view and two flags along with the compose arguments. The four-argument
 * constructor takes any variant, while the three-argument one always builds variant 2 for a pause
 * menu.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;
import skip.ui.View;

public final class MainMenuContent implements Function3 {
    /** Selects which of the merged lambda bodies {@link #invoke} runs. */
    public final int variant;
    /**
     * Declared as View so either menu type fits; each branch casts it back, so a MainMenuView must
     * pair with variant 0 or 1 and a PauseMenuView with 2 or higher, or invoke throws
     * ClassCastException.
     */
    public final View view;
    public final boolean firstFlag;
    public final boolean secondFlag;

    public MainMenuContent(MainMenuView mainMenuView, boolean firstFlag, boolean secondFlag, int variant) {
        this.variant = variant;
        this.view = mainMenuView;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int variant = this.variant;
        View view = this.view;
        boolean secondFlag = this.secondFlag;
        boolean firstFlag = this.firstFlag;
        ComposeContext composeContext = (ComposeContext) obj;
        Composer composer = (Composer) obj2;
        int changed = ((Integer) obj3).intValue();
        switch (variant) {
            case 0:
                return MainMenuView.composeFirstContent((MainMenuView) view, firstFlag, secondFlag, composeContext, composer, changed);
            case 1:
                return MainMenuView.composeSecondContent((MainMenuView) view, firstFlag, secondFlag, composeContext, composer, changed);
            default:
                // The pause-menu method takes the two flags before the view, unlike the main-menu
                // methods.
                return PauseMenuView.composeContent(firstFlag, secondFlag, (PauseMenuView) view, composeContext, composer, changed);
        }
    }

    public MainMenuContent(boolean firstFlag, boolean secondFlag, PauseMenuView pauseMenuView) {
        this.variant = 2;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.view = pauseMenuView;
    }
}
