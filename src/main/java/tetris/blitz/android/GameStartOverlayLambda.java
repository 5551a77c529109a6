/*
 * Supplies the countdown and banner layers of GameStartSequenceOverlay as three-argument
 * composable bodies. The overlay, a timestamp and the layout geometry are fixed at construction.
 * invoke adds the ComposeContext, Composer and Integer it is given and forwards all six values, in
 * that order, to the selected layer.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.foundation.Date;
import skip.ui.ComposeContext;
import skip.ui.GeometryProxy;

/** Two overlay layer bodies in one class; {@code $id} picks which one runs. */
public final class GameStartOverlayLambda implements Function3 {
    public final int $id;
    public final GameStartSequenceOverlay overlay;
    /**
     * A fixed moment: both layers render against this same Date on every invoke until a new
     * instance is built.
     */
    public final Date now;
    public final GeometryProxy proxy;

    public GameStartOverlayLambda(GameStartSequenceOverlay overlay, Date now, GeometryProxy proxy, int index) {
        this.$id = index;
        this.overlay = overlay;
        this.now = now;
        this.proxy = proxy;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2) {
        // The three arguments are cast positionally, so a caller must pass the context first, the
        // Composer second and the Integer third.
        switch($id) {
            case 0: return GameStartSequenceOverlay.countdownLayer(this.overlay, this.now, this.proxy, (ComposeContext) arg0, (Composer) arg1, (Integer) arg2);
            default: return GameStartSequenceOverlay.bannerLayer(this.overlay, this.now, this.proxy, (ComposeContext) arg0, (Composer) arg1, (Integer) arg2);
        }
    }
}
