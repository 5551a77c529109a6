/*
 * Captures a BattleLoadingTransitionView, a size proxy and two doubles as a Function0 that later
 * calls transitionBackground or transitionForeground, passing the four values in the same order.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class LoadingTransitionAction implements Function0 {
    public final int id;
    public final BattleLoadingTransitionView transitionView;
    public final double firstValue;
    public final BlitzSizeProxy sizeProxy;
    public final double secondValue;

    /**
     * Choosing a constructor chooses the target: this parameter order sets id to 1, so invoke
     * calls transitionForeground.
     */
    public LoadingTransitionAction(BattleLoadingTransitionView battleLoadingTransitionView, double firstValue, BlitzSizeProxy blitzSizeProxy, double secondValue) {
        this.id = 1;
        this.transitionView = battleLoadingTransitionView;
        this.firstValue = firstValue;
        this.sizeProxy = blitzSizeProxy;
        this.secondValue = secondValue;
    }

    /**
     * Putting the size proxy first sets id to 0 and leads to transitionBackground; the stored
     * fields are identical, so only the overload picked at the call site tells the two apart.
     */
    public LoadingTransitionAction(BlitzSizeProxy blitzSizeProxy, BattleLoadingTransitionView battleLoadingTransitionView, double firstValue, double secondValue) {
        this.id = 0;
        this.sizeProxy = blitzSizeProxy;
        this.transitionView = battleLoadingTransitionView;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return BattleLoadingTransitionView.transitionBackground(this.transitionView, this.firstValue, this.sizeProxy, this.secondValue);
            default:
                return BattleLoadingTransitionView.transitionForeground(this.transitionView, this.firstValue, this.sizeProxy, this.secondValue);
        }
    }
}
