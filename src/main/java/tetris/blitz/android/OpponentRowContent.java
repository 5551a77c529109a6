/*
 * Lets one BattleOpponentRow serve as seven different Function3 content blocks. Each instance
 * carries the row and a selector, and invoke forwards the compose arguments to the matching static
 * BattleOpponentRow method and returns what it returns.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class OpponentRowContent implements Function3 {
    /**
     * 0 action button, 1 body, 2 name and status, 3 layout, 4 avatar, 5 rank details; every other
     * value, not just 6, selects composePlayColumn.
     */
    public final int id;
    public final BattleOpponentRow row;

    public OpponentRowContent(BattleOpponentRow battleOpponentRow, int id) {
        this.id = id;
        this.row = battleOpponentRow;
    }

    /**
     * changed arrives boxed and is unboxed with intValue(), so a null changed throws
     * NullPointerException before the target is reached.
     */
    @Override
    public final Object invoke(Object context, Object composer, Object changed) {
        switch (this.id) {
            case 0:
                return BattleOpponentRow.composeActionButton(this.row, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
            case 1:
                return BattleOpponentRow.composeBody(this.row, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
            case 2:
                return BattleOpponentRow.composeNameStatus(this.row, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
            case 3:
                return BattleOpponentRow.composeLayout(this.row, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
            case 4:
                return BattleOpponentRow.composeAvatar(this.row, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
            case 5:
                return BattleOpponentRow.composeRankDetails(this.row, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
            default:
                return BattleOpponentRow.composePlayColumn(this.row, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
        }
    }
}
