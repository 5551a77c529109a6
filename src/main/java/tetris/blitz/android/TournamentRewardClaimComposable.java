/*
 * Exposes one of four content sections of a TournamentRewardClaimPrompt as a three-argument Kotlin
 * function. Title, reward, button and message can each be supplied as a lambda over the same
 * prompt. The three compose arguments are cast and forwarded after the prompt.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// caseIndex selects which composable body of the prompt is run.
@SuppressWarnings("unchecked")
public final class TournamentRewardClaimComposable implements Function3 {
    public final int caseIndex;
    public final TournamentRewardClaimPrompt prompt;

    public TournamentRewardClaimComposable(TournamentRewardClaimPrompt prompt, int caseIndex) {
        this.caseIndex = caseIndex;
        this.prompt = prompt;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        // Cases 0 to 2 are explicit; any other index, including negatives, draws the message.
        switch (this.caseIndex) {
            case 0:
                return TournamentRewardClaimPrompt.titleContent(this.prompt, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            case 1:
                return TournamentRewardClaimPrompt.rewardContent(this.prompt, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            case 2:
                return TournamentRewardClaimPrompt.buttonContent(this.prompt, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            default:
                return TournamentRewardClaimPrompt.messageContent(this.prompt, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
        }
    }
}
