/*
 * Wraps a BattleLoadingRankBadge as a no-argument Kotlin function that returns one of its two
 * views. Variant 0 gives rankIconView, and any other value, for example 1 or 5, gives
 * rankLabelView.
 */
package tetris.blitz.android;

public final class BattleLoadingRankBadgeSupplier implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final BattleLoadingRankBadge badge;

    public BattleLoadingRankBadgeSupplier(BattleLoadingRankBadge battleLoadingRankBadge, int i) {
        this.variant = i;
        this.badge = battleLoadingRankBadge;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return BattleLoadingRankBadge.rankIconView(this.badge);
            default:
                return BattleLoadingRankBadge.rankLabelView(this.badge);
        }
    }
}
