/*
 * Defers one of three settlement presentation calls on BattleResultPreviewAlert until the
 * no-argument invoke runs, passing the captured settlement unchanged and returning that call's
 * result.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/** Android thunk for settlement presentation work inside the battle result preview. */
public final class BattleSettlementThunk implements Function0 {
    private final BattleRankedParticipantSettlement settlement;
    private final int thunkSelector;

    public BattleSettlementThunk(BattleRankedParticipantSettlement settlement, int thunkSelector) {
        this.settlement = settlement;
        this.thunkSelector = thunkSelector;
    }

    @Override
    public Object invoke() {
        switch (thunkSelector) {
            case 0:
                return BattleResultPreviewAlert.rankedOpponentPlateView(settlement);
            case 1:
                return BattleResultPreviewAlert.payoutSection(settlement);
            // Every selector outside 0 and 1, negatives included, falls through to the outcome
            // title key.
            default:
                return BattleResultPreviewAlert.outcomeTitleKey(settlement);
        }
    }
}
