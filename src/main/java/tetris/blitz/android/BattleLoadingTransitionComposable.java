/*
 * Exposes one of two BattleLoadingTransitionView content methods as a three-argument Kotlin
 * function bound to a fixed view, forwarding the compose context, Composer and Integer arguments
 * unchanged.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// caseIndex selects which composable body of the view is run.
@SuppressWarnings("unchecked")
public final class BattleLoadingTransitionComposable implements Function3 {
    public final int caseIndex;
    public final BattleLoadingTransitionView view;

    public BattleLoadingTransitionComposable(BattleLoadingTransitionView view, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        // Only index 0 selects transitionContent; any other value, such as 1 or -1, selects
        // loadingContent.
        switch (this.caseIndex) {
            case 0:
                return BattleLoadingTransitionView.transitionContent(this.view, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            default:
                return BattleLoadingTransitionView.loadingContent(this.view, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
        }
    }
}
