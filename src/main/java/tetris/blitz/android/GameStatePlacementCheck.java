/*
 * Binds a GameState and a CosmicShiftSegment into a one-argument predicate over PlacedBlock that
 * asks whether the block should move (mode 0), compress (mode 1) or reverse (any other mode) in
 * that segment.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

public final class GameStatePlacementCheck implements Function1 {
    // Selects which call invoke forwards to.
    public final int mode;
    public final GameState state;
    public final GameState.CosmicShiftSegment segment;

    public GameStatePlacementCheck(GameState state, GameState.CosmicShiftSegment segment, int mode) {
        this.mode = mode;
        this.state = state;
        this.segment = segment;
    }

    @Override
    public final Object invoke(Object arg) {
        // The boolean from the chosen check is held in result and boxed on return, so callers
        // receive a Boolean object.
        boolean result;
        int mode = this.mode;
        GameState.CosmicShiftSegment segment = this.segment;
        GameState state = this.state;
        // The argument is cast once before the switch, so a non-PlacedBlock argument fails the
        // same way in every mode.
        PlacedBlock block = (PlacedBlock) arg;
        switch (mode) {
            case 0: {
                result = GameState.shouldMoveCosmicShiftBlock(state, segment, block);
                break;
            }
            case 1: {
                result = GameState.shouldCompressCosmicShiftBlock(state, segment, block);
                break;
            }
            default: {
                result = GameState.shouldReverseCosmicShiftBlock(state, segment, block);
                break;
            }
        }
        return result;
    }
}
