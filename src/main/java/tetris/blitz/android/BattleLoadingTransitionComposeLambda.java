/*
 * Wraps a BattleLoadingTransitionView and a progress value as a three-argument compose callback.
 * The index chosen at construction fixes which of four static compose functions each invoke runs.
 * Every target receives progress first, then the view, then the cast context, composer and changed
 * value.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class BattleLoadingTransitionComposeLambda implements Function3 {
    public final int $$caseIndex;
    public final double progress;
    public final BattleLoadingTransitionView view;

    /**
     * Always builds the background variant, because it hard-wires $$caseIndex to 1. Its arguments
     * come in progress-then-view order, unlike the other constructor.
     */
    public BattleLoadingTransitionComposeLambda(double progress, BattleLoadingTransitionView battleLoadingTransitionView) {
        this.$$caseIndex = 1;
        this.progress = progress;
        this.view = battleLoadingTransitionView;
    }

    public BattleLoadingTransitionComposeLambda(BattleLoadingTransitionView battleLoadingTransitionView, double progress, int i) {
        this.$$caseIndex = i;
        this.view = battleLoadingTransitionView;
        this.progress = progress;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object context, Object composer, Object changed) {
        // Indexes 0, 1 and 2 map to content, background and overlay; 3 and any other value reach
        // composeProgressContent.
        switch (this.$$caseIndex) {
            case 0:
                return BattleLoadingTransitionView.composeContent(this.progress, this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            case 1:
                return BattleLoadingTransitionView.composeBackground(this.progress, this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            case 2:
                return BattleLoadingTransitionView.composeOverlay(this.progress, this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            default:
                return BattleLoadingTransitionView.composeProgressContent(this.progress, this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
        }
    }
}
