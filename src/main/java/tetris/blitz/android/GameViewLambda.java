/*
 * Supplies GameView's board and powerup-bar bodies as three-argument composables. Both share the
 * view, size and powerup layout settings bound at construction, and they add the Compose context,
 * Composer and Integer from each call.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.lib.CGSize;
import skip.ui.ComposeContext;

/** Two game view bodies in one class; {@code $id} picks which one runs. */
public final class GameViewLambda implements Function3 {
    public final int $id;
    public final GameView view;
    public final CGSize size;
    /**
     * Both flag and scale reach each body unchanged; a layout change needs a new instance, because
     * these fields are final.
     */
    public final boolean usesOriginalPowerupLayout;
    public final double originalPowerupScale;

    public GameViewLambda(GameView view, CGSize size, boolean usesOriginalPowerupLayout, double originalPowerupScale, int index) {
        this.$id = index;
        this.view = view;
        this.size = size;
        this.usesOriginalPowerupLayout = usesOriginalPowerupLayout;
        this.originalPowerupScale = originalPowerupScale;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2) {
        // Any index other than 0 draws the powerup bar.
        switch($id) {
            case 0: return GameView.boardContent(this.view, this.size, this.usesOriginalPowerupLayout, this.originalPowerupScale, (ComposeContext) arg0, (Composer) arg1, (Integer) arg2);
            default: return GameView.powerupBarContent(this.view, this.size, this.usesOriginalPowerupLayout, this.originalPowerupScale, (ComposeContext) arg0, (Composer) arg1, (Integer) arg2);
        }
    }
}
