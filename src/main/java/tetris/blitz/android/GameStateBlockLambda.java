/*
 * Binds one GameState to a family of one-argument helpers: block and cell predicates, row and
 * column checks, snapshot and settings appliers, and time-driven advancers. $id is set at
 * construction, and invoke casts the argument to the chosen helper's type and calls it with the
 * bound state. The predicate cases return whatever the helper returns, boxed as an Object. The
 * apply and advance cases change the bound GameState through that helper.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;
import skip.lib.Array;
import skip.lib.Dictionary;
import skip.lib.Set;

/** Several game state lambda bodies in one class; {@code $id} picks which one runs. */
public final class GameStateBlockLambda implements Function1 {
    public final int $id;
    public final GameState gameState;

    /**
     * Takes the index first and the state second, the reverse of most sibling classes, so argument
     * order matters when constructing.
     */
    public GameStateBlockLambda(int index, GameState gameState) {
        this.$id = index;
        this.gameState = gameState;
    }

    @Override
    public final Object invoke(Object arg0) {
        // Helpers differ in parameter order: most take the state first, but the row, column and
        // elapsed-time helpers take the argument first, as the individual cases show.
        switch($id) {
            case 0: return GameState.isClearedBlock(this.gameState, (PlacedBlock) arg0);
            case 1: return GameState.isLockedBlock(this.gameState, (PlacedBlock) arg0);
            case 2: return GameState.isFallingBlock(this.gameState, (PlacedBlock) arg0);
            case 3: return GameState.isOccupiedCell(this.gameState, (GameState.PlacementCell) arg0);
            // For example, id 4 given the Integer 3 calls isRowFull(3, gameState), with the row
            // index before the state.
            case 4: return GameState.isRowFull((Integer) arg0, this.gameState);
            // The Dictionary is passed through as is; the snapshot cases 5, 10, 19 and the default
            // share this type, so a wrong index still casts cleanly but applies the data to the
            // wrong part of the state.
            case 5: return GameState.applyBoardSnapshot(this.gameState, (Dictionary) arg0);
            case 6: return GameState.isReachableCell(this.gameState, (GameState.PlacementCell) arg0);
            case 7: return GameState.applyPieceQueue(this.gameState, (Array) arg0);
            case 8: return GameState.isColumnFull((Integer) arg0, this.gameState);
            case 9: return GameState.expireEffectsAt(this.gameState, (Date) arg0);
            case 10: return GameState.applyPowerupLevels(this.gameState, (Dictionary) arg0);
            case 11: return GameState.isPowerupBlock(this.gameState, (PlacedBlock) arg0);
            // The argument must be a Double; passing an Integer here throws ClassCastException
            // even though it is numeric.
            case 12: return GameState.applyElapsedTime((Double) arg0, this.gameState);
            case 13: return GameState.isBlackBlock(this.gameState, (PlacedBlock) arg0);
            case 14: return GameState.isMarkedBlock(this.gameState, (PlacedBlock) arg0);
            case 15: return GameState.isRowEmpty((Integer) arg0, this.gameState);
            case 16: return GameState.isTargetBlock(this.gameState, (PlacedBlock) arg0);
            case 17: return GameState.isFinishedFallingBlock(this.gameState, (GameState.FallingAnimationBlock) arg0);
            case 18: return GameState.applyMusicTrackID(this.gameState, (String) arg0);
            case 19: return GameState.applyStatsSnapshot(this.gameState, (Dictionary) arg0);
            case 20: return GameState.playMusicTrack(this.gameState, (LibraryMusicTrack) arg0);
            case 21: return GameState.isFinishedPlacementAnimation(this.gameState, (PiecePlacementAnimation) arg0);
            case 22: return GameState.isGhostBlock(this.gameState, (PlacedBlock) arg0);
            case 23: return GameState.applyClearedBlockIDs(this.gameState, (Set) arg0);
            // Cases 9, 24 and 27 all take a Date, so a Date sent to the wrong index advances a
            // different animation or effect set without any error.
            case 24: return GameState.advanceAnimationsTo(this.gameState, (Date) arg0);
            case 25: return GameState.isRowCleared((Integer) arg0, this.gameState);
            case 26: return GameState.isColumnEmpty((Integer) arg0, this.gameState);
            case 27: return GameState.advanceEffectsTo(this.gameState, (Date) arg0);
            case 28: return GameState.isSpecialBlock(this.gameState, (PlacedBlock) arg0);
            // Reached by every id outside 0 to 28, so an unlisted index applies settings rather
            // than failing.
            default: return GameState.applySettingsSnapshot(this.gameState, (Dictionary) arg0);
        }
    }
}
