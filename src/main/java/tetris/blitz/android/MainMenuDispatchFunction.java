/*
 * Adapts three two-argument MainMenuView handlers to the Kotlin Function2 interface. Each call
 * also passes the view instance captured at construction.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function2;

import skip.ui.ScenePhase;

// Change handlers of the main menu, selected by kind.
public final class MainMenuDispatchFunction implements Function2 {

    public final int kind;
    public final MainMenuView instance;

    public MainMenuDispatchFunction(MainMenuView instance, int kind) {
        this.kind = kind;
        this.instance = instance;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // For each handler, both arguments are cast to the same type. Kind 0 expects two
        // ActiveMenuScreen values, kind 1 two ScenePhase values, and every other kind two Integer
        // values.
        switch (kind) {
            default:
                return MainMenuView.onIntegerChange(instance, (Integer)arg1, (Integer)arg2);
            case 0:
                return MainMenuView.onActiveScreenChange(instance, (MainMenuView.ActiveMenuScreen)arg1, (MainMenuView.ActiveMenuScreen)arg2);
            case 1:
                return MainMenuView.onScenePhaseChange(instance, (ScenePhase)arg1, (ScenePhase)arg2);
        }
    }
}
