/*
 * Sends a single argument, together with the GameState captured at construction, to one of thirty
 * static GameState helpers chosen by an int kind. This lets one Function1 class serve as the
 * callback for many state updates. Both fields are final, so an instance stays bound to one helper
 * and one game state. The game state is held by reference, so each call works on the live object
 * rather than a copy.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;
import skip.foundation.UUID;
import skip.lib.Array;
import skip.lib.Dictionary;
import skip.lib.Set;
import skip.lib.Tuple2;

// Forwards a single argument to the GameState lambda body selected by kind.
public final class GameStateDispatchFunction implements Function1 {

    public final int kind;
    /**
     * Passed to the helper on every call. The constructor does not check it for null.
     */
    public final GameState instance;

    public GameStateDispatchFunction(int kind, GameState instance) {
        this.kind = kind;
        this.instance = instance;
    }

    @Override
    public final Object invoke(Object obj) {
        // Where instance goes in the call depends on the helper. Cases 1, 2, 3, 11 and 22 pass the
        // argument first and the state second, and the others do the reverse, so any edited line
        // must follow its helper's signature.
        switch (kind) {
            case 0: return GameState.reverseGravityForCosmicShiftBlock(instance, (PlacedBlock)obj);
            case 1: return GameState.restoreEmptiedFrenzyRowsAtomically3((Integer)obj, instance);
            case 2: return GameState.restoreEmptiedFrenzyRowsCheck((Integer)obj, instance);
            case 3: return GameState.repeatLineScoreDelayAt((Integer)obj, instance);
            case 4: return GameState.handleDeferredLineClearSourceIDs(instance, (Set)obj);
            case 5: return GameState.recordGameplayTimestamp(instance, (Date)obj);
            case 6: return GameState.setSupernovaAccumulatedPowerupDeployments2(instance, (Array)obj);
            case 7: return GameState.popcornPopForBlock(instance, (UUID)obj);
            case 8: return GameState.setLastGameplayInputAt2(instance, (Date)obj);
            case 9: return GameState.hasSuperCrusherCompressionTarget(instance, (PlacedBlock)obj);
            case 10: return GameState.updateCrusherBulldozerComboQueueSourceIds(instance, (Set)obj);
            case 11: return GameState.validateAndRepairFrenzyRows2((Integer)obj, instance);
            case 12: return GameState.applyPowerupSelection(instance, (PowerupType)obj);
            case 13: return GameState.setFrenzyAnimDurations(instance, (Dictionary)obj);
            case 14: return GameState.setPendingPowerupArray(instance, (Array)obj);
            case 15: return GameState.setBlockPositionCache2(instance, (Dictionary)obj);
            case 16: return GameState.setBulldozerAnimationStartedAt(instance, (Date)obj);
            case 17: return GameState.recordLastTenSecondsSoundTime(instance, (Date)obj);
            case 18: return GameState.setActivatedPowerupTypes2(instance, (Array)obj);
            case 19: return GameState.setPowerupQueue2(instance, (Array)obj);
            case 20: return GameState.currentFrenzyRowNumbers3(instance, (PlacedBlock)obj);
            case 21: return GameState.applyPlaybackTuple(instance, (Tuple2)obj);
            // The argument is cast to Double here, unlike the Integer casts of other value cases.
            // Callers must therefore supply a boxed double, because an Integer such as 3 throws
            // ClassCastException.
            case 22: return GameState.crossfadeBackToBundledBackgroundMusic2((Double)obj, instance);
            case 23: return GameState.handleFrenzyAnimOffsets(instance, (Dictionary)obj);
            case 24: return GameState.setPowerupBag2(instance, (Array)obj);
            case 25: return GameState.updateLazerAnimationStart(instance, (Date)obj);
            case 26: return GameState.applyPendingImmediateQuakeActivations(instance, (Array)obj);
            case 27: return GameState.applyPendingPowerupActivations(instance, (Array)obj);
            case 28: return GameState.applyPendingOrderActivations(instance, (Array)obj);
            // Kind 29 and any value outside 0 to 28 land here, so an unknown kind runs the batch
            // helper instead of failing.
            default: return GameState.applyPendingActivationsBatch(instance, (Array)obj);
        }
    }
}
