/*
 * A one-argument function with three bodies that share an index and an untyped target. Case 0
 * treats the target as a Function1 and calls GameState.Companion.randomReelStartOffset. Case 1
 * calls a GameView horizontal-move timer tick. Any other index calls
 * PowerupSelectionView.selectedSlotTap with a CGPoint.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Timer;
import skip.lib.CGPoint;

public final class GameViewLambda2 implements Function1 {
    // Selects which lambda body invoke() runs.
    public final int caseIndex;
    public final int index;
    public final Object target;

    /**
     * Sets caseIndex to 1, so this form always pairs the GameView with the timer tick.
     */
    public GameViewLambda2(GameView target, int index) {
        this.caseIndex = 1;
        this.target = target;
        this.index = index;
    }

    /**
     * The caller must give a target whose type matches caseIndex. A mismatch shows up only as a
     * ClassCastException inside invoke().
     */
    public GameViewLambda2(int index, int caseIndex, Object target) {
        this.caseIndex = caseIndex;
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1) {
        int caseIndex = this.caseIndex;
        Object target = this.target;
        int index = this.index;
        switch (caseIndex) {
            case 0:
                {
                    Function1 createRandom = (Function1)target;
                    return tetris.blitz.android.GameState.Companion.randomReelStartOffset(index, (Integer)p1, createRandom);
                }
            case 1:
                return GameView.startControllerHorizontalMoveTimerTick((GameView)target, index, (Timer)p1);
            default:
                return PowerupSelectionView.selectedSlotTap(index, (PowerupSelectionView)target, (CGPoint)p1);
        }
    }
}
