/*
 * Binds a BattleResultIconSlot to one of two static compose functions behind a Kotlin Function3
 * that takes a ComposeContext, a Composer and a boxed int. Index 0 calls composeIconSlot and any
 * other index calls composeIconContent. Each receives the slot first and the unboxed int last, and
 * its result is returned unchanged.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class BattleResultIconThunk implements Function3 {
    public final int dispatchIndex;
    public final BattleResultIconSlot iconSlot;

    @Override
    public final Object invoke(Object context, Object composer, Object changed) {
        switch (this.dispatchIndex) {
            case 0:
                return BattleResultIconSlot.composeIconSlot(this.iconSlot, (ComposeContext) context, (Composer) composer, ((Integer) changed).intValue());
            default:
                return BattleResultIconSlot.composeIconContent(this.iconSlot, (ComposeContext) context, (Composer) composer, ((Integer) changed).intValue());
        }
    }

    public BattleResultIconThunk(BattleResultIconSlot iconSlot, int dispatchIndex) {
        this.dispatchIndex = dispatchIndex;
        this.iconSlot = iconSlot;
    }
}
