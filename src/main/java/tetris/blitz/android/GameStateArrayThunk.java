/*
 * Binds a GameState and an Array of selected powerups to a fixed index. Each invoke forwards both
 * to one of three static GameState methods and returns what that method returns. The fields are
 * final, so every call passes the same pair.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.lib.Array;

public final class GameStateArrayThunk implements Function0 {
    // Index of the forwarded call in invoke().
    public final int caseIndex;
    public final Array selectedPowerups;
    public final GameState gameState;

    public GameStateArrayThunk(GameState gameState, Array selectedPowerups, int caseIndex) {
        this.caseIndex = caseIndex;
        this.gameState = gameState;
        this.selectedPowerups = selectedPowerups;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return GameState.startFrenzyAnimationTimer2(this.gameState, this.selectedPowerups);
            case 1:
                return GameState.activateBlitznPowerupStep(this.gameState, this.selectedPowerups);
            // Indexes other than 0 and 1, negative ones included, all reach
            // activateMinoRainFinisher2.
            default:
                return GameState.activateMinoRainFinisher2(this.gameState, this.selectedPowerups);
        }
    }
}
