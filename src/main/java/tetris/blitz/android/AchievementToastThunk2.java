/*
 * Binds an AchievementToastView to one of five static compose functions, so the pair can be passed
 * as a Kotlin Function3 that takes a ComposeContext, a Composer and a boxed int. Each invoke
 * forwards the stored view first, then the context, the composer and the unboxed int, to the
 * function the index picks, and returns its result.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class AchievementToastThunk2 implements Function3 {
    public final int dispatchIndex;
    public final AchievementToastView view;

    @Override
    public final Object invoke(Object context, Object composer, Object changed) {
        // Indexes 0 to 3 pick the background, icon, title and subtitle. Any other value renders
        // through composeToastContent.
        switch (this.dispatchIndex) {
            case 0:
                // The third argument is unboxed with intValue, so it must be a non-null Integer.
                return AchievementToastView.composeToastBackground(this.view, (ComposeContext) context, (Composer) composer, ((Integer) changed).intValue());
            case 1:
                return AchievementToastView.composeToastIcon(this.view, (ComposeContext) context, (Composer) composer, ((Integer) changed).intValue());
            case 2:
                return AchievementToastView.composeToastTitle(this.view, (ComposeContext) context, (Composer) composer, ((Integer) changed).intValue());
            case 3:
                return AchievementToastView.composeToastSubtitle(this.view, (ComposeContext) context, (Composer) composer, ((Integer) changed).intValue());
            default:
                return AchievementToastView.composeToastContent(this.view, (ComposeContext) context, (Composer) composer, ((Integer) changed).intValue());
        }
    }

    public AchievementToastThunk2(AchievementToastView view, int dispatchIndex) {
        this.dispatchIndex = dispatchIndex;
        this.view = view;
    }
}
