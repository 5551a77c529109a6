/*
 * Holds a view, a boolean and a double, and when invoked as a Function3 passes all three with the
 * compose arguments to either OptionsView.composeBodyLayer or
 * PowerupSelectionView.composeFinisherChangeStrip.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class ComposeViewBuilder2 implements Function3 {
    public final int id;
    /**
     * Typed only as Object; invoke's cast requires an OptionsView when id is 0 and a
     * PowerupSelectionView for any other id, otherwise a ClassCastException is thrown.
     */
    public final Object view;
    public final boolean flag;
    public final double value;

    public ComposeViewBuilder2(Object view, boolean flag, double value, int id) {
        this.id = id;
        this.view = view;
        this.flag = flag;
        this.value = value;
    }

    @Override
    public final Object invoke(Object context, Object composer, Object changed) {
        switch (this.id) {
            case 0:
                return OptionsView.composeBodyLayer((OptionsView) this.view, this.flag, this.value, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
            default:
                return PowerupSelectionView.composeFinisherChangeStrip((PowerupSelectionView) this.view, this.flag, this.value, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
        }
    }
}
