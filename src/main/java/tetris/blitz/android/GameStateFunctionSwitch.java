/*
 * Collects thirty single-argument GameState helpers behind one Kotlin Function1 class, so a caller
 * gets a key extractor or predicate by tag alone, with no captured state. Most cases take a
 * PlacedBlock and return a key or value derived from it; the others test featured cells, colors,
 * powerups or slot symbols. The argument is cast to the type the chosen case expects, so the tag
 * and the argument's runtime type must agree.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Tuple2;
import skip.lib.Tuple3;
import skip.ui.Color;

public final class GameStateFunctionSwitch implements Function1 {
    /**
     * This is the sole field; invoke reads nothing else, so two instances with equal tags behave
     * alike.
     */
    public final int tag;

    public GameStateFunctionSwitch(int i) {
        this.tag = i;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.tag) {
            case 0:
                return GameState.isFeaturedCellFilled((FeaturedMinoCell) p1);
            case 1:
                return GameState.blockRowKey((PlacedBlock) p1);
            case 2:
                return GameState.blockColumnKey((PlacedBlock) p1);
            case 3:
                return GameState.blockRowDescendingKey((PlacedBlock) p1);
            case 4:
                return GameState.blockColumnDescendingKey((PlacedBlock) p1);
            case 5:
                return GameState.blockRowOffsetKey((PlacedBlock) p1);
            case 6:
                return GameState.blockColumnOffsetKey((PlacedBlock) p1);
            case 7:
                return GameState.blockColorKey((PlacedBlock) p1);
            case 8:
                return GameState.isBlockGarbage((PlacedBlock) p1);
            case 9:
                return GameState.blockMinoKey((PlacedBlock) p1);
            case 10:
                return GameState.blockPieceKey((PlacedBlock) p1);
            case 11:
                return GameState.getInversionColumnId((PlacedBlock) p1);
            case 12:
                // Case 12 expects a boxed Integer rather than a block; passing a PlacedBlock here
                // throws ClassCastException, as does any other mismatch between tag and argument
                // type.
                return GameState.rowIndexKey((Integer) p1);
            case 13:
                return GameState.blockBottomKey((PlacedBlock) p1);
            case 14:
                // Cases 14, 15, 18 and 20 read a falling animation block, a Tuple2, a Tuple3 or a
                // Color instead of a PlacedBlock, so the argument must have that shape.
                return GameState.fallingBlockRowKey((GameState.FallingAnimationBlock) p1);
            case 15:
                return GameState.pairFirstKey((Tuple2) p1);
            case 16:
                return GameState.blockTopKey((PlacedBlock) p1);
            case 17:
                return GameState.blockPosition((PlacedBlock) p1);
            case 18:
                return GameState.tripleRowKey((Tuple3) p1);
            case 19:
                return GameState.isClearColor((Color) p1);
            case 20:
                return GameState.tripleColumnKey((Tuple3) p1);
            case 21:
                return GameState.printerPowerupTargets((PlacedBlock) p1);
            case 22:
                return GameState.blockLeftKey((PlacedBlock) p1);
            // From case 23 on, calls go through GameState.Companion rather than static GameState
            // methods; 23-27 and the default each test a SupernovaSlotSymbol, while 28 tests a
            // PowerupType.
            case 23:
                return GameState.Companion.isSevenSymbol((GameState.SupernovaSlotSymbol) p1);
            case 24:
                return GameState.Companion.isCherrySymbol((GameState.SupernovaSlotSymbol) p1);
            case 25:
                return GameState.Companion.isBellSymbol((GameState.SupernovaSlotSymbol) p1);
            case 26:
                return GameState.Companion.isBarSymbol((GameState.SupernovaSlotSymbol) p1);
            case 27:
                return GameState.Companion.isStarSymbol((GameState.SupernovaSlotSymbol) p1);
            case 28:
                return GameState.Companion.isActivePowerup((PowerupType) p1);
            // Tag 29 and any out-of-range value reach the wild-symbol test, so an unexpected tag
            // shows up as a ClassCastException only when a non-null argument is not a
            // SupernovaSlotSymbol.
            default:
                return GameState.Companion.isWildSymbol((GameState.SupernovaSlotSymbol) p1);
        }
    }
}
