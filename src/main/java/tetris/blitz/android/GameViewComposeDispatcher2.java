/*
 * Adapts six GameView composition entry points to a three-argument compose lambda. The view and
 * two doubles are captured when the dispatcher is built. The three runtime arguments are a
 * ComposeContext, a Compose Composer and an integer flags value. Every branch passes these in the
 * same order: view, first double, second double, context, composer, flags. Only the selector
 * decides which GameView method receives them.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// Shared compose lambda class; selector picks which GameView content runs.
public final class GameViewComposeDispatcher2 implements Function3 {
    /**
     * Forwarded as the second argument to every branch, ahead of secondDouble.
     */
    public final double firstDouble;
    public final double secondDouble;
    public final int selector;
    public final GameView view;

    /**
     * The selector is the last parameter here, but it is read first by invoke.
     */
    public GameViewComposeDispatcher2(GameView view, double firstDouble, double secondDouble, int selector) {
        this.selector = selector;
        this.view = view;
        this.firstDouble = firstDouble;
        this.secondDouble = secondDouble;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int selector = this.selector;
        GameView view = this.view;
        ComposeContext composeContext = (ComposeContext) p1;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p2;
        // p3 must be a boxed Integer; a null value throws NullPointerException on unboxing, before
        // any branch runs.
        int flags = ((Integer) p3).intValue();
        Object result;
        switch (selector) {
            case 0: {
                result = GameView.composeContentWithDimensions(view, this.firstDouble, this.secondDouble, composeContext, composer, flags);
                break;
            }
            case 1: {
                result = GameView.composeLayerWithDimensions(view, this.firstDouble, this.secondDouble, composeContext, composer, flags);
                break;
            }
            case 2: {
                result = GameView.composeOverlayWithDimensions(view, this.firstDouble, this.secondDouble, composeContext, composer, flags);
                break;
            }
            case 3: {
                result = GameView.buildActiveGameLayer(view, this.firstDouble, this.secondDouble, composeContext, composer, flags);
                break;
            }
            case 4: {
                result = GameView.composeCenterGameChannel(view, this.firstDouble, this.secondDouble, composeContext, composer, flags);
                break;
            }
            // Selector 5 and any value outside 0 to 4 land here.
            default: {
                result = GameView.sidePiecePanelsOverlayEntry(view, this.firstDouble, this.secondDouble, composeContext, composer, flags);
            }
        }
        return result;
    }
}
