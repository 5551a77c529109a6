/*
 * Adapts a falling-blocks view and a captured Date to a three-argument compose function. invoke
 * forwards both, followed by the cast context, composer and Integer, to either the falling or the
 * landed content.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.foundation.Date;
import skip.ui.ComposeContext;

public final class FallingAnimationComposeDispatcher implements Function3 {
    public final FallingAnimationBlocksView view;
    public final Date date;
    public final int kind;

    public FallingAnimationComposeDispatcher(FallingAnimationBlocksView view, Date date, int kind) {
        this.kind = kind;
        this.view = view;
        this.date = date;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // The Date is fixed when the dispatcher is built, not read per call. Kind 0 draws falling
        // blocks and any other kind draws landed ones.
        switch (this.kind) {
            case 0:
                return FallingAnimationBlocksView.fallingBlocksContent(this.view, this.date, (ComposeContext)p1, (androidx.compose.runtime.Composer)p2, (Integer)p3);
        }
        return FallingAnimationBlocksView.landedBlocksContent(this.view, this.date, (ComposeContext)p1, (androidx.compose.runtime.Composer)p2, (Integer)p3);
    }
}
