/*
 * One-argument slide-step closure that captures a BlitzMutableBox and a GameState and casts its
 * argument to a Tuple2. It passes all three to animateBulldozerSlideStep for kind 0 or to
 * animateTwinRamsSlide3 otherwise.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Tuple2;

/**
 * Slide-step closure over a mutable box and the game state, selected by {@code kind}.
 */
public final class BlitzBoxTupleFunction implements Function1 {
    public final int kind;
    public final BlitzMutableBox box;
    public final GameState state;

    public BlitzBoxTupleFunction(BlitzMutableBox box, GameState state, int kind) {
        this.kind = kind;
        this.box = box;
        this.state = state;
    }

    @Override
    public Object invoke(Object p1) {
        // An argument that is not a Tuple2 fails here with ClassCastException, whichever kind is
        // set.
        Tuple2 input = (Tuple2)p1;
        if (this.kind == 0) {
            return GameState.animateBulldozerSlideStep(this.box, this.state, input);
        }
        return GameState.animateTwinRamsSlide3(this.box, this.state, input);
    }
}
