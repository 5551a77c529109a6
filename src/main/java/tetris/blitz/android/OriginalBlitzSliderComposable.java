/*
 * Wraps two OriginalBlitzSlider builders as three-argument content functions that carry a slider
 * and its min, max, step and value. invoke forwards those five captured values, followed by the
 * ComposeContext, Composer and Integer it receives, to composeTrackOverlays for id 0 and to
 * composeSliderTrack for every other id.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Composable content that calls the OriginalBlitzSlider builder selected by id with the captured slider values. */
public final class OriginalBlitzSliderComposable implements Function3 {
    public final int id;
    public final double max;
    public final double min;
    public final double step;
    public final OriginalBlitzSlider slider;
    public final double value;

    /**
     * Stores the numbers as given. Nothing here checks that min is below max, that step is
     * positive or that value lies between them, so any such rule rests with the builders.
     */
    public OriginalBlitzSliderComposable(double min, OriginalBlitzSlider slider, double max, double step, double value, int id) {
        this.id = id;
        this.min = min;
        this.slider = slider;
        this.max = max;
        this.step = step;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (this.id) {
            case 0:
                return OriginalBlitzSlider.composeTrackOverlays(this.min, this.slider, this.max, this.step, this.value, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            default:
                return OriginalBlitzSlider.composeSliderTrack(this.min, this.slider, this.max, this.step, this.value, (ComposeContext) p1, (Composer) p2, (Integer) p3);
        }
    }
}
