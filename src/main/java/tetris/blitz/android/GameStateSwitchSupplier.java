/*
 * Packages a zero-argument step over one GameState as a Kotlin Function0, with an int id picking
 * which of twenty-nine GameState routines the step runs. Each invoke re-runs the selected routine
 * against the stored state and returns its result. Nothing is cached between calls, so a callback
 * invoked twice performs its work twice. The routine runs only when invoke is called, so building
 * the object has no effect on the game until the holder calls it.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class GameStateSwitchSupplier implements Function0 {
    public final int id;
    /**
     * Held by reference, so the routine sees the game as it is at invocation time, not as it was
     * when the supplier was built.
     */
    public final GameState state;

    public GameStateSwitchSupplier(int id, GameState state) {
        this.id = id;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Ids 0 to 27 select named routines; every other id, including negative ones, runs
        // resolveDefaultPowerupState.
        switch (id) {
            case 0:
                return GameState.startTwinRamsSmashStep(this.state);
            case 1:
                return GameState.crossfadeBundledMusicStep(this.state);
            case 2:
                return GameState.activateTimeWarpFinisherStep(this.state);
            case 3:
                return GameState.magnetCompletionHandler(this.state);
            case 4:
                return GameState.finishFrenzyFreakWindupStep(this.state);
            case 5:
                return GameState.crusherPowerupCompletion(this.state);
            case 6:
                return GameState.onFrenzyModeExpired(this.state);
            case 7:
                return GameState.topOutNoLegalQuickTapPlacements(this.state);
            case 8:
                return GameState.matchReplayEventHandler(this.state);
            case 9:
                return GameState.completeSuperCrusherPowerup(this.state);
            case 10:
                return GameState.tunnelVisionPowerupStep(this.state);
            case 11:
                return GameState.completeTimeShiftActivation(this.state);
            case 12:
                return GameState.completePowerupAfterTwinRams2(this.state);
            case 13:
                return GameState.completeDragonTrailPowerup2(this.state);
            case 14:
                return GameState.generateOdysseyBossStartingBlockRow(this.state);
            case 15:
                return GameState.invokeActivateNostalgicMultiplierPowerup(this.state);
            case 16:
                return GameState.completePendingPowerup(this.state);
            case 17:
                return GameState.completePowerupAfterInstantFrenzyCallback(this.state);
            case 18:
                return GameState.nextPieceFeatureScore(this.state);
            case 19:
                return GameState.pendingHintText(this.state);
            case 20:
                return GameState.repeaterPowerupHandler(this.state);
            case 21:
                return GameState.registerPowerupActivationStep(this.state);
            case 22:
                return GameState.completePowerupAfterBlitznStep(this.state);
            case 23:
                return GameState.completePowerupAfterAmplifier2(this.state);
            case 24:
                return GameState.activateBlitznPowerupStep(this.state);
            case 25:
                return GameState.completePowerupAfterBombs2(this.state);
            case 26:
                return GameState.completePowerupAfterNuke2(this.state);
            case 27:
                return GameState.onCascadistPowerupActivated(this.state);
            // Because of this fallback, a mistyped id silently runs this routine instead of
            // failing.
            default:
                return GameState.resolveDefaultPowerupState(this.state);
        }
    }
}
