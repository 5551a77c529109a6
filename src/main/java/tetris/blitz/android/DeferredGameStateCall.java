/*
 * Defers a no-argument call on a GameState. Each instance keeps the state and a case index, and
 * invoke runs whichever of thirty static GameState methods the index selects, returning that
 * method's result. Each wrapper holds one fixed state reference, so a wrapper built for one game
 * keeps acting on that object even if the caller later switches states.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class DeferredGameStateCall implements Function0 {
    public final GameState state;
    public final int caseIndex;

    /**
     * Indices 0 to 28 select named branches; any other value, such as 29, falls through to
     * performClearCycleStep.
     */
    public DeferredGameStateCall(int caseIndex, GameState state) {
        this.caseIndex = caseIndex;
        // The state is stored as given; invoke does no null check and passes it unchanged to every
        // branch.
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // To add a target, insert a case before default. Renumbering existing cases would redirect
        // every instance already built with those indices.
        switch (this.caseIndex) {
            case 0:
                // Each branch receives only the stored state, so the result depends on the state's
                // condition when invoke runs, not when the wrapper was built.
                return GameState.completePowerupAfterPortal2(this.state);
            case 1:
                return GameState.advanceStateStep(this.state);
            case 2:
                return GameState.completePowerup2(this.state);
            case 3:
                return GameState.odysseyMinoFeatureScale(this.state);
            case 4:
                return GameState.activateSuperCrusherPowerup2(this.state);
            case 5:
                return GameState.completePowerupAfterDoubleDrop2(this.state);
            case 6:
                return GameState.activateInstantFrenzyDuringFrenzy2(this.state);
            case 7:
                return GameState.completeBlockStormPowerup(this.state);
            case 8:
                return GameState.finishPendingAnimation(this.state);
            case 9:
                return GameState.resolvePendingClear(this.state);
            case 10:
                return GameState.completeFinisher2(this.state);
            case 11:
                return GameState.runCompleteEmptyFallingPowerupAnimation(this.state);
            case 12:
                return GameState.extraGoldPowerupCompletion(this.state);
            case 13:
                return GameState.onPowerupAfterQuakeCompleted(this.state);
            case 14:
                return GameState.clearTopRowsStep(this.state);
            case 15:
                return GameState.continuePowerupSequence(this.state);
            case 16:
                return GameState.activateMultiplierPowerupStep(this.state);
            case 17:
                return GameState.completePowerupAfterColorShatter2(this.state);
            case 18:
                return GameState.onSilentLastHurrahStarted(this.state);
            case 19:
                return GameState.playBundledFrenzyMusic2(this.state);
            case 20:
                return GameState.finishWildcardPowerup(this.state);
            case 21:
                return GameState.comboSoundIndex(this.state);
            case 22:
                return GameState.activateDragonTrailPowerupFirst(this.state);
            case 23:
                return GameState.activateDragonTrailPowerupSecond(this.state);
            case 24:
                return GameState.resetStartingBlocksForTesting(this.state);
            case 25:
                return GameState.completePowerupAfterLazers2(this.state);
            case 26:
                return GameState.completePendingPowerup(this.state);
            case 27:
                return GameState.completeThreeStrikesPowerup(this.state);
            case 28:
                return GameState.finishPowerupEffect(this.state);
            default:
                // Reached for caseIndex 29 and for every out-of-range value, including negatives.
                return GameState.performClearCycleStep(this.state);
        }
    }
}
