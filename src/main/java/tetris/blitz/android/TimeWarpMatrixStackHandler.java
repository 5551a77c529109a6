/*
 * Turns two static TimeWarpMatrixStack methods into one one-argument Kotlin function bound to a
 * stack. Index 0 takes an Integer, every other index takes a VisibleMatrixFrame, and invoke casts
 * the argument to match.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

public final class TimeWarpMatrixStackHandler implements Function1 {
    // Index of the forwarded call in invoke().
    public final int caseIndex;
    public final TimeWarpMatrixStack stack;

    public TimeWarpMatrixStackHandler(TimeWarpMatrixStack stack, int caseIndex) {
        this.caseIndex = caseIndex;
        this.stack = stack;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.caseIndex) {
            case 0:
                return TimeWarpMatrixStack.visibleFrameAt(this.stack, (Integer) value);
            default:
                return TimeWarpMatrixStack.visibleFrameView(this.stack, (TimeWarpMatrixStack.VisibleMatrixFrame) value);
        }
    }
}
