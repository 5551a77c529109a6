/*
 * Adapts one ScorePopupView into three-argument compose callbacks for its text, its body and four
 * coloured outlines. Each callback forwards the cast context, composer and changed value to a
 * static ScorePopupView function.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class ScorePopupViewComposeLambda implements Function3 {
    /**
     * Set once by the constructor, so one instance always draws the same layer.
     */
    public final int $$caseIndex;
    public final ScorePopupView view;

    public ScorePopupViewComposeLambda(ScorePopupView scorePopupView, int i) {
        this.$$caseIndex = i;
        this.view = scorePopupView;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object context, Object composer, Object changed) {
        // Indexes 1 and 2 are the popup text and the body. The outlines are purple at 0, blue at 3
        // and yellow at 4, and pink for 5 and any other value, so an unknown index draws the pink
        // outline.
        switch (this.$$caseIndex) {
            case 0:
                return ScorePopupView.composePurpleOutline(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            case 1:
                return ScorePopupView.composePopupText(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            case 2:
                return ScorePopupView.composeBody(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            case 3:
                return ScorePopupView.composeBlueOutline(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            case 4:
                return ScorePopupView.composeYellowOutline(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            default:
                return ScorePopupView.composePinkOutline(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
        }
    }
}
