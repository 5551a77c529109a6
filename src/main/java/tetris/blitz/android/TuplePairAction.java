/*
 * Binds one Tuple2 into a one-argument Kotlin function that combines it with a Tuple2 argument,
 * through GameModelKt.addKickOffsets for mode 0 or GameState.applyOffset for every other mode; the
 * captured pair is always the first argument.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Tuple2;

public final class TuplePairAction implements Function1 {
    // Selects which call invoke forwards to.
    public final int mode;
    public final Tuple2 pair;

    public TuplePairAction(Tuple2 pair, int mode) {
        this.mode = mode;
        this.pair = pair;
    }

    @Override
    public final Object invoke(Object arg) {
        int mode = this.mode;
        Tuple2 pair = this.pair;
        switch (mode) {
            case 0: {
                return GameModelKt.addKickOffsets(pair, (Tuple2) arg);
            }
            default: {
                return GameState.applyOffset(pair, (Tuple2) arg);
            }
        }
    }
}
