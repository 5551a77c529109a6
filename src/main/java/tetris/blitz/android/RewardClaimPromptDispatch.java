/*
 * Gives a TournamentRewardClaimPrompt one Function0 class for six pieces of its UI: the claim and
 * dismiss buttons, the content, the reward summary, the title and the message. classId picks the
 * piece on each invoke().
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class RewardClaimPromptDispatch implements Function0 {

    // Selects which lambda body invoke() runs.
    public final int classId;
    public final TournamentRewardClaimPrompt prompt;

    public RewardClaimPromptDispatch(TournamentRewardClaimPrompt prompt, int classId) {
        this.classId = classId;
        this.prompt = prompt;
    }

    @Override
    public Object invoke() {
        switch (this.classId) {
            case 0:
                return TournamentRewardClaimPrompt.claimButton(this.prompt);
            case 1:
                return TournamentRewardClaimPrompt.dismissButton(this.prompt);
            case 2:
                return TournamentRewardClaimPrompt.promptContent(this.prompt);
            case 3:
                return TournamentRewardClaimPrompt.rewardSummary(this.prompt);
            case 4:
                return TournamentRewardClaimPrompt.titleView(this.prompt);
        }
        // Fallback for classId 5 and any out-of-range value.
        return TournamentRewardClaimPrompt.messageView(this.prompt);
    }
}
