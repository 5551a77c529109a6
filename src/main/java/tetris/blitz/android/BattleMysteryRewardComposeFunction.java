/*
 * Puts three compose entry points of BattleMysteryRewardBlitzAlert behind one Function3, holding
 * the alert that each body is given as its first argument. The incoming context, composer and
 * boxed change flags are cast and forwarded as they are, and the callee's result is returned.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// Compose lambda holder; caseIndex selects which body runs.
public final class BattleMysteryRewardComposeFunction implements Function3 {
    public final int caseIndex;
    public final BattleMysteryRewardBlitzAlert alert;

    public BattleMysteryRewardComposeFunction(BattleMysteryRewardBlitzAlert alert, int caseIndex) {
        this.caseIndex = caseIndex;
        this.alert = alert;
    }

    @Override public Object invoke(Object p1, Object p2, Object p3) {
        int caseIndex = this.caseIndex;
        BattleMysteryRewardBlitzAlert alert = this.alert;
        // 0 maps to the reward content, 1 to the bottom stack, and any other index, negative ones
        // included, to the full alert.
        switch (caseIndex) {
            case 0:
                ComposeContext composeContext = (ComposeContext) p1;
                Composer composer = (Composer) p2;
                // Unboxing throws a NullPointerException if the third argument is null.
                int changed = ((Integer) p3).intValue();
                return BattleMysteryRewardBlitzAlert.composeRewardContent(alert, composeContext, composer, changed);
            case 1:
                ComposeContext composeContext2 = (ComposeContext) p1;
                Composer composer2 = (Composer) p2;
                int changed2 = ((Integer) p3).intValue();
                return BattleMysteryRewardBlitzAlert.composeBottomStack(alert, composeContext2, composer2, changed2);
            default:
                ComposeContext composeContext3 = (ComposeContext) p1;
                Composer composer3 = (Composer) p2;
                int changed3 = ((Integer) p3).intValue();
                return BattleMysteryRewardBlitzAlert.composeAlert(alert, composeContext3, composer3, changed3);
        }
    }
}
