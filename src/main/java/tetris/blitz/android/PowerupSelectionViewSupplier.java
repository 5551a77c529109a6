/*
 * Supplies values computed from a GameCenterBattleLaunchContext, through one of three
 * PowerupSelectionView static functions. Each call re-runs the chosen function on the captured
 * context, with no runtime argument.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

// Shared supplier lambda class; selector picks which PowerupSelectionView builder runs.
public final class PowerupSelectionViewSupplier implements Function0 {
    public final GameCenterBattleLaunchContext context;
    public final int selector;

    public PowerupSelectionViewSupplier(GameCenterBattleLaunchContext context, int selector) {
        this.selector = selector;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        int selector = this.selector;
        GameCenterBattleLaunchContext context = this.context;
        Object result;
        switch (selector) {
            case 0: {
                result = PowerupSelectionView.selectionTitleChrome2(context);
                break;
            }
            case 1: {
                result = PowerupSelectionView.selectionTitleText(context);
                break;
            }
            // Selector 2 and any other value beyond 0 and 1 call this function.
            default: {
                result = PowerupSelectionView.selectionTitle(context);
            }
        }
        return result;
    }
}
