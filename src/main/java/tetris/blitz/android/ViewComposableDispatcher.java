/*
 * Wraps a view and a boolean as a three-argument composable function. It forwards to the content
 * method of BoosterShopView, GameView, MainMenuView or PauseMenuView, selected by mode, after
 * casting the stored View to that class.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;
import skip.ui.View;

public final class ViewComposableDispatcher implements Function3 {
    /**
     * Fixes mode 0 and takes a BoosterShopView, so the cast in invoke always succeeds for
     * instances built here.
     */
    public ViewComposableDispatcher(boolean flag, BoosterShopView view) {
        this.mode = 0;
        this.flag = flag;
        this.view = view;
    }

    /**
     * Accepts any View, so a mode that does not match the view's class fails with
     * ClassCastException only when invoke runs; mode 1 with a PauseMenuView is one example.
     */
    public ViewComposableDispatcher(int mode, boolean flag, View view) {
        this.mode = mode;
        this.view = view;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (this.mode) {
            case 0:
                // BoosterShopView.shopContent takes the flag before the view, while the other
                // three targets take the view first.
                return BoosterShopView.shopContent(this.flag, (BoosterShopView) this.view, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (Integer) p3);
            case 1:
                return GameView.overlayContent((GameView) this.view, this.flag, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (Integer) p3);
            case 2:
                return MainMenuView.menuContent((MainMenuView) this.view, this.flag, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (Integer) p3);
            default:
                return PauseMenuView.pauseContent((PauseMenuView) this.view, this.flag, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (Integer) p3);
        }
    }

    public final int mode;

    public final boolean flag;

    public final View view;
}
