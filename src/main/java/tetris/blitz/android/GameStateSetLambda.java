/*
 * Captures a GameState and a Set, so one of five set-based steps, such as clearing top rows or
 * removing the blocks in the set, can run later as a Function0. classId picks the step, and invoke
 * passes the state and the set unchanged. Any classId outside 0 to 3 removes the blocks in the
 * set.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.lib.Set;

public final class GameStateSetLambda implements Function0 {
    // Selects which game state step invoke dispatches to.
    public final int classId;
    public final GameState state;
    public final Set set;

    public GameStateSetLambda(Set set, GameState gameState, int i) {
        this.classId = i;
        this.state = gameState;
        this.set = set;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return GameState.clearTopRows(this.state, this.set);
            case 1:
                return GameState.startPopcornCloudsAction(this.state, this.set);
            case 2:
                return GameState.nostalgicQuakePowerupStep(this.state, this.set);
            case 3:
                return GameState.removeDeltaSweptBlockIDs2(this.state, this.set);
            default:
                return GameState.removeBlocksInSet(this.state, this.set);
        }
    }
}
