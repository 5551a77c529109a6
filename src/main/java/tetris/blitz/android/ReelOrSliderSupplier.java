/*
 * Lazily builds view content from one of three view types, with the type chosen by the constructor
 * that was used. Each constructor stores its view, three doubles and a second object, and fixes
 * the selector. Invoke casts the view and the second object back to the types that constructor
 * took, and forwards them with the doubles in the order the target function expects. The doubles
 * are always forwarded in the order firstDouble, thirdDouble, fourthDouble.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.lib.Array;
import skip.ui.View;

// Shared supplier lambda class; the constructor used decides the selector and the view type.
public final class ReelOrSliderSupplier implements Function0 {
    /**
     * Holds a skip Array for selectors 0 and 1, and a BlitzSizeProxy for selector 2, so its real
     * type depends on the constructor used.
     */
    public final Object array;
    public final double firstDouble;
    public final double fourthDouble;
    public final int selector;
    public final double thirdDouble;
    /**
     * Declared as the common View type; invoke casts it back to SupernovaReelLayer, GameView or
     * OriginalBlitzSlider according to the selector.
     */
    public final View view;

    /**
     * Selector 0: a reel layer with an Array passed between the second and third doubles.
     */
    public ReelOrSliderSupplier(SupernovaReelLayer view, double firstDouble, double thirdDouble, Array array, double fourthDouble) {
        selector = 0;
        this.view = view;
        this.firstDouble = firstDouble;
        this.thirdDouble = thirdDouble;
        this.array = array;
        this.fourthDouble = fourthDouble;
    }

    /**
     * Selector 1: parameter order differs, but the values land in the same fields, and invoke
     * restores this order for the GameView call.
     */
    public ReelOrSliderSupplier(double firstDouble, Array array, GameView view, double thirdDouble, double fourthDouble) {
        selector = 1;
        this.firstDouble = firstDouble;
        this.array = array;
        this.view = view;
        this.thirdDouble = thirdDouble;
        this.fourthDouble = fourthDouble;
    }

    /**
     * Selector 2: the size proxy is stored in the array field and cast back before the call.
     */
    public ReelOrSliderSupplier(OriginalBlitzSlider view, double firstDouble, double thirdDouble, double fourthDouble, BlitzSizeProxy array) {
        selector = 2;
        this.view = view;
        this.firstDouble = firstDouble;
        this.thirdDouble = thirdDouble;
        this.fourthDouble = fourthDouble;
        this.array = array;
    }

    @Override
    public final Object invoke() {
        int selector = this.selector;
        Object obj2 = this.array;
        View view = this.view;
        Object result;
        switch (selector) {
            case 0: {
                result = SupernovaReelLayer.buildReelContent((SupernovaReelLayer) view, this.firstDouble, this.thirdDouble, (Array)obj2, this.fourthDouble);
                break;
            }
            case 1: {
                // The GameView function takes the first double and the array before the view,
                // matching this constructor's parameter order.
                result = GameView.buildFromArray(this.firstDouble, (Array)obj2, (GameView) view, this.thirdDouble, this.fourthDouble);
                break;
            }
            default: {
                result = OriginalBlitzSlider.sliderTrackBuilderFor(
                    (OriginalBlitzSlider) view,
                    this.firstDouble,
                    this.thirdDouble,
                    this.fourthDouble,
                    (BlitzSizeProxy)obj2
                );
            }
        }
        return result;
    }
}
