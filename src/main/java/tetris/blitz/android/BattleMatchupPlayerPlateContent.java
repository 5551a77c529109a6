/*
 * Wraps either the avatar or the name composable body of a BattleMatchupPlayerPlate as a
 * three-argument Kotlin function. The plate is bound at construction, and the ComposeContext,
 * Composer and Integer are bound at invoke time.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class BattleMatchupPlayerPlateContent implements Function3 {
    // Selects which content body invoke dispatches to.
    public final int mode;
    public final BattleMatchupPlayerPlate plate;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Mode 0 renders the avatar; any other value renders the name.
        switch (mode) {
            case 0:
                return BattleMatchupPlayerPlate.avatarContent(plate, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3));
            default:
                return BattleMatchupPlayerPlate.nameContent(plate, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3));
        }
    }

    public BattleMatchupPlayerPlateContent(BattleMatchupPlayerPlate battleMatchupPlayerPlate, int mode) {
        this.mode = mode;
        plate = battleMatchupPlayerPlate;
    }
}
