/*
 * Turns a BattleRankedStakeLine into a three-argument compose function. It renders the line's
 * label for branch 0 and its value for any other branch, passing the context, composer and unboxed
 * int on unchanged.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class BattleStakeLineComposeLambda implements Function3 {
    public final int branch;
    public final BattleRankedStakeLine line;

    @Override
    public final Object invoke(Object context, Object composer, Object token) {
        // Branch is final, so two instances built with branches 0 and 1 give the label and the
        // value as separate lambdas over the same line.
        switch (branch) {
            case 0:
                return BattleRankedStakeLine.composeStakeLabel(line, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) token).intValue());
            default:
                return BattleRankedStakeLine.composeStakeValue(line, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) token).intValue());
        }
    }

    public BattleStakeLineComposeLambda(BattleRankedStakeLine line2, int branch2) {
        branch = branch2;
        this.line = line2;
    }
}
