/*
 * Renders ghost-piece blocks through one composable-style callback class with two forms. The first
 * constructor sets kind 0 and holds an Array of blocks, a GhostPieceBlocksView, a Date and an int.
 * The second sets kind 1 and holds a MultiGhostView, a SmartPlacement, an int and a Date. Invoke
 * casts the source and owner fields back to those types and calls the matching content builder
 * with them, the int and the Date.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.foundation.Date;
import skip.lib.Array;
import skip.lib.MutableStruct;
import skip.ui.ComposeContext;

public final class GhostPieceBlocksFunction2 implements Function3 {
    public final int kind;
    /**
     * Typed MutableStruct so that it can hold either the Array or the MultiGhostView; the
     * constructor fixes which one, and invoke's casts rely on that pairing.
     */
    public final MutableStruct source;
    public final int slotIndex;
    public final Object owner;
    public final Date now;

    /**
     * Always sets kind 0, so the casts in invoke's first case match what was stored here.
     */
    public GhostPieceBlocksFunction2(Array source, GhostPieceBlocksView owner, Date date, int i) {
        this.kind = 0;
        this.source = source;
        this.slotIndex = i;
        this.owner = owner;
        this.now = date;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                Array array = (Array) this.source;
                GhostPieceBlocksView ghostPieceBlocksView = (GhostPieceBlocksView) this.owner;
                ComposeContext context = (ComposeContext) p0;
                Composer composer = (Composer) p1;
                int intValue = (Integer) p2;
                return GhostPieceBlocksView.ghostBlocksContent(array, this.slotIndex, ghostPieceBlocksView, this.now, context, composer, intValue);
            default:
                MultiGhostView multiGhostView = (MultiGhostView) this.source;
                GameState.SmartPlacement smartPlacement = (GameState.SmartPlacement) this.owner;
                ComposeContext context2 = (ComposeContext) p0;
                Composer composer2 = (Composer) p1;
                int intValue2 = (Integer) p2;
                return MultiGhostView.ghostPlacementContent(multiGhostView, smartPlacement, this.slotIndex, this.now, context2, composer2, intValue2);
        }
    }

    /**
     * Always sets kind 1; here the int comes before the Date, the reverse of the first
     * constructor's order.
     */
    public GhostPieceBlocksFunction2(MultiGhostView source, GameState.SmartPlacement smartPlacement, int slotIndex, Date date) {
        this.kind = 1;
        this.source = source;
        this.owner = smartPlacement;
        this.slotIndex = slotIndex;
        this.now = date;
    }
}
