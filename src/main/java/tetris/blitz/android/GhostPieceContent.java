/*
 * Adapts two GhostPieceBlocksView compose-content methods to Function3, passing the bound view and
 * Date together with the ComposeContext, Composer and unboxed changed value.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.foundation.Date;
import skip.ui.ComposeContext;

public final class GhostPieceContent implements Function3 {
    /** Selects which of the merged lambda bodies {@link #invoke} runs. */
    public final int variant;
    public final GhostPieceBlocksView view;
    /**
     * The Date given at construction; every compose call from this instance reuses it.
     */
    public final Date date;

    public GhostPieceContent(GhostPieceBlocksView ghostPieceBlocksView, Date date, int variant) {
        this.variant = variant;
        this.view = ghostPieceBlocksView;
        this.date = date;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int variant = this.variant;
        Date date = this.date;
        GhostPieceBlocksView ghostPieceBlocksView = this.view;
        ComposeContext composeContext = (ComposeContext) obj;
        Composer composer = (Composer) obj2;
        int changed = ((Integer) obj3).intValue();
        // Only variant 0 selects the first content; any nonzero value, not just 1, selects the
        // second.
        return variant != 0 ? GhostPieceBlocksView.composeSecondContent(ghostPieceBlocksView, date, composeContext, composer, changed) : GhostPieceBlocksView.composeFirstContent(ghostPieceBlocksView, date, composeContext, composer, changed);
    }
}
