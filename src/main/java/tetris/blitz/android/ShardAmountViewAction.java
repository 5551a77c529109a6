/*
 * A zero-argument action bound to an OriginalBlitzShardAmountView. It returns the shard amount
 * text for branch 0 and the shard amount label for any other branch.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class ShardAmountViewAction implements Function0 {
    public final int branch;
    public final OriginalBlitzShardAmountView view;

    @Override
    public final Object invoke() {
        switch (branch) {
            case 0:
                return OriginalBlitzShardAmountView.shardAmountText(view);
            default:
                return OriginalBlitzShardAmountView.shardAmountLabel(view);
        }
    }

    public ShardAmountViewAction(OriginalBlitzShardAmountView view2, int branch2) {
        branch = branch2;
        this.view = view2;
    }
}
