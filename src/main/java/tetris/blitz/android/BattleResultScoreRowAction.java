/*
 * Holds a score row and, when invoked with no arguments, returns either its title or its value
 * from the matching static BattleResultScoreRow method.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

// Action bound to a score row; caseIndex selects which body runs.
public final class BattleResultScoreRowAction implements Function0<Object> {
    public final int caseIndex;
    public final BattleResultScoreRow row;

    public BattleResultScoreRowAction(BattleResultScoreRow row, int caseIndex) {
        this.caseIndex = caseIndex;
        this.row = row;
    }

    @Override public Object invoke() {
        int caseIndex = this.caseIndex;
        BattleResultScoreRow row = this.row;
        // Zero picks the title; any other index picks the value.
        switch (caseIndex) {
            case 0:
                return BattleResultScoreRow.scoreRowTitle(row);
            default:
                return BattleResultScoreRow.scoreRowValue(row);
        }
    }
}
