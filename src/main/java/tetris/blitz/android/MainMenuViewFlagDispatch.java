/*
 * Pairs a MainMenuView with a boolean so that a Function0 can hand that value to the main menu's
 * enabled toggle handler or change handler.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class MainMenuViewFlagDispatch implements Function0 {

    // Selects which lambda body invoke() runs.
    public final int classId;
    public final MainMenuView view;
    public final boolean enabled;

    public MainMenuViewFlagDispatch(MainMenuView view, boolean enabled, int classId) {
        this.classId = classId;
        this.view = view;
        this.enabled = enabled;
    }

    @Override
    public Object invoke() {
        switch (this.classId) {
            case 0:
                return MainMenuView.onEnabledToggle(this.view, this.enabled);
        }
        // Used for every classId except 0.
        return MainMenuView.onEnabledChange(this.view, this.enabled);
    }
}
