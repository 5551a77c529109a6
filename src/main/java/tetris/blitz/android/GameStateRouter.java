/*
 * Turns a game state plus an index into a one-argument function, so the state can serve as a
 * callback, filter or change handler for arrays, sets, dictionaries, dates, pieces and blocks.
 * Each invoke casts the incoming argument to the type the chosen handler needs and forwards it
 * together with the stored state. The handler's result is returned as an Object. The index never
 * changes after construction, so a given instance always expects one argument type.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;
import skip.lib.Array;
import skip.lib.Dictionary;
import skip.lib.Set;

/**
 * Runs one of the game state's single-argument handlers, chosen by index.
 */
@SuppressWarnings("all")
public final class GameStateRouter implements Function1 {
    /**
     * Selects the handler; values 0 to 28 are matched and any other runs the default branch.
     */
    public final int index;
    public final GameState state;

    public GameStateRouter(int index, GameState state) {
        this.index = index;
        this.state = state;
    }

    /**
     * The cast depends on the index: an argument of the wrong type, such as an Array given to
     * index 2, which expects a Set, fails with a ClassCastException before the handler runs.
     */
    @Override
    public Object invoke(Object arg) {
        switch (this.index) {
            case 0:
                return GameState.quakePowerupActivationFilter(this.state, (GameState.PendingImmediateQuakeActivation) arg);
            case 1:
                return GameState.isPendingImmediateQuakeActivation(this.state, (GameState.PendingImmediateQuakeActivation) arg);
            case 2:
                return GameState.frenzyBlockIdsGetValue(this.state, (Set) arg);
            case 3:
                return GameState.applyMultiplierIncreasePresentations(this.state, (Array) arg);
            case 4:
                return GameState.applyMatchReplayCachedPlacements(this.state, (Array) arg);
            case 5:
                return GameState.applyDictionaryState(this.state, (Dictionary) arg);
            case 6:
                // This handler, and those at indexes 11, 14, 17 and 20, take an Integer and
                // receive the argument first and the state second, the reverse of the other cases.
                return GameState.makeOdysseyMinoFeatureIndex((Integer) arg, this.state);
            case 7:
                return GameState.onDeferredLinesChanged(this.state, (Array) arg);
            case 8:
                return GameState.applyArrayState(this.state, (Array) arg);
            case 9:
                return GameState.handleLazerAnimatingRows(this.state, (Array) arg);
            case 10:
                return GameState.handlePowerupPool(this.state, (Array) arg);
            case 11:
                return GameState.beginSupernovaMatchedReroll2((Integer) arg, this.state);
            case 12:
                return GameState.onScorePopupsChanged(this.state, (Array) arg);
            case 13:
                return GameState.timeShiftPresentationsHandler(this.state, (Array) arg);
            case 14:
                return GameState.instantFrenzyBlockId((Integer) arg, this.state);
            case 15:
                return GameState.setFlashRows(this.state, (Set) arg);
            case 16:
                return GameState.applyPendingTimeShiftActivations(this.state, (Array) arg);
            case 17:
                return GameState.makeSupernovaReelPresentationRow((Integer) arg, this.state);
            case 18:
                return GameState.handleLineClearAnimationStart(this.state, (Date) arg);
            case 19:
                return GameState.invokeFrenzyFreakLightningStrikesGetter(this.state, (Array) arg);
            case 20:
                return GameState.instantFrenzyDuringFrenzyId((Integer) arg, this.state);
            case 21:
                return GameState.isCosmicShiftSettleBlock(this.state, (PlacedBlock) arg);
            case 22:
                return GameState.applyCurrentPiece(this.state, (Tetromino) arg);
            case 23:
                return GameState.matchesNextPowerupFromBag(this.state, (PowerupType) arg);
            case 24:
                return GameState.applySetState(this.state, (Set) arg);
            case 25:
                return GameState.colorShatterTargetsFilter(this.state, (PlacedBlock) arg);
            case 26:
                return GameState.committedPowerupSpawnsHandler(this.state, (Array) arg);
            case 27:
                return GameState.applyFrenzyAnimStartedAt(this.state, (Dictionary) arg);
            case 28:
                return GameState.setImmediatePowerupResolutionTokens2(this.state, (Set) arg);
            // Index 29 and every unmatched index cast the argument to Dictionary and pass it to
            // handleFallingPowerupTypesByCell.
            default:
                return GameState.handleFallingPowerupTypesByCell(this.state, (Dictionary) arg);
        }
    }
}
