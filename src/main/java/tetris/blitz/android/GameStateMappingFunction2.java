/*
 * Supplies stateless one-argument mappers over game values, selected by kind at construction. Most
 * kinds read a placed block's index, tint or level, or one of its many flags. Others convert an
 * int index to a row, column or cell, break a color into components, name a tetromino shape or
 * list its cells, or look up a powerup's icon or active state. The rest take parts of a triple,
 * test an Array for emptiness, or stop or resume a BlitzAudioPlayer.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Array;
import skip.lib.Tuple3;
import skip.ui.Color;

public final class GameStateMappingFunction2 implements Function1 {
    public final int kind;

    public GameStateMappingFunction2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0) {
        // Each case casts the argument to its own type. Kinds 2, 3 and 6 need a non-null Integer,
        // and kinds 21 and 27 need a Tuple3, so passing a PlacedBlock to them throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return GameState.blockRowIndex((PlacedBlock) p0);
            case 1:
                return GameState.blockColumnIndex((PlacedBlock) p0);
            case 2:
                return GameState.indexToRow((Integer) p0);
            case 3:
                return GameState.indexToColumn((Integer) p0);
            case 4:
                return GameState.isBlockCleared((PlacedBlock) p0);
            case 5:
                return GameState.isBlockPowerup((PlacedBlock) p0);
            case 6:
                return GameState.indexToCell((Integer) p0);
            case 7:
                return GameState.colorComponents((Color) p0);
            case 8:
                return GameState.blockTint((PlacedBlock) p0);
            case 9:
                return GameState.isBlockInBounds((PlacedBlock) p0);
            case 10:
                return GameState.shapeName((TetrominoShape) p0);
            case 11:
                return GameState.stopPlayer((BlitzAudioPlayer) p0);
            case 12:
                return GameState.shapeCells((TetrominoShape) p0);
            case 13:
                return GameState.powerupIcon((PowerupType) p0);
            case 14:
                return GameState.isPowerupActive((PowerupType) p0);
            case 15:
                return GameState.resumePlayer((BlitzAudioPlayer) p0);
            case 16:
                return GameState.fallingBlockId((GameState.FallingAnimationBlock) p0);
            case 17:
                return GameState.isBlockFalling((PlacedBlock) p0);
            case 18:
                return GameState.isBlockLinked((PlacedBlock) p0);
            case 19:
                return GameState.isBlockHighlighted((PlacedBlock) p0);
            case 20:
                return GameState.blockLevel((PlacedBlock) p0);
            case 21:
                return GameState.tripleFirst((Tuple3) p0);
            case 22:
                return GameState.isBlockShielded((PlacedBlock) p0);
            case 23:
                return GameState.isBlockCharged((PlacedBlock) p0);
            case 24:
                return GameState.lazerTargetBlock((GameState.LinkerLazerTarget) p0);
            case 25:
                return GameState.isBlockTargeted((PlacedBlock) p0);
            case 26:
                return GameState.isBlockNew((PlacedBlock) p0);
            case 27:
                return GameState.tripleSecond((Tuple3) p0);
            case 28:
                return GameState.isArrayEmpty((Array) p0);
            // Any kind outside 0 to 28 reads the third element of a Tuple3.
            default:
                return GameState.tripleThird((Tuple3) p0);
        }
    }
}
