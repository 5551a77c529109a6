/*
 * Forwards drag-gesture values to one of two OriginalBlitzSlider handlers, together with a slider
 * and a double captured when the lambda was built. The gesture value is cast once before the
 * branch is picked.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.ui.DragGesture;

// Shared drag-gesture lambda class; selector picks which slider handler runs.
public final class OriginalBlitzSliderDispatcher implements Function1 {
    public final int selector;
    public final OriginalBlitzSlider slider;
    /**
     * Captured once, so every drag event seen by this instance passes the same number, not a live
     * reading.
     */
    public final double value;

    public OriginalBlitzSliderDispatcher(OriginalBlitzSlider slider, double value, int selector) {
        this.selector = selector;
        this.slider = slider;
        this.value = value;
    }

    @Override
    public final Object invoke(Object p1) {
        int selector = this.selector;
        Object result;
        OriginalBlitzSlider sliderObj = this.slider;
        double valObj = this.value;
        // A non-DragGesture.Value argument fails here for both selectors.
        DragGesture.Value drag = (DragGesture.Value) p1;
        switch (selector) {
            case 0: {
                result = OriginalBlitzSlider.onDragEnded(sliderObj, valObj, drag);
                break;
            }
            // Any selector other than 0 treats the event as a drag start.
            default: {
                result = OriginalBlitzSlider.onDragStarted(sliderObj, valObj, drag);
                break;
            }
        }
        return result;
    }
}
