/*
 * Lets a DailyChallengeResultView hand out no-argument callbacks, such as the continue action, the
 * start of the result music and several builders, as Function0 values. The constructor fixes
 * classId and the view. invoke calls the matching static with the view and returns its result. Any
 * classId outside 0 to 4 yields the score label.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class DailyChallengeResultViewLambda implements Function0 {
    // Selects which view callback invoke dispatches to.
    public final int classId;
    public final DailyChallengeResultView view;

    public DailyChallengeResultViewLambda(DailyChallengeResultView dailyChallengeResultView, int i) {
        this.classId = i;
        this.view = dailyChallengeResultView;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return DailyChallengeResultView.continueAction(this.view);
            case 1:
                return DailyChallengeResultView.screenBuilder(this.view);
            case 2:
                return DailyChallengeResultView.startResultMusic(this.view);
            case 3:
                return DailyChallengeResultView.headerBuilder(this.view);
            case 4:
                return DailyChallengeResultView.paddedStackBuilder(this.view);
            default:
                return DailyChallengeResultView.scoreLabel(this.view);
        }
    }
}
