/*
 * Forwards an Array argument to one of three static GameState handlers along with the InOut
 * captured at construction, so repeated calls all act on the same holder object.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Array;
import skip.lib.InOut;

public final class GameStateArrayHandler implements Function1 {
    /** Selects which of the merged lambda bodies {@link #invoke} runs. */
    public final int variant;
    public final InOut inOut;

    public GameStateArrayHandler(InOut inOut, int variant) {
        this.variant = variant;
        this.inOut = inOut;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Variant 2 and any other unmatched value use handleThirdArray.
        return switch (this.variant) {
            case 0 -> GameState.handleFirstArray(this.inOut, (Array) obj);
            case 1 -> GameState.handleSecondArray(this.inOut, (Array) obj);
            default -> GameState.handleThirdArray(this.inOut, (Array) obj);
        };
    }
}
