/*
 * Adapts a bonus cell layer to a three-argument compose function. invoke passes the cast context,
 * composer and Integer after the layer to either the grid or the glow content, chosen by kind.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class BonusBlitz2013CellLayerComposeDispatcher implements Function3 {
    public final int kind;
    public final BonusBlitz2013CellLayer layer;

    public BonusBlitz2013CellLayerComposeDispatcher(BonusBlitz2013CellLayer layer, int kind) {
        this.kind = kind;
        this.layer = layer;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Only kind 0 selects cellGridContent; every other kind selects cellGlowContent.
        switch (this.kind) {
            case 0:
                return BonusBlitz2013CellLayer.cellGridContent(this.layer, (ComposeContext)p1, (androidx.compose.runtime.Composer)p2, (Integer)p3);
        }
        return BonusBlitz2013CellLayer.cellGlowContent(this.layer, (ComposeContext)p1, (androidx.compose.runtime.Composer)p2, (Integer)p3);
    }
}
