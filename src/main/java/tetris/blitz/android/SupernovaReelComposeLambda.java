/*
 * Captures a SupernovaReelLayer, two offsets, an Array of values, a scale and an int. Each time
 * the three-argument compose function is invoked, it renders them through
 * SupernovaReelLayer.composeReel.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.lib.Array;
import skip.ui.ComposeContext;

public final class SupernovaReelComposeLambda implements Function3 {
    public final SupernovaReelLayer reelLayer;
    /**
     * This branch selects no case in invoke; it is passed straight into composeReel as its second
     * argument.
     */
    public final int branch;
    public final double offsetX;
    public final double offsetY;
    public final Array values;
    public final double scale;

    @Override
    public final Object invoke(Object context, Object composer, Object token) {
        return SupernovaReelLayer.composeReel(reelLayer, branch, offsetX, offsetY, values, scale, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) token).intValue());
    }

    public SupernovaReelComposeLambda(SupernovaReelLayer reelLayer2, double offsetX2, double offsetY2, Array values2, double scale2, int branch2) {
        this.reelLayer = reelLayer2;
        branch = branch2;
        this.offsetX = offsetX2;
        this.offsetY = offsetY2;
        this.values = values2;
        this.scale = scale2;
    }
}
