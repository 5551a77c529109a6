/*
 * Defers a call that applies a double amount to a MainMenuView. Branch 0 runs scrollOffsetAction
 * and any other value runs menuScaleAction, both with the amount as the first argument.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class MainMenuViewThunk2 implements Function0 {
    public final double amount;
    public final MainMenuView view;
    public final int branch;

    public MainMenuViewThunk2(double d, MainMenuView mainMenuView, int i) {
        branch = i;
        amount = d;
        view = mainMenuView;
    }

    public final Object invoke() {
        return switch (branch) {
            case 0 -> MainMenuView.scrollOffsetAction(amount, view);
            default -> MainMenuView.menuScaleAction(amount, view);
        };
    }
}
