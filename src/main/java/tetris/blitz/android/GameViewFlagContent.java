/*
 * Bundles three composable bodies of GameView that take an x value, a y value and a flip flag,
 * exposed as a Kotlin Function3. The two doubles and the flag are fixed at construction and sent
 * ahead of the ComposeContext, Composer and int that each call supplies.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Composable lambdas of {@link GameView} bound to a point and a flag; {@code selector} picks which one runs. */
public final class GameViewFlagContent implements Function3 {
    public final GameView this$0;
    public final double $cx;
    public final double $cy;
    public final boolean $flip;
    public final int selector;

    /**
     * With this constructor the caller picks the branch: 0 for ca, 1 for A8, and anything else for
     * qb.
     */
    public GameViewFlagContent(GameView gameView, double d, double d2, boolean z, int i) {
        this.selector = i;
        this.this$0 = gameView;
        this.$cx = d;
        this.$cy = d2;
        this.$flip = z;
    }

    @Override // kotlin.jvm.functions.Function3
    public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2, java.lang.Object obj3) {
        switch (this.selector) {
            case 0:
                return GameView.ca(this.this$0, this.$cx, this.$cy, this.$flip, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                return GameView.A8(this.this$0, this.$cx, this.$cy, this.$flip, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return GameView.qb(this.this$0, this.$cx, this.$cy, this.$flip, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }

    /**
     * With no selector argument the branch is fixed at 2, so this form always runs qb. The fields
     * are assigned in a different order from the other constructor, but every field is still set.
     */
    public GameViewFlagContent(GameView gameView, double d, double d2, boolean z) {
        this.selector = 2;
        this.this$0 = gameView;
        this.$flip = z;
        this.$cx = d;
        this.$cy = d2;
    }
}
