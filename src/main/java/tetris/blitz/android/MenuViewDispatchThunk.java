/*
 * Captures two booleans and a menu view as a Kotlin Function0 whose invoke performs either the
 * main-menu action or the pause-menu action, depending on which constructor was used.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.ui.View;

public final class MenuViewDispatchThunk implements Function0 {
    public final int selector;
    /**
     * Stored as the common View type so one field serves both menus. Invoke casts it back to
     * MainMenuView for selector 0 and to PauseMenuView otherwise; the cast matches because each
     * constructor fixes both the view type and the selector.
     */
    public final View view;
    public final boolean firstFlag;
    public final boolean secondFlag;

    public MenuViewDispatchThunk(MainMenuView view, boolean firstFlag, boolean secondFlag) {
        selector = 0;
        this.view = view;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override
    public final Object invoke() {
        int selector = this.selector;
        View view = this.view;
        boolean secondFlag = this.secondFlag;
        boolean firstFlag = this.firstFlag;
        switch (selector) {
            case 0:
                return MainMenuView.performMenuAction((MainMenuView) view, firstFlag, secondFlag);
            default:
                return PauseMenuView.performPauseMenuAction(firstFlag, secondFlag, (PauseMenuView) view);
        }
    }

    /**
     * Sets selector 1; note that performPauseMenuAction takes the flags before the view, unlike
     * performMenuAction.
     */
    public MenuViewDispatchThunk(boolean firstFlag, boolean secondFlag, PauseMenuView view) {
        selector = 1;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.view = view;
    }
}
