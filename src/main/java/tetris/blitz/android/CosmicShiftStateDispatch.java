/*
 * Binds a GameState and its cosmic-shift presentation state so that one Function0 can run any of
 * six cosmic-shift powerup steps, chosen by classId. Each invoke() passes both references to a
 * static GameState method. The class keeps no state beyond these two final references.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class CosmicShiftStateDispatch implements Function0 {

    // Selects which lambda body invoke() runs.
    public final int classId;
    public final GameState state;
    public final GameState.CosmicShiftPresentationState presentationState;

    public CosmicShiftStateDispatch(GameState state, GameState.CosmicShiftPresentationState presentationState, int classId) {
        this.classId = classId;
        this.state = state;
        this.presentationState = presentationState;
    }

    @Override
    public Object invoke() {
        switch (this.classId) {
            case 0:
                return GameState.prepareCosmicShiftPowerup(this.state, this.presentationState);
            case 1:
                return GameState.resetCosmicShiftPowerup(this.state, this.presentationState);
            case 2:
                return GameState.beginCosmicShiftPowerup(this.state, this.presentationState);
            case 3:
                return GameState.finishCosmicShiftPowerup(this.state, this.presentationState);
            case 4:
                return GameState.runCosmicShiftPowerup(this.state, this.presentationState);
        }
        // Fallback for classId 5 and for every value outside 0 to 4.
        return GameState.startCosmicShiftPowerup(this.state, this.presentationState);
    }
}
