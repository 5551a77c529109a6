/*
 * Adapts one battle opponent row to a three-argument Kotlin function used as composable content.
 * invoke casts its arguments to a ComposeContext, a Composer and an int, and the tag then picks
 * the leading, label or trailing builder on BattlesPlaceholderView, passing the captured opponent
 * and view first.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class BattlesPlaceholderRowLambda implements Function3 {
    public final int tag;
    public final BattlePlaceholderOpponent participant;
    public final BattlesPlaceholderView view;

    public BattlesPlaceholderRowLambda(int i, BattlePlaceholderOpponent opponent, BattlesPlaceholderView battlesPlaceholderView) {
        this.tag = i;
        this.participant = opponent;
        this.view = battlesPlaceholderView;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        ComposeContext composeContext = (ComposeContext) p1;
        Composer composer = (Composer) p2;
        // Unboxing the third argument throws NullPointerException when it is null and
        // ClassCastException when it is not an Integer, both before any tag is checked.
        int intValue = (Integer) p3;
        switch (this.tag) {
            case 0:
                return BattlesPlaceholderView.opponentRowLeadingContent(this.participant, this.view, composeContext, composer, intValue);
            case 1:
                return BattlesPlaceholderView.opponentRowLabelContent(this.participant, this.view, composeContext, composer, intValue);
            default:
                return BattlesPlaceholderView.opponentRowTrailingContent(this.participant, this.view, composeContext, composer, intValue);
        }
    }
}
