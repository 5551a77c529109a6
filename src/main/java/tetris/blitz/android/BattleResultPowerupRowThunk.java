/*
 * Captures a BattleResultPowerupRow in a no-argument thunk that returns the result of
 * primaryAction when built with index 0, or of secondaryAction for any other index.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BattleResultPowerupRowThunk implements Function0 {
    /**
     * Fixed at construction, so every invoke on one instance takes the same branch.
     */
    public final int $$caseIndex;
    public final BattleResultPowerupRow row;

    public BattleResultPowerupRowThunk(BattleResultPowerupRow battleResultPowerupRow, int i) {
        this.$$caseIndex = i;
        this.row = battleResultPowerupRow;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$$caseIndex) {
            case 0:
                return BattleResultPowerupRow.primaryAction(this.row);
            default:
                return BattleResultPowerupRow.secondaryAction(this.row);
        }
    }
}
