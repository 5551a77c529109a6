/*
 * Wraps a spin view and an index as a three-argument function, so any of ten composable bodies,
 * from the landscape controls to the header section, can be handed out as a callback. invoke casts
 * its arguments to a compose context, a Composer and an Integer, in that order, and forwards them
 * after the stored view. The index is fixed at construction, so each instance always composes the
 * same body.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/**
 * Runs one of the spin view's composable bodies, chosen by index.
 */
@SuppressWarnings("all")
public final class SpinViewRouter implements Function3 {
    /**
     * Values 0 to 8 each pick a body; every other value reaches the header section.
     */
    public final int index;
    public final BlitzSpinView view;

    public SpinViewRouter(BlitzSpinView view, int index) {
        this.index = index;
        this.view = view;
    }

    @Override
    public Object invoke(Object ctx, Object ser, Object id) {
        switch (this.index) {
            case 0:
                // A mismatched argument type fails at these casts with a ClassCastException.
                return BlitzSpinView.landscapeBonusBlitzControlsContent(this.view, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 1:
                return BlitzSpinView.composeControls(this.view, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 2:
                return BlitzSpinView.composeSpinContent(this.view, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 3:
                return BlitzSpinView.composeSpinOverlay(this.view, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 4:
                return BlitzSpinView.composeBodyRoot(this.view, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 5:
                return BlitzSpinView.landscapeBonusBlitzControlsScene(this.view, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 6:
                return BlitzSpinView.composeControlsItem(this.view, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 7:
                return BlitzSpinView.composeSpinFooter(this.view, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 8:
                return BlitzSpinView.composeControlsPanel(this.view, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            default:
                return BlitzSpinView.composeHeaderSection(this.view, (ComposeContext) ctx, (Composer) ser, (Integer) id);
        }
    }
}
