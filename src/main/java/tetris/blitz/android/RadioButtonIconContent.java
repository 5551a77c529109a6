/*
 * Adapts an OriginalBlitzStandardRadioButtonIcon into a Function3 that forwards the compose
 * context, composer and change flags to either composeOuterRing or composeInnerDot on that class.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class RadioButtonIconContent implements Function3 {
    /**
     * 0 selects composeOuterRing; any other value, including 1 or a negative number, selects
     * composeInnerDot.
     */
    public final int id;
    public final OriginalBlitzStandardRadioButtonIcon icon;

    public RadioButtonIconContent(OriginalBlitzStandardRadioButtonIcon originalBlitzStandardRadioButtonIcon, int id) {
        this.id = id;
        this.icon = originalBlitzStandardRadioButtonIcon;
    }

    @Override
    public final Object invoke(Object context, Object composer, Object changed) {
        switch (this.id) {
            case 0:
                return OriginalBlitzStandardRadioButtonIcon.composeOuterRing(this.icon, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
            default:
                return OriginalBlitzStandardRadioButtonIcon.composeInnerDot(this.icon, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
        }
    }
}
