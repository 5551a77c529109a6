/*
 * Presents the board content and the overlay content of one AndroidNativeGameplayBoard as
 * three-argument functions. Variant 0 calls boardContent and any other value calls overlayContent.
 * Each call passes the captured board, followed by the ComposeContext, the Composer and the
 * unboxed int cast from the arguments.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class NativeGameplayBoardComposable implements Function3 {
    // Selects which lambda body invoke() runs.
    public final int variant;

    public final AndroidNativeGameplayBoard board;
    public NativeGameplayBoardComposable(AndroidNativeGameplayBoard board, int variant) {
        this.variant = variant;
        this.board = board;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        switch (variant) {
            case 0: {
                var context = (ComposeContext)p1;
                var composer = (Composer)p2;
                var key = ((Integer)p3).intValue();
                return AndroidNativeGameplayBoard.boardContent(board, context, composer, key);
            }
            // Any non-zero variant, not only 1, selects the overlay.
            default: {
                var context = (ComposeContext)p1;
                var composer = (Composer)p2;
                var key = ((Integer)p3).intValue();
                return AndroidNativeGameplayBoard.overlayContent(board, context, composer, key);
            }
        }
    }
}
