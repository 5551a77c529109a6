/*
 * Wraps a DailyChallengeResultView as a three-argument composable content function, with the tag
 * selecting which section builder draws: 0 header, 1 score, 2 rewards, anything else buttons.
 * invoke casts its arguments to ComposeContext, Composer and int and hands them on with the view.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class DailyChallengeResultContent implements Function3 {
    public final int tag;
    public final DailyChallengeResultView view;

    public DailyChallengeResultContent(DailyChallengeResultView dailyChallengeResultView, int i) {
        this.tag = i;
        this.view = dailyChallengeResultView;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p1, Object p2, Object p3) {
        ComposeContext composeContext = (ComposeContext) p1;
        Composer composer = (Composer) p2;
        // The int goes straight through to the builder; a null or non-Integer third argument fails
        // here with an exception before any section is drawn.
        int intValue = (Integer) p3;
        switch (this.tag) {
            case 0:
                return DailyChallengeResultView.resultHeaderContent(this.view, composeContext, composer, intValue);
            case 1:
                return DailyChallengeResultView.resultScoreContent(this.view, composeContext, composer, intValue);
            case 2:
                return DailyChallengeResultView.resultRewardsContent(this.view, composeContext, composer, intValue);
            default:
                return DailyChallengeResultView.resultButtonsContent(this.view, composeContext, composer, intValue);
        }
    }
}
