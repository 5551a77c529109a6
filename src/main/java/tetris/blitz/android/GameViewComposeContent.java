/*
 * Holds three composable layout bodies of GameView behind one Kotlin Function3 type. The view and
 * seven layout values, a CGSize and a GeometryProxy among them, are captured at construction. On
 * each invoke they are passed in constructor order, followed by the caller's ComposeContext,
 * Composer and int, to the static body the selector names. GameViewGeometryThunk captures the same
 * set for its calls.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.lib.CGSize;
import skip.ui.ComposeContext;
import skip.ui.GeometryProxy;

/** Composable layout lambdas of {@link GameView}; {@code selector} picks which one runs. */
public final class GameViewComposeContent implements Function3 {
    public final GeometryProxy $geo;
    public final double $maxH;
    public final CGSize $s;
    public final double $slotVisibleDp1;
    public final double $slotVisibleDp2;
    public final double $sumDp;
    public final double $topPad;
    public final GameView this$0;
    public final int selector;

    /**
     * Both slot values are doubles held in separate fields and passed in matching positions, so
     * the compiler cannot catch them being swapped at a call site.
     */
    public GameViewComposeContent(GameView gameView, double d, CGSize cGSize, double d2, double d3, double d4, GeometryProxy geometryProxy, double d5, int i) {
        this.selector = i;
        this.this$0 = gameView;
        this.$maxH = d;
        this.$s = cGSize;
        this.$slotVisibleDp1 = d2;
        this.$slotVisibleDp2 = d3;
        this.$sumDp = d4;
        this.$geo = geometryProxy;
        this.$topPad = d5;
    }

    @Override // kotlin.jvm.functions.Function3
    public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2, java.lang.Object obj3) {
        // Selector 0 runs t8 and 1 runs yb; 2 and all other values run o7.
        switch (this.selector) {
            case 0:
                return GameView.t8(this.this$0, this.$maxH, this.$s, this.$slotVisibleDp1, this.$slotVisibleDp2, this.$sumDp, this.$geo, this.$topPad, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                return GameView.yb(this.this$0, this.$maxH, this.$s, this.$slotVisibleDp1, this.$slotVisibleDp2, this.$sumDp, this.$geo, this.$topPad, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return GameView.o7(this.this$0, this.$maxH, this.$s, this.$slotVisibleDp1, this.$slotVisibleDp2, this.$sumDp, this.$geo, this.$topPad, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
