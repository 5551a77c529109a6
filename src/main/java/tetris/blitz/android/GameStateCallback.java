/*
 * Binds a GameState and an int to one of ten GameState helpers and exposes the pair as a Kotlin
 * Function1. The helper can then be used where only a per-element argument is supplied, such as a
 * PlacedBlock or a row index. invoke passes the captured state and value plus the cast argument.
 * The order of state and value in each call follows the target helper's signature, not the
 * constructor that was used.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

/** Forwards its argument, together with the captured state and value, to the GameState callback selected by id. */
public final class GameStateCallback implements Function1 {
    public final int id;
    /**
     * Passed unchanged to every target; what it means depends on the helper the id selects.
     */
    public final int value;
    public final GameState state;

    /**
     * Both constructors produce the same state and differ only in parameter order, so either can
     * be used for any id.
     */
    public GameStateCallback(GameState state, int value, int id) {
        this.id = id;
        this.state = state;
        this.value = value;
    }

    public GameStateCallback(int value, GameState state, int id) {
        this.id = id;
        this.value = value;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        int value = this.value;
        GameState gameState = this.state;
        // Ids 0 to 8 have their own cases, and 9 or any other id goes to
        // convertCascadistRowToCascadeMinos2. The argument must match the case: an
        // OriginalBlitzFinisherTaggedCell for 0, a boxed Integer for 1, 5 and the default, a
        // DragonTrailBand for 6, and a PlacedBlock otherwise. A mismatch throws
        // ClassCastException.
        switch (this.id) {
            case 0:
                return GameState.restorePowerupActivationColor2(gameState, value, (OriginalBlitzFinisherTaggedCell) p1);
            case 1:
                return GameState.applyOdysseyFrenzyCascadeActivationPerks2(value, gameState, (Integer) p1);
            case 2:
                return GameState.shouldSettleCosmicShiftBlock(value, gameState, (PlacedBlock) p1);
            case 3:
                return GameState.blitzAmorOccupiedMinoFilter(value, gameState, (PlacedBlock) p1);
            case 4:
                return GameState.cosmicShiftGravityFilter(value, gameState, (PlacedBlock) p1);
            case 5:
                return GameState.restoreEmptiedFrenzyRowsAtomic(value, gameState, (Integer) p1);
            case 6:
                return GameState.mapDragonTrailBand(gameState, value, (GameState.DragonTrailBand) p1);
            case 7:
                return GameState.rowHasFrenzyBlock2(value, gameState, (PlacedBlock) p1);
            case 8:
                return GameState.applyGroundswellTransform2(value, gameState, (PlacedBlock) p1);
            default:
                return GameState.convertCascadistRowToCascadeMinos2(value, gameState, (Integer) p1);
        }
    }
}
