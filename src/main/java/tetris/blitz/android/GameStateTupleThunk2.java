/*
 * Captures a GameState, a long, a Tetromino, a Tuple3 and an index so that one of two static
 * GameState methods can run later through a Kotlin Function0. The selector is the last constructor
 * parameter: 0 picks c1, and any other value picks s1.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.lib.Tuple3;

/** Deferred calls into {@link GameState}; {@code selector} picks which one runs. */
public final class GameStateTupleThunk2 implements Function0 {
    public final GameState $fallbackState;
    public final Tuple3 $seeded;
    public final Tetromino $t1;
    public final long $t2;
    public final int $index;
    public final int selector;

    /**
     * Parameters arrive as state, long, tetromino, tuple, index and selector, and the first five
     * are forwarded to the target in that same order.
     */
    public GameStateTupleThunk2(GameState gameState, long j, Tetromino tetromino, Tuple3 tuple3, int i, int i2) {
        this.selector = i2;
        this.$fallbackState = gameState;
        this.$t2 = j;
        this.$t1 = tetromino;
        this.$seeded = tuple3;
        this.$index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final java.lang.Object invoke() {
        switch (this.selector) {
            case 0:
                return GameState.c1(this.$fallbackState, this.$t2, this.$t1, this.$seeded, this.$index);
            default:
                return GameState.s1(this.$fallbackState, this.$t2, this.$t1, this.$seeded, this.$index);
        }
    }
}
