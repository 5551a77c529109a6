/*
 * Defers one of two GameView calls over the same captured layout values as GameViewComposeContent,
 * as a Kotlin Function0. The view, five doubles, a CGSize and a GeometryProxy are stored at
 * construction. Invoke forwards them to hb when the selector is 0 and to mc for any other value.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.lib.CGSize;
import skip.ui.GeometryProxy;

/** Deferred layout calls into {@link GameView}; {@code selector} picks which one runs. */
public final class GameViewGeometryThunk implements Function0 {
    public final GeometryProxy $geo;
    public final double $maxH;
    public final CGSize $s;
    public final double $slotVisibleDp1;
    public final double $slotVisibleDp2;
    public final double $sumDp;
    public final double $topPad;
    public final GameView this$0;
    public final int selector;

    public GameViewGeometryThunk(GameView gameView, double d, CGSize cGSize, double d2, double d3, double d4, GeometryProxy geometryProxy, double d5, int i) {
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

    @Override // kotlin.jvm.functions.Function0
    public final java.lang.Object invoke() {
        switch (this.selector) {
            case 0:
                // Unlike the constructor and GameViewComposeContent, both calls pass topPad before
                // geo. The target signatures therefore take the padding double ahead of the
                // GeometryProxy.
                return GameView.hb(this.this$0, this.$maxH, this.$s, this.$slotVisibleDp1, this.$slotVisibleDp2, this.$sumDp, this.$topPad, this.$geo);
            default:
                return GameView.mc(this.this$0, this.$maxH, this.$s, this.$slotVisibleDp1, this.$slotVisibleDp2, this.$sumDp, this.$topPad, this.$geo);
        }
    }
}
