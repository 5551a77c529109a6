/*
 * Binds a BattleShieldBadge to one of two static compose functions behind a Kotlin Function3 that
 * takes a ComposeContext, a Composer and a boxed int. Index 0 calls composeShieldIcon and any
 * other index calls composeShieldBody. Each receives the badge first and the unboxed int last, and
 * its result is returned unchanged.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class BattleShieldThunk implements Function3 {
    public final int dispatchIndex;
    public final BattleShieldBadge shieldBadge;

    @Override
    public final Object invoke(Object context, Object composer, Object changed) {
        switch (this.dispatchIndex) {
            case 0:
                return BattleShieldBadge.composeShieldIcon(this.shieldBadge, (ComposeContext) context, (Composer) composer, ((Integer) changed).intValue());
            default:
                return BattleShieldBadge.composeShieldBody(this.shieldBadge, (ComposeContext) context, (Composer) composer, ((Integer) changed).intValue());
        }
    }

    public BattleShieldThunk(BattleShieldBadge shieldBadge, int dispatchIndex) {
        this.dispatchIndex = dispatchIndex;
        this.shieldBadge = shieldBadge;
    }
}
