/*
 * Keeps one BattleResultScoreRow and composes the whole row, its value or its icon when invoked as
 * a Kotlin Function3, forwarding the ComposeContext, Composer and Integer it is given.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// Composable content of the result score row, selected by caseIndex.
public final class BattleResultScoreRowComposable implements Function3 {
    public final int caseIndex;
    public final BattleResultScoreRow row;

    public BattleResultScoreRowComposable(BattleResultScoreRow row, int caseIndex) {
        this.row = row;
        this.caseIndex = caseIndex;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        // The three parameters are cast in this fixed order, so passing them in another order
        // fails with ClassCastException.
        switch (this.caseIndex) {
            case 0:
                return BattleResultScoreRow.composeResultScoreRow(this.row, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            case 1:
                return BattleResultScoreRow.composeResultScoreRowValue(this.row, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            // Any index besides 0 and 1 composes the icon.
            default:
                return BattleResultScoreRow.composeResultScoreRowIcon(this.row, (ComposeContext) p1, (Composer) p2, (Integer) p3);
        }
    }
}
