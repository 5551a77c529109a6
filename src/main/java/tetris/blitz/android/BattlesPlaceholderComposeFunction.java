/*
 * Carries a placeholder view and a boolean into one of two footer compose methods of
 * BattlesPlaceholderView, passing view, flag, context, composer and change flags in that order.
 * The flag is fixed at construction, so a different value needs a new instance.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// Compose lambda holder; caseIndex selects which body runs.
public final class BattlesPlaceholderComposeFunction implements Function3 {
    public final int caseIndex;
    public final BattlesPlaceholderView view;
    public final boolean flag;

    public BattlesPlaceholderComposeFunction(BattlesPlaceholderView view, boolean flag, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
        this.flag = flag;
    }

    @Override public Object invoke(Object p1, Object p2, Object p3) {
        int caseIndex = this.caseIndex;
        BattlesPlaceholderView view = this.view;
        boolean flag = this.flag;
        // Case 0 goes to battleMenuFooterCompose and every other index to composeBattleMenuFooter.
        // Both take the same arguments, so a wrong index still compiles and runs the other method.
        switch (caseIndex) {
            case 0:
                ComposeContext composeContext = (ComposeContext) p1;
                Composer composer = (Composer) p2;
                int changed = ((Integer) p3).intValue();
                return BattlesPlaceholderView.battleMenuFooterCompose(view, flag, composeContext, composer, changed);
            default:
                ComposeContext composeContext2 = (ComposeContext) p1;
                Composer composer2 = (Composer) p2;
                int changed2 = ((Integer) p3).intValue();
                return BattlesPlaceholderView.composeBattleMenuFooter(view, flag, composeContext2, composer2, changed2);
        }
    }
}
