/*
 * Packs the captures for two unrelated item lambdas into one Function1 class by reusing three
 * loosely typed fields with different meanings. The BoardCanvasView constructor sets kind 0, and
 * invoke then builds a block view for each PlacedBlock passed in. The HUD constructor sets kind 1,
 * and invoke then builds a HUD slot view for each Integer. Each field must be read as the type its
 * constructor stored.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;
import skip.lib.MutableStruct;
import skip.lib.Set;

/**
 * Item lambda for the board canvas (kind 0) or the HUD holder (kind 1).
 */
public final class BoardCanvasHudLambda implements Function1 {
    public final int kind;
    /**
     * Holds the BoardCanvasView for kind 0 or the String label for kind 1.
     */
    public final Object board;
    /**
     * Typed MutableStruct so it can hold either the start Date for kind 0 or the
     * OriginalBlitzHUDHolder for kind 1.
     */
    public final MutableStruct date;
    /**
     * Holds the block Set for kind 0 or the BlitzSizeProxy for kind 1.
     */
    public final Object set;
    public final double duration;
    public final int slot;

    public BoardCanvasHudLambda(int slot, String label, OriginalBlitzHUDHolder holder, BlitzSizeProxy proxy, double duration) {
        this.kind = 1;
        this.slot = slot;
        this.board = label;
        this.date = holder;
        this.set = proxy;
        this.duration = duration;
    }

    public BoardCanvasHudLambda(BoardCanvasView boardView, Date startDate, double duration, int slot, Set blockSet) {
        this.kind = 0;
        this.board = boardView;
        this.date = startDate;
        this.duration = duration;
        this.slot = slot;
        this.set = blockSet;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        Object set = this.set;
        Object board = this.board;
        MutableStruct mutableStruct = this.date;
        double duration = this.duration;
        int slot = this.slot;
        switch (kind) {
            // Only the HUD constructor produces a non-zero kind, so this branch always receives
            // the HUD captures, with slot placed first.
            default: {
                return OriginalBlitzHUDHolder.hudSlotView(slot, (String)board, (OriginalBlitzHUDHolder)mutableStruct, (BlitzSizeProxy)set, duration, (Integer)value);
            }
            case 0: 
        }
        return BoardCanvasView.blockView((BoardCanvasView)board, (Date)mutableStruct, duration, slot, (Set)set, (PlacedBlock)value);
    }
}
