/*
 * Pairs a label string with a Binding and builds a slider row or a label from one of two views,
 * picked by the branch.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.ui.Binding;

public final class OptionsPauseBindingThunk implements Function0 {
    public final Binding binding;
    public final String text;
    public final int branch;

    public OptionsPauseBindingThunk(String str, Binding binding, int i) {
        this.branch = i;
        this.text = str;
        this.binding = binding;
    }

    public final Object invoke() {
        // Branches 0 and 1 go to OptionsView. Branch 2 picks PauseMenuView.sliderRowView, and any
        // other value, such as 3, picks sliderLabelView.
        switch (branch) {
            case 0:
                return OptionsView.volumeSliderRowView(text, binding);
            case 1:
                return OptionsView.createVolumeSliderRow(text, binding);
            case 2:
                return PauseMenuView.sliderRowView(text, binding);
            default:
                return PauseMenuView.sliderLabelView(text, binding);
        }
    }
}
