/*
 * Packages a MainMenuView and a TournamentFinishedRewardPrompt with either the claim or the
 * dismiss action as a no-argument Kotlin function, so the chosen action can be run later without
 * arguments.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

// caseIndex selects which main menu action is run for the reward prompt.
@SuppressWarnings("unchecked")
public final class MainMenuTournamentThunk implements Function0<Object> {
    public final int caseIndex;
    public final MainMenuView view;
    public final TournamentFinishedRewardPrompt prompt;

    public MainMenuTournamentThunk(MainMenuView view, TournamentFinishedRewardPrompt prompt, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
        this.prompt = prompt;
    }

    @Override
    public final Object invoke() {
        // Index 0 claims; every other index dismisses.
        switch (this.caseIndex) {
            case 0:
                return MainMenuView.claimTournamentReward(this.view, this.prompt);
            default:
                return MainMenuView.dismissTournamentReward(this.view, this.prompt);
        }
    }
}
