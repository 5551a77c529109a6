/*
 * Wraps one BattleEmptyBattleRow as a Kotlin Function3 so compose code can later render either its
 * body or its label, passing through the ComposeContext, Composer and Integer it receives.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// Composable content of the empty battle row, selected by caseIndex.
public final class BattleEmptyBattleRowComposable implements Function3 {
    public final int caseIndex;
    public final BattleEmptyBattleRow row;

    public BattleEmptyBattleRowComposable(BattleEmptyBattleRow row, int caseIndex) {
        this.row = row;
        this.caseIndex = caseIndex;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        // Arguments arrive as Object and are cast in order to ComposeContext, Composer and
        // Integer; caseIndex 0 selects the body and any other value the label.
        switch (this.caseIndex) {
            case 0:
                return BattleEmptyBattleRow.composeEmptyBattleRowBody(this.row, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            default:
                return BattleEmptyBattleRow.composeEmptyBattleRowLabel(this.row, (ComposeContext) p1, (Composer) p2, (Integer) p3);
        }
    }
}
