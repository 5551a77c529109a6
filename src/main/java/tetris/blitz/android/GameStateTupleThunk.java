/*
 * Pairs a GameState with a Tuple2 and, when invoked, hands both to applyPlacement,
 * previewPlacement, clearPlacement or commitPlacement on GameState, for modes 0, 1, 2 and any
 * other value respectively.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.lib.Tuple2;

public final class GameStateTupleThunk implements Function0 {
    public GameStateTupleThunk(GameState state, Tuple2 tuple, int mode) {
        this.mode = mode;
        this.state = state;
        this.tuple = tuple;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return GameState.applyPlacement(this.state, this.tuple);
            case 1:
                return GameState.previewPlacement(this.state, this.tuple);
            case 2:
                return GameState.clearPlacement(this.state, this.tuple);
            default:
                return GameState.commitPlacement(this.state, this.tuple);
        }
    }

    public final int mode;

    /**
     * The Tuple2 is held as a raw type, so this class checks none of its element types and passes
     * it to the placement methods as given.
     */
    public final Tuple2 tuple;

    public final GameState state;
}
