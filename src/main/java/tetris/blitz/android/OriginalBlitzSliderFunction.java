/*
 * Defers building part of an OriginalBlitzSlider. The value, both bounds and the track width are
 * captured at construction and reach the builder exactly as stored.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class OriginalBlitzSliderFunction implements Function0 {

    public final int kind;
    public final OriginalBlitzSlider slider;
    public final double lowerBound;
    public final double upperBound;
    public final double trackWidth;
    public final double value;

    public OriginalBlitzSliderFunction(double value, OriginalBlitzSlider slider, double lowerBound, double upperBound, double trackWidth, int kind) {
        this.kind = kind;
        this.value = value;
        this.slider = slider;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.trackWidth = trackWidth;
    }

    @Override
    public final Object invoke() {
        // Kind 0 calls sliderTrackBuilder, and any other value calls sliderTrackView. Both receive
        // the same five arguments in the order value, slider, lower bound, upper bound, width.
        switch (kind) {
            default: return OriginalBlitzSlider.sliderTrackView(value, slider, lowerBound, upperBound, trackWidth);
            case 0: return OriginalBlitzSlider.sliderTrackBuilder(value, slider, lowerBound, upperBound, trackWidth);
        }
    }
}
