/*
 * Renders a TimeWarpMatrixStack through a Function3: selector 0 composes the body and any other
 * selector composes the stack content.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class TimeWarpMatrixStackRenderer implements Function3 {
    public final TimeWarpMatrixStack stack;

    // Chooses which content method invoke() forwards to
    public final int selector;

    public TimeWarpMatrixStackRenderer(TimeWarpMatrixStack stack, int selector) {
        this.selector = selector;
        this.stack = stack;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {

        // The three arguments are cast before the call; the third must be a non-null Integer for
        // unboxing to succeed.
        switch (selector) {
            default:
                return TimeWarpMatrixStack.composeStackContent(this.stack, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
            case 0:
                return TimeWarpMatrixStack.composeBody(this.stack, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);

        }


    }
}
