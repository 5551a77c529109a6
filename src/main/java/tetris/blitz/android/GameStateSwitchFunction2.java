/*
 * Binds a GameState instance to one of thirty helper routines chosen by an int id and exposes the
 * pair as a Kotlin Function1. invoke casts the incoming value to the type the selected helper
 * expects, such as a UUID, PlacedBlock, Array, Set or Integer. It hands that value over together
 * with the stored state and returns whatever the helper returns. Because the state reference is
 * held, each call works on that same game instance for as long as the caller keeps the function.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;
import skip.foundation.UUID;
import skip.lib.Array;
import skip.lib.Dictionary;
import skip.lib.Set;

public final class GameStateSwitchFunction2 implements Function1 {
    public final int id;
    /**
     * The game instance passed to every helper; captured once, so a function built for one game
     * never reaches another.
     */
    public final GameState state;

    public GameStateSwitchFunction2(int id, GameState state) {
        this.id = id;
        this.state = state;
    }

    @Override
    public final Object invoke(Object it) {
        // Helpers differ in parameter order: the Integer-taking cases 6, 14, 16, 21 and 24 pass
        // the argument before the state, while all others pass the state first.
        switch (id) {
            case 0:
                return GameState.enqueuePowerupById(this.state, (UUID)it);
            case 1:
                return GameState.inversionFinisherCoordinate(this.state, (PlacedBlock)it);
            case 2:
                return GameState.activateInversionFinisherName(this.state, (PlacedBlock)it);
            case 3:
                return GameState.setJubileeFlairPlacementAnchors2(this.state, (Array)it);
            case 4:
                return GameState.applyPowerupArrayStep(this.state, (Array)it);
            case 5:
                return GameState.applyFrenzyLibraryMusicTrack(this.state, (LibraryMusicTrack)it);
            case 6:
                return GameState.applyBackToBackTetrisPerk((Integer)it, this.state);
            case 7:
                return GameState.invokePieceBagLambda(this.state, (Array)it);
            case 8:
                return GameState.onPowerupQueueArrivals(this.state, (Array)it);
            case 9:
                return GameState.removePopcornOverflowBlock(this.state, (PlacedBlock)it);
            case 10:
                return GameState.elfinRowTransformFilter(this.state, (PlacedBlock)it);
            case 11:
                return GameState.handleTimeUpMatrixPresentation(this.state, (GameState.TimeUpMatrixPresentation)it);
            case 12:
                return GameState.handleGravityAnimationStart(this.state, (Date)it);
            case 13:
                return GameState.setSortedPlacementCache2(this.state, (Array)it);
            case 14:
                return GameState.amplifierCascadeBreakupStep((Integer)it, this.state);
            case 15:
                return GameState.handleFallingAnimationBlock(this.state, (GameState.FallingAnimationBlock)it);
            case 16:
                return GameState.rowsThatWillEmptyAfterLineClear2((Integer)it, this.state);
            case 17:
                return GameState.nextPieceQueueAction(this.state, (Array)it);
            case 18:
                return GameState.beginOriginalFinisherMatrixSequence2(this.state, (PlacedBlock)it);
            case 19:
                return GameState.runCrusherPowerup(this.state, (Array)it);
            case 20:
                return GameState.handleMinoVortexFlyingMinos(this.state, (Array)it);
            case 21:
                return GameState.allClearRainColumnHeight((Integer)it, this.state);
            case 22:
                return GameState.handleSelectedPowerups(this.state, (Set)it);
            case 23:
                return GameState.applyActiveImmediateQuakeActivations(this.state, (Array)it);
            case 24:
                return GameState.activateLazersPowerupRow((Integer)it, this.state);
            case 25:
                return GameState.setBlockTetrominoCache2(this.state, (Dictionary)it);
            case 26:
                return GameState.isDragonTrailBandOccupied(this.state, (GameState.DragonTrailBand)it);
            case 27:
                return GameState.handleSmartPlacementOrder(this.state, (GameState.SmartPlacement)it);
            case 28:
                return GameState.diverseTopPlacementsFilter(this.state, (GameState.SmartPlacement)it);
            // Any id outside 0–28 lands here and needs an Array argument; for example, id 29 with
            // an Array reaches handleSelectionArray, while id 29 with a PlacedBlock throws
            // ClassCastException.
            default:
                return GameState.handleSelectionArray(this.state, (Array)it);
        }
    }
}
