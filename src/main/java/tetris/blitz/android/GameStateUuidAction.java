/*
 * Defers one of twenty GameState steps, each keyed by the same UUID, until the callable is
 * invoked. Every step is a static GameState method taking the stored state and uuid, so this
 * single class can be scheduled for any of them just by choosing caseIndex at construction. The
 * called method's return value is passed back unchanged.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.foundation.UUID;

// Deferred game-state step bound to a UUID; caseIndex selects which step runs.
public final class GameStateUuidAction implements Function0<Object> {
    public final int caseIndex;
    public final GameState state;
    public final UUID uuid;

    /**
     * caseIndex is not range-checked; 19, every larger value and every negative value are all
     * handled by the default branch.
     */
    public GameStateUuidAction(GameState state, UUID uuid, int caseIndex) {
        this.caseIndex = caseIndex;
        this.state = state;
        this.uuid = uuid;
    }

    @Override public Object invoke() {
        int caseIndex = this.caseIndex;
        UUID uuid = this.uuid;
        GameState state = this.state;
        // Indexes 0 to 18 map one to one onto the listed steps, and frenzyFreakFinisherHandler
        // takes the default. A new step needs a new case before default. Renumbering the cases
        // changes which step an existing instance runs, because an instance identifies its step
        // only by this number.
        switch (caseIndex) {
            case 0:
                return GameState.continueFinisherSequence(state, uuid);
            case 1:
                return GameState.beginMinoRainLightningStep(state, uuid);
            case 2:
                return GameState.runFreezePowerupActivation(state, uuid);
            case 3:
                return GameState.activateFreezePowerupStep(state, uuid);
            case 4:
                return GameState.scheduleLastHurrahStep(state, uuid);
            case 5:
                return GameState.advancePowerupSequence(state, uuid);
            case 6:
                return GameState.minoVortexPowerupStep(state, uuid);
            case 7:
                return GameState.resumePowerupStep(state, uuid);
            case 8:
                return GameState.activatePopcornStep(state, uuid);
            case 9:
                return GameState.scheduleLastHurrahPresentation2(state, uuid);
            case 10:
                return GameState.finishElfinRowTransformStep(state, uuid);
            case 11:
                return GameState.activateInversionFinisherStep(state, uuid);
            case 12:
                return GameState.startPopcornWaveStep(state, uuid);
            case 13:
                return GameState.startLastHurrahBreakupAndCascade2(state, uuid);
            case 14:
                return GameState.startLastHurrahCascade(state, uuid);
            case 15:
                return GameState.completePowerupStep(state, uuid);
            case 16:
                return GameState.finishFrenzyFreakWindup(state, uuid);
            case 17:
                return GameState.scheduleEndGameSoftlockWatchdogCheck2(state, uuid);
            case 18:
                return GameState.beginSupernovaVortex2(state, uuid);
            default:
                return GameState.frenzyFreakFinisherHandler(state, uuid);
        }
    }
}
