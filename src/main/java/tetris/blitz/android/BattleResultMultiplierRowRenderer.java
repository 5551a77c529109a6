/*
 * Binds a BattleResultMultiplierRow into a three-argument Kotlin function, so its badge, detail or
 * label content can be passed where a content callback is expected. The variant fixed at
 * construction picks the target. Invoke casts its arguments and forwards them after the row.
 */
package tetris.blitz.android;

public final class BattleResultMultiplierRowRenderer implements kotlin.jvm.functions.Function3 {
    public final int variant;
    public final BattleResultMultiplierRow row;

    public BattleResultMultiplierRowRenderer(BattleResultMultiplierRow battleResultMultiplierRow, int i) {
        this.variant = i;
        this.row = battleResultMultiplierRow;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                return BattleResultMultiplierRow.multiplierBadge(this.row, (skip.ui.ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                return BattleResultMultiplierRow.multiplierDetail(this.row, (skip.ui.ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, ((Integer) obj3).intValue());
            default:
                return BattleResultMultiplierRow.multiplierLabel(this.row, (skip.ui.ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
