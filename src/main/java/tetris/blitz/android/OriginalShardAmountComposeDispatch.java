/*
 * Binds an OriginalBlitzShardAmountView to a three-argument composable function that draws its
 * body through one of two calls: composeBody for case 0 and composeBody2 for every other number.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// Lambda class shared by several callbacks; caseIndex selects which one runs.
public final class OriginalShardAmountComposeDispatch implements Function3 {

    public OriginalShardAmountComposeDispatch(OriginalBlitzShardAmountView view, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        switch (this.caseIndex) {
            case 0:
                // The context and Composer are cast and the int is unboxed in argument order, so a
                // wrong type in any position fails with ClassCastException before the target is
                // called.
                return OriginalBlitzShardAmountView.composeBody(this.view, (ComposeContext) object, (Composer) object2, ((Integer) object3).intValue());
            default:
                return OriginalBlitzShardAmountView.composeBody2(this.view, (ComposeContext) object, (Composer) object2, ((Integer) object3).intValue());
        }
    }

    public final int caseIndex;
    public final OriginalBlitzShardAmountView view;
}
