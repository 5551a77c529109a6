/*
 * Binds a start sequence overlay and a Date to an index. On invoke it passes both, with the cast
 * compose context, Composer and Integer, to either the overlay's geometry body or its content
 * body.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.foundation.Date;
import skip.ui.ComposeContext;

/**
 * Runs one of the start sequence overlay's composable bodies, chosen by index.
 */
@SuppressWarnings("all")
public final class StartSequenceRouter implements Function3 {
    public final int index;
    public final GameStartSequenceOverlay overlay;
    /**
     * Both bodies receive this same stored Date, unchanged however often invoke runs.
     */
    public final Date date;

    public StartSequenceRouter(GameStartSequenceOverlay overlay, Date date, int index) {
        this.index = index;
        this.overlay = overlay;
        this.date = date;
    }

    @Override
    public Object invoke(Object ctx, Object ser, Object id) {
        switch (this.index) {
            case 0:
                return GameStartSequenceOverlay.composeOverlayGeometry(this.overlay, this.date, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            default:
                return GameStartSequenceOverlay.composeOverlayContent(this.overlay, this.date, (ComposeContext) ctx, (Composer) ser, (Integer) id);
        }
    }
}
