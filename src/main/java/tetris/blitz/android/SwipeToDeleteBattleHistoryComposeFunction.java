/*
 * Splits composition of a swipe-to-delete battle history row into three pieces selected by id:
 * content for 0, actions for 1, and background for any other id.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class SwipeToDeleteBattleHistoryComposeFunction implements Function3 {
    public final int id;
    public final SwipeToDeleteBattleHistoryRow row;

    public SwipeToDeleteBattleHistoryComposeFunction(SwipeToDeleteBattleHistoryRow row, int id) {
        this.id = id;
        this.row = row;
    }

    /**
     * The Compose runtime supplies context, composer and flags; the casts fail with
     * ClassCastException if the argument types differ.
     */
    @Override
    public final Object invoke(Object context, Object composer, Object flags) {
        switch (id) {
            case 0:
                return SwipeToDeleteBattleHistoryRow.composeRowContent(this.row, (ComposeContext)context, (Composer)composer, (Integer)flags);
            case 1:
                return SwipeToDeleteBattleHistoryRow.composeRowActions(this.row, (ComposeContext)context, (Composer)composer, (Integer)flags);
            default:
                return SwipeToDeleteBattleHistoryRow.composeRowBackground(this.row, (ComposeContext)context, (Composer)composer, (Integer)flags);
        }
    }
}
