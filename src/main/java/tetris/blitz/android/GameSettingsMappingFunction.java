/*
 * Provides stateless one-argument mappers, chosen by kind at construction, that turn a single
 * value into a key, description or property. Kinds 0 to 2 build settings keys for booster, powerup
 * and soundtrack types through GameSettings.Companion. The remaining kinds read a color, a placed
 * block, a powerup queue entry, a tuple, a cell coordinate, a placement anchor, an Array or a
 * powerup type through static GameState helpers. Because nothing but the kind is captured, one
 * instance per kind can serve any number of inputs.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Array;
import skip.lib.Tuple2;
import skip.ui.Color;

public final class GameSettingsMappingFunction implements Function1 {
    /**
     * The only state: it fixes which mapper invoke applies, and the argument's runtime type must
     * match that mapper's cast.
     */
    public final int kind;

    public GameSettingsMappingFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0) {
        // Neighbouring kinds do not follow a pattern, so for example kind 5 gives a block's row
        // while kind 9 gives its column. Kinds 29 and up, and negatives, map to blockCoordinate.
        switch (this.kind) {
            case 0:
                return GameSettings.Companion.boosterKey((BoosterType) p0);
            case 1:
                return GameSettings.Companion.powerupKey((PowerupType) p0);
            case 2:
                return GameSettings.Companion.soundtrackKey((GameplaySoundtrack) p0);
            case 3:
                return GameState.colorDescription((Color) p0);
            case 4:
                return GameState.blockPosition((PlacedBlock) p0);
            case 5:
                return GameState.blockRow((PlacedBlock) p0);
            case 6:
                return GameState.queueEntryType((GameState.PowerupQueueEntry) p0);
            case 7:
                return GameState.queueEntryId((GameState.PowerupQueueEntry) p0);
            case 8:
                return GameState.pairFirst((Tuple2) p0);
            case 9:
                return GameState.blockColumn((PlacedBlock) p0);
            case 10:
                return GameState.cellKey((MinoCellCoordinate) p0);
            case 11:
                return GameState.blockColor((PlacedBlock) p0);
            case 12:
                return GameState.isBlockLocked((PlacedBlock) p0);
            case 13:
                return GameState.anchorPosition((GameState.JubileeFlairPlacementAnchor) p0);
            case 14:
                return GameState.isBlockSpecial((PlacedBlock) p0);
            case 15:
                return GameState.blockId((PlacedBlock) p0);
            case 16:
                return GameState.isBlockGhost((PlacedBlock) p0);
            case 17:
                return GameState.blockCell((PlacedBlock) p0);
            case 18:
                return GameState.isBlockFrozen((PlacedBlock) p0);
            case 19:
                return GameState.isBlockBomb((PlacedBlock) p0);
            case 20:
                return GameState.blockPowerup((PlacedBlock) p0);
            case 21:
                return GameState.isBlockGolden((PlacedBlock) p0);
            case 22:
                return GameState.arrayCount((Array) p0);
            case 23:
                return GameState.isBlockEmpty((PlacedBlock) p0);
            case 24:
                return GameState.pairSecond((Tuple2) p0);
            case 25:
                return GameState.blockShape((PlacedBlock) p0);
            case 26:
                return GameState.powerupName((PowerupType) p0);
            case 27:
                return GameState.pairKey((Tuple2) p0);
            case 28:
                return GameState.isBlockMarked((PlacedBlock) p0);
            default:
                return GameState.blockCoordinate((PlacedBlock) p0);
        }
    }
}
