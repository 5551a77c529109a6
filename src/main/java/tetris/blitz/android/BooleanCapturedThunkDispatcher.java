/*
 * Captures a boolean and a target as a no-argument function serving five unrelated callers. kind
 * fixes both the static method called and the class the target is cast to, so a caller must pair
 * them correctly. Each call forwards the same stored flag.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.ui.Binding;

public final class BooleanCapturedThunkDispatcher implements Function0 {
    public final boolean flag;
    public final int kind;
    /**
     * Typed Object because its class depends on kind: BoosterShopView for 0, Binding for 1,
     * GameView for 2, HelpWikiView for 3 and PauseMenuView otherwise. A mismatch throws
     * ClassCastException when invoke runs.
     */
    public final Object target;

    /**
     * Fixes kind 0, so the target is typed as BoosterShopView here.
     */
    public BooleanCapturedThunkDispatcher(boolean flag, BoosterShopView target) {
        this.kind = 0;
        this.flag = flag;
        this.target = target;
    }

    public BooleanCapturedThunkDispatcher(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        int k = this.kind;
        boolean v = this.flag;
        Object t = this.target;
        switch (k) {
            case 0:
                // Unlike the other kinds, this target takes the flag before the view.
                return BoosterShopView.shopContent(v, (BoosterShopView)t);
            case 1:
                return BackgroundKt.setInstantMenuTransition((Binding)t, v);
            case 2:
                return GameView.onToggleChanged((GameView)t, v);
            case 3:
                return HelpWikiView.composeBodyView((HelpWikiView)t, v);
        }
        return PauseMenuView.contentColumnsView((PauseMenuView)t, v);
    }
}
