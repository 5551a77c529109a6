/*
 * Splits one BattleRankedProfileHeader into four content functions usable where a three-argument
 * function is expected: variant 0 gives the avatar, 1 the name, 2 the rank and any other value the
 * stats. Each branch casts p1 to a ComposeContext and p2 to a Composer, and unboxes p3 to an int.
 * It passes them after the header.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class RankedProfileHeaderComposable implements Function3 {
    // Selects which lambda body invoke() runs.
    public final int variant;

    /**
     * Shared by every call on this instance, so the same header feeds whichever part the variant
     * selects.
     */
    public final BattleRankedProfileHeader header;
    public RankedProfileHeaderComposable(BattleRankedProfileHeader header, int variant) {
        this.variant = variant;
        this.header = header;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        switch (variant) {
            case 0: {
                var context = (ComposeContext)p1;
                var composer = (Composer)p2;
                var key = ((Integer)p3).intValue();
                return BattleRankedProfileHeader.avatarContent(header, context, composer, key);
            }
            case 1: {
                var context = (ComposeContext)p1;
                var composer = (Composer)p2;
                var key = ((Integer)p3).intValue();
                return BattleRankedProfileHeader.nameContent(header, context, composer, key);
            }
            case 2: {
                var context = (ComposeContext)p1;
                var composer = (Composer)p2;
                var key = ((Integer)p3).intValue();
                return BattleRankedProfileHeader.rankContent(header, context, composer, key);
            }
            // Variants below 0 or above 2 land here, so 3 and 7, for example, both render the
            // stats.
            default: {
                var context = (ComposeContext)p1;
                var composer = (Composer)p2;
                var key = ((Integer)p3).intValue();
                return BattleRankedProfileHeader.statsContent(header, context, composer, key);
            }
        }
    }
}
