/*
 * Bundles thirty unrelated GameState mapping functions behind one Function1, so transpiled
 * collection code can pass a single object where a closure is expected. The selector is the only
 * state, and invoke casts the incoming value to the type the chosen function expects before
 * calling it and returning its result.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Tuple2;
import skip.lib.Tuple3;
import skip.ui.Color;

/**
 * Android adapter for transpiled tetris-blitz closures that map one value to another.
 */
public final class GameStateMappingFunction implements Function1 {
    /**
     * This is the only field, and it is fixed at construction, so an instance holds no game data
     * and can be reused for any number of calls.
     */
    private final int selector;

    public GameStateMappingFunction(int selector) {
        this.selector = selector;
    }

    @Override
    public Object invoke(Object value) {
        // The expected argument type depends on the selector: PlacedBlock, Color, a raw tuple,
        // PowerupType, MinoCellCoordinate, SmartPlacement, a boxed Integer or a presentation
        // struct. A mismatched value throws ClassCastException at the cast.
        switch (selector) {
            case 0:
                // Cases 0, 4, 6, 7, 9, 11, 12, 16, 22, 24, 25 and 26 all take a PlacedBlock, so
                // passing a block with the wrong selector still type-checks and calls a different
                // mapping without any error.
                return GameState.quakeBlockID((PlacedBlock) value);
            case 1:
                return GameState.countNonEmptyRowsCheck((Color) value);
            case 2:
                return GameState.originalPopcornCloudID((GameState.PopcornCloudPresentation) value);
            case 3:
                return GameState.colorShatterPowerupType((GameState.PowerupQueueEntry) value);
            case 4:
                return GameState.removePopcornOverflowBlockIDs((PlacedBlock) value);
            case 5:
                // The raw Tuple2 cast checks only the tuple class, not its element types.
                return GameState.performLucky7Step2((Tuple2) value);
            case 6:
                return GameState.magnetDeformedPowerupBlockID((PlacedBlock) value);
            case 7:
                return GameState.fallingPowerupLandingRowOfBlock((PlacedBlock) value);
            case 8:
                // Case 8 unboxes the value, so a null throws NullPointerException before GameState
                // is reached.
                return GameState.mapFallingPowerupLandingRow(((Integer) value).intValue());
            case 9:
                return GameState.finishBombsAnimationBlockID((PlacedBlock) value);
            case 10:
                return GameState.tunnelVisionCellsBlockOf((Tuple2) value);
            case 11:
                return GameState.resolveColorShatterTargets2((PlacedBlock) value);
            case 12:
                return GameState.placedBlockMapping((PlacedBlock) value);
            case 13:
                return GameState.planBulldozerForTesting((Tuple3) value);
            case 14:
                return GameState.beginLastHurrahPreBreakupPowerupHandoffIfNeeded2((PowerupType) value);
            case 15:
                return GameState.lastHurrahPreBreakupHandoffName((PowerupType) value);
            case 16:
                return GameState.placedBlockSelector((PlacedBlock) value);
            case 17:
                return GameState.finishBulldozerSlidePlan((Tuple3) value);
            case 18:
                return GameState.activateSpinnerPowerupAt((MinoCellCoordinate) value);
            case 19:
                return GameState.spawnPowerupCellsThenApplyGravity2((Tuple3) value);
            case 20:
                // Cases 20, 21 and 23 share the SmartPlacement input type.
                return GameState.diverseTopPlacements2((GameState.SmartPlacement) value);
            case 21:
                return GameState.isDiverseTopPlacement((GameState.SmartPlacement) value);
            case 22:
                return GameState.applySuperCrusherCompactionID((PlacedBlock) value);
            case 23:
                return GameState.smartPlacementMapping((GameState.SmartPlacement) value);
            case 24:
                return GameState.lazerRowBlockId((PlacedBlock) value);
            case 25:
                return GameState.placedBlockTransform((PlacedBlock) value);
            case 26:
                return GameState.reverseGravityForCosmicShift2((PlacedBlock) value);
            case 27:
                return GameState.shinyTargetMapping((GameState.JubileeFlairShinyTarget) value);
            case 28:
                return GameState.colorMapping((Color) value);
            // Selector 29 and any value outside 0 to 28 reach replaceCellsWithSingleMinos2, which
            // requires a Tuple3.
            default:
                return GameState.replaceCellsWithSingleMinos2((Tuple3) value);
        }
    }
}
