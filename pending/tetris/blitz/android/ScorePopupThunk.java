/*
 * Wraps one of four ScorePopupView actions as a no-argument Kotlin function bound to a fixed view,
 * so the action can be passed around and run later.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

// caseIndex selects which score popup action is run.
@SuppressWarnings("unchecked")
public final class ScorePopupThunk implements Function0<Object> {
    public final int caseIndex;
    public final ScorePopupView view;

    public ScorePopupThunk(ScorePopupView view, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        // Indexes 0 to 2 pick their own action; every other value, negative ones too, runs
        // finishAnimation.
        switch (this.caseIndex) {
            case 0:
                return ScorePopupView.startAnimation(this.view);
            case 1:
                return ScorePopupView.fadeOut(this.view);
            case 2:
                return ScorePopupView.scaleUp(this.view);
            default:
                return ScorePopupView.finishAnimation(this.view);
        }
    }
}
