/*
 * A zero-argument action bound to an AndroidNativeGameplayBoard that runs one of ten board
 * operations by branch. Branches 1 to 5 are the dispatch variants, and 0, 6, 7, 8 and default are
 * the invoke variants, each covering rotate, cycle placements, swipe feedback, soft drop and hard
 * drop.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class NativeGameplayBoardAction implements Function0 {
    public final int branch;
    public final AndroidNativeGameplayBoard board;

    @Override
    public final Object invoke() {
        switch (branch) {
            case 0:
                // Branches 0 and 5 differ only in invoke versus dispatch, and the same pairing
                // holds for 1 and 6, 2 and 7, 3 and 8, and 4 and default.
                return Boolean.valueOf(AndroidNativeGameplayBoard.invokeClassicRotate(board));
            case 1:
                return AndroidNativeGameplayBoard.dispatchCyclePlacements(board);
            case 2:
                return AndroidNativeGameplayBoard.dispatchSwipeFeedback(board);
            case 3:
                return Boolean.valueOf(AndroidNativeGameplayBoard.dispatchClassicSoftDrop(board));
            case 4:
                return AndroidNativeGameplayBoard.dispatchClassicHardDrop(board);
            case 5:
                return Boolean.valueOf(AndroidNativeGameplayBoard.dispatchClassicRotate(board));
            case 6:
                return AndroidNativeGameplayBoard.invokeCyclePlacements(board);
            case 7:
                return AndroidNativeGameplayBoard.invokeSwipeFeedback(board);
            case 8:
                return Boolean.valueOf(AndroidNativeGameplayBoard.invokeClassicSoftDrop(board));
            default:
                return AndroidNativeGameplayBoard.invokeClassicHardDrop(board);
        }
    }

    public NativeGameplayBoardAction(AndroidNativeGameplayBoard board2, int branch2) {
        branch = branch2;
        this.board = board2;
    }
}
