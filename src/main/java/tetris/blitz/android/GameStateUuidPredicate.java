/*
 * Provides two predicates over one GameState and one column UUID, both fixed at construction.
 * invoke casts the argument and boxes the helper's primitive boolean result as a Boolean.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.UUID;

/** Two game state predicates in one class; {@code $id} picks which one runs. */
public final class GameStateUuidPredicate implements Function1 {
    public final int $id;
    public final GameState gameState;
    public final UUID columnID;

    public GameStateUuidPredicate(GameState gameState, UUID columnID, int index) {
        this.$id = index;
        this.gameState = gameState;
        this.columnID = columnID;
    }

    @Override
    public final Object invoke(Object arg0) {
        switch($id) {
            // Boolean.valueOf hands back the shared TRUE or FALSE instance, so repeated calls
            // allocate nothing new.
            case 0: return Boolean.valueOf(GameState.isClearCycleBlockForID(this.gameState, this.columnID, (PlacedBlock) arg0));
            // The default case takes an Integer rather than a PlacedBlock, so the argument type
            // must match the index used.
            default: return Boolean.valueOf(GameState.shouldBreakOdysseyAmplifierCascade(this.gameState, this.columnID, (Integer) arg0));
        }
    }
}
