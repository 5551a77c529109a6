/*
 * Defers one of three calls on a SwipeToDeleteBattleHistoryRow: branch 0 calls deleteAction, 1
 * calls resetSwipeAction, and any other value calls rowTapAction. Each is given the stored row,
 * and its result is returned unchanged.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class SwipeToDeleteBattleHistoryThunk implements Function0 {
    public final SwipeToDeleteBattleHistoryRow row;
    public final int branch;

    public SwipeToDeleteBattleHistoryThunk(SwipeToDeleteBattleHistoryRow swipeToDeleteBattleHistoryRow, int i) {
        branch = i;
        row = swipeToDeleteBattleHistoryRow;
    }

    @Override
    public final Object invoke() {
        switch (branch) {
            case 0 -> {
                return SwipeToDeleteBattleHistoryRow.deleteAction(row);
            }
            case 1 -> {
                return SwipeToDeleteBattleHistoryRow.resetSwipeAction(row);
            }
            default -> {
                return SwipeToDeleteBattleHistoryRow.rowTapAction(row);
            }
        }
    }
}
