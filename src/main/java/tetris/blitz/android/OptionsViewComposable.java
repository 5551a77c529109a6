/*
 * Pairs a label text with a Binding and composes a slider row from them when invoked as a Kotlin
 * Function3. Cases 0 and 1 use OptionsView helpers and the remaining cases use PauseMenuView
 * helpers, so one class serves both screens.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.Binding;
import skip.ui.ComposeContext;

// Composable row built from the captured text and binding, selected by caseIndex.
public final class OptionsViewComposable implements Function3 {
    public final int caseIndex;
    public final String text;
    /**
     * Passed unchanged to whichever helper runs, so the composed row works through this same
     * binding.
     */
    public final Binding binding;

    public OptionsViewComposable(String text, Binding binding, int caseIndex) {
        this.text = text;
        this.binding = binding;
        this.caseIndex = caseIndex;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        switch (this.caseIndex) {
            case 0:
                return OptionsView.createBoundVolumeSliderRowBody(this.text, this.binding, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            case 1:
                return OptionsView.composeVolumeSliderRow(this.text, this.binding, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            case 2:
                return PauseMenuView.composeSliderRow(this.text, this.binding, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            // Catches index 3 and any index outside 0 to 2.
            default:
                return PauseMenuView.composeSliderContent(this.text, this.binding, (ComposeContext) p1, (Composer) p2, (Integer) p3);
        }
    }
}
