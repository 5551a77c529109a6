/*
 * Packs thirty one-argument GameState helpers into a single Function1 type. The int chosen at
 * construction picks the helper. invoke casts its untyped argument to that helper's parameter type
 * and returns the helper's result unchanged. No game state is captured, so one instance can be
 * reused wherever a lambda over blocks, powerup types, colours or timestamps is expected. The id
 * must match the element type the caller feeds in, because a mismatch only surfaces as a
 * ClassCastException at call time.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.ui.Color;

public final class GameStateSwitchFunction1 implements Function1 {
    /**
     * Selects the branch in invoke and is fixed at construction, so every call on one instance
     * reaches the same helper.
     */
    public final int id;

    public GameStateSwitchFunction1(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object it) {
        // Ids 0 to 28 map to named helpers; any other value, negative or larger, falls through to
        // the default branch.
        switch (id) {
            case 0:
                return GameState.beamBlockIdOf((PlacedBlock)it);
            case 1:
                return GameState.isBeamBlockCandidate((PlacedBlock)it);
            case 2:
                return GameState.blockRemovalKey((PlacedBlock)it);
            case 3:
                return GameState.placedBlockFilter((PlacedBlock)it);
            case 4:
                return GameState.placedBlockTransform((PlacedBlock)it);
            case 5:
                return GameState.initOdysseyPerkTypeCheck((OdysseyPerkType)it);
            case 6:
                return GameState.initBoosterFilter((BoosterType)it);
            case 7:
                // Cases 7 and 8 expect a boxed Long; a null argument passes the cast and reaches
                // the helper as null.
                return GameState.initTimestampHandler((Long)it);
            case 8:
                return GameState.initTimestamp((Long)it);
            case 9:
                return GameState.resolveFinisherType((FinisherType)it);
            case 10:
                return GameState.powerupDisplayName((PowerupType)it);
            case 11:
                return GameState.isEligibleStartingPowerup((PowerupType)it);
            case 12:
                return GameState.isDeferredInitCandidate((Integer)it);
            case 13:
                return GameState.activateDragonTrailPowerup2((GameState.DragonTrailBand)it);
            case 14:
                return GameState.makeJubileeFlairShinyTargets2((PlacedBlock)it);
            case 15:
                return GameState.isJubileeFlairShinyTarget((PlacedBlock)it);
            case 16:
                return GameState.updateTimerBlockCheck((PlacedBlock)it);
            case 17:
                return GameState.geminiDeltaSweepCellKey((GameState.GeminiDeltaSweepCell)it);
            case 18:
                return GameState.bulldozerTargetRows2((PlacedBlock)it);
            case 19:
                return GameState.nostalgicQuakeBlockIDs2((PlacedBlock)it);
            case 20:
                return GameState.boltMinoRemovalScoreFilter((PlacedBlock)it);
            case 21:
                return GameState.linkedMinoRemovalFilter((PlacedBlock)it);
            case 22:
                return GameState.isClearCycleBlock((PlacedBlock)it);
            case 23:
                return GameState.powerupSortKey((PowerupType)it);
            case 24:
                return GameState.groundswellTargetId((PlacedBlock)it);
            case 25:
                return GameState.removeOneBasicXForPowerup2((PlacedBlock)it);
            case 26:
                return GameState.colorToBlockKey((Color)it);
            case 27:
                return GameState.blitzAmorColumnSweepKey((GameState.BlitzAmorColumnSweep)it);
            case 28:
                return GameState.isDeltaReplacementPowerup((PowerupType)it);
            // The default branch expects an Integer, so an id outside 0–28 combined with a
            // non-Integer argument throws ClassCastException here rather than being rejected at
            // construction.
            default:
                return GameState.integerIdentity((Integer)it);
        }
    }
}
