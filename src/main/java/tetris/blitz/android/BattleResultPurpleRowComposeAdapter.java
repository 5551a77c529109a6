/*
 * Binds a BattleResultPurpleRow to a Kotlin Function3 composable slot. It forwards the stored row,
 * followed by the received ComposeContext, Composer and int, to either the row's leading or
 * trailing content function.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/**
 * A Kotlin function wrapper that adapts a receiver member to a function type
 *
 */
public final class BattleResultPurpleRowComposeAdapter implements Function3 {
    public final int selector;
    public final BattleResultPurpleRow row;

    public BattleResultPurpleRowComposeAdapter(BattleResultPurpleRow battleResultPurpleRow, int selector) {
        this.selector = selector;
        this.row = battleResultPurpleRow;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        BattleResultPurpleRow battleResultPurpleRow = this.row;
        ComposeContext composeContext = (ComposeContext) p1;
        Composer composer = (Composer) p2;
        // A null third argument throws NullPointerException at this unboxing step.
        int intValue = (Integer) p3;
        switch (this.selector) {
            case 0:
                return BattleResultPurpleRow.leadingContent(battleResultPurpleRow, composeContext, composer, intValue);
            // Selector 0 picks the leading side. Every other value, not only 1, picks the trailing
            // side.
            default:
                return BattleResultPurpleRow.trailingContent(battleResultPurpleRow, composeContext, composer, intValue);
        }
    }
}
