/*
 * Adapts a flush outcome into a one-argument callback that applies an Array to it, the kind
 * choosing whether that Array holds reward receipts, ranked reward receipts or battle summaries.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Array;

public final class BattleOperationFlushAdapter implements Function1<Object, Object> {
    public final int kind;
    public final BattleOperationFlushOutcome outcome;

    public BattleOperationFlushAdapter(BattleOperationFlushOutcome outcome, int kind) {
        this.kind = kind;
        this.outcome = outcome;
    }

    @Override
    public Object invoke(Object argument) {
        // The cast happens before the switch, so an argument that is not an Array throws
        // ClassCastException whatever the kind.
        Array array = (Array) argument;
        switch (kind) {
            case 0: return BattleOperationFlushOutcome.applyDeliveredRewardReceipts(outcome, array);
            case 1: return BattleOperationFlushOutcome.applyDeliveredRankedRewardReceipts(outcome, array);
            default: return BattleOperationFlushOutcome.applyBattleSummaries(outcome, array);
        }
    }
}
