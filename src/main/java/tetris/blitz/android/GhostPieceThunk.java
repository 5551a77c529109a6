/*
 * Binds a GhostPieceBlocksView to one of two static compose functions behind a Kotlin Function3
 * that takes a ComposeContext, a Composer and a boxed int. Index 0 composes the outline and any
 * other index composes the blocks. Each receives the stored view first and the unboxed int last,
 * and its result is returned unchanged.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class GhostPieceThunk implements Function3 {
    public final int dispatchIndex;
    public final GhostPieceBlocksView ghostBlocksView;

    @Override
    public final Object invoke(Object context, Object composer, Object changed) {
        switch (this.dispatchIndex) {
            case 0:
                return GhostPieceBlocksView.composeGhostOutline(this.ghostBlocksView, (ComposeContext) context, (Composer) composer, ((Integer) changed).intValue());
            default:
                return GhostPieceBlocksView.composeGhostBlocks(this.ghostBlocksView, (ComposeContext) context, (Composer) composer, ((Integer) changed).intValue());
        }
    }

    public GhostPieceThunk(GhostPieceBlocksView ghostBlocksView, int dispatchIndex) {
        this.dispatchIndex = dispatchIndex;
        this.ghostBlocksView = ghostBlocksView;
    }
}
