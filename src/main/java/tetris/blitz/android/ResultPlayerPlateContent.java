/*
 * Adapts a BattleResultPlayerPlate into a Function3 whose invoke forwards the compose context,
 * composer and change flags to composePlateBody or composePlateBadge.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class ResultPlayerPlateContent implements Function3 {
    /**
     * 0 selects composePlateBody; every other value selects composePlateBadge.
     */
    public final int id;
    public final BattleResultPlayerPlate plate;

    public ResultPlayerPlateContent(BattleResultPlayerPlate battleResultPlayerPlate, int id) {
        this.id = id;
        this.plate = battleResultPlayerPlate;
    }

    /**
     * changed must be a non-null Integer, or the unboxing throws.
     */
    @Override
    public final Object invoke(Object context, Object composer, Object changed) {
        switch (this.id) {
            case 0:
                return BattleResultPlayerPlate.composePlateBody(this.plate, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
            default:
                return BattleResultPlayerPlate.composePlateBadge(this.plate, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
        }
    }
}
