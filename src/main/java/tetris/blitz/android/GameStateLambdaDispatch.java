/*
 * Pairs a GameState with one double and forwards both, plus the invocation argument, to one of two
 * GameState helpers.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Tuple3;

// Lambda class shared by several callbacks; caseIndex selects which one runs.
public final class GameStateLambdaDispatch implements Function1 {

    /**
     * Parameter order picks the case: (double, GameState) builds case 0, and the reversed order
     * (GameState, double) in the next constructor builds case 1.
     */
    public GameStateLambdaDispatch(double value, GameState state) {
        super();
        this.caseIndex = 0;
        this.value = value;
        this.state = state;
    }

    public GameStateLambdaDispatch(GameState state, double anchorCenterX) {
        super();
        this.caseIndex = 1;
        this.state = state;
        this.value = anchorCenterX;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.caseIndex) {
            case 0:
                // Case 0 expects an Integer argument and case 1 a Tuple3. The double is passed
                // before the state in case 0 and after it in case 1.
                return GameState.makeSupernovaReelPresentation2(this.value, this.state, (Integer) object);
            default:
                return GameState.makeFallingPowerupBlocks2(this.state, this.value, (Tuple3) object);
        }
    }

    public final int caseIndex;
    public final GameState state;
    public final double value;
}
