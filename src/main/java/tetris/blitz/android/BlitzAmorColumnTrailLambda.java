/*
 * Captures column geometry and a BlitzAmorColumnTrailView so Compose can later call one of two
 * trail content builders through the three-argument invoke. The constructor used fixes the branch:
 * the one taking the column index first sets 0, and the one taking the width first sets 1. Both
 * branches pass the same values on unchanged.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class BlitzAmorColumnTrailLambda implements Function3 {
    public final int branch;
    public final double width;
    public final BlitzAmorColumnTrailView trailView;
    public final double originX;
    public final double originY;
    public final int index;

    public BlitzAmorColumnTrailLambda(int columnIndex, double width, BlitzAmorColumnTrailView trailView, double originX, double originY) {
        branch = 0;
        this.index = columnIndex;
        this.width = width;
        this.trailView = trailView;
        this.originX = originX;
        this.originY = originY;
    }

    /**
     * Only parameter order tells the two constructors apart. A call whose first two arguments are
     * both int, such as (3, 4, ...), fits both constructors through widening, so the call is
     * ambiguous and will not compile.
     */
    public BlitzAmorColumnTrailLambda(double width, int columnIndex, BlitzAmorColumnTrailView trailView, double originX, double originY) {
        branch = 1;
        this.width = width;
        this.index = columnIndex;
        this.trailView = trailView;
        this.originX = originX;
        this.originY = originY;
    }

    @Override
    public final Object invoke(Object $fileID, Object $line, Object arguments2) {
        switch (branch) {
            case 0 -> {
                ComposeContext context = (ComposeContext) $fileID;
                Composer composer = (Composer) $line;
                int changed = (Integer) arguments2;
                return BlitzAmorColumnTrailView.trailSegmentContent(width, index, trailView, originX, originY, context, composer, changed);
            }
            default -> {
                ComposeContext context = (ComposeContext) $fileID;
                Composer composer = (Composer) $line;
                int changed = (Integer) arguments2;
                return BlitzAmorColumnTrailView.trailHeadContent(width, index, trailView, originX, originY, context, composer, changed);
            }
        }
    }
}
