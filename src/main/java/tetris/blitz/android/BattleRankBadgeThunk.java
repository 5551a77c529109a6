/*
 * Binds a BattleLoadingRankBadge to one of three static compose functions, so it can be passed as
 * a Kotlin Function3 over a ComposeContext, a Composer and a boxed int. invoke forwards the badge
 * first, then the three arguments with the last one unboxed, and returns the callee's result.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class BattleRankBadgeThunk implements Function3 {
    public final int dispatchIndex;
    public final BattleLoadingRankBadge rankBadge;

    @Override
    public final Object invoke(Object context, Object composer, Object changed) {
        // 0 picks the icon and 1 the label. Every other value, including negatives, picks the
        // frame.
        switch (this.dispatchIndex) {
            case 0:
                // A null third argument fails at intValue before the call.
                return BattleLoadingRankBadge.composeBadgeIcon(this.rankBadge, (ComposeContext) context, (Composer) composer, ((Integer) changed).intValue());
            case 1:
                return BattleLoadingRankBadge.composeBadgeLabel(this.rankBadge, (ComposeContext) context, (Composer) composer, ((Integer) changed).intValue());
            default:
                return BattleLoadingRankBadge.composeBadgeFrame(this.rankBadge, (ComposeContext) context, (Composer) composer, ((Integer) changed).intValue());
        }
    }

    public BattleRankBadgeThunk(BattleLoadingRankBadge rankBadge, int dispatchIndex) {
        this.dispatchIndex = dispatchIndex;
        this.rankBadge = rankBadge;
    }
}
