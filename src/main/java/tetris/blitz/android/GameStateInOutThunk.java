/*
 * Holds a skip InOut reference, so one of three GameState functions can run later as a Kotlin
 * Function0. The same stored InOut object is passed on every call. Index 0 calls
 * steppedAxisAnimationStates, index 1 calls appendSteppedAxisAnimationStates, and any other value
 * calls appendSteppedAxisState.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.lib.InOut;

public final class GameStateInOutThunk implements Function0 {
    public final int dispatchIndex;
    public final InOut inOut;

    @Override
    public final Object invoke() {
        switch (this.dispatchIndex) {
            case 0:
                return GameState.steppedAxisAnimationStates(this.inOut);
            case 1:
                return GameState.appendSteppedAxisAnimationStates(this.inOut);
            default:
                return GameState.appendSteppedAxisState(this.inOut);
        }
    }

    public GameStateInOutThunk(InOut inOut, int dispatchIndex) {
        this.dispatchIndex = dispatchIndex;
        this.inOut = inOut;
    }
}
