/*
 * Packs a daily challenges view with an index into a no-argument function, so one class can stand
 * for twelve different builders, back-navigation handlers and state lookups on that view. The
 * index is fixed at construction and read on every invoke, so the same instance always routes to
 * the same member. Whatever that member returns is passed back unchanged as an Object.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/**
 * Runs one of the daily challenges view's builders and actions, chosen by index.
 */
@SuppressWarnings("all")
public final class DailyChallengesRouter implements Function0 {
    public final int index;
    public final DailyChallengesView view;

    public DailyChallengesRouter(DailyChallengesView view, int index) {
        this.index = index;
        this.view = view;
    }

    @Override
    public Object invoke() {
        switch (this.index) {
            case 0:
                return DailyChallengesView.challengeListBuilder(this.view);
            case 1:
                return DailyChallengesView.buildRowsSection(this.view);
            case 2:
                return DailyChallengesView.handleBackPressed(this.view);
            case 3:
                return DailyChallengesView.difficultyState(this.view);
            case 4:
                return DailyChallengesView.selectedDifficultyState(this.view);
            case 5:
                return DailyChallengesView.resetTimerState(this.view);
            case 6:
                return DailyChallengesView.makeChallengeView(this.view);
            case 7:
                return DailyChallengesView.buildStackContent(this.view);
            case 8:
                return DailyChallengesView.buildBodyView(this.view);
            case 9:
                return DailyChallengesView.navigateBackToChallengeList(this.view);
            case 10:
                return DailyChallengesView.challengeListForView(this.view);
            // Only indexes 0 through 10 are matched; 11 and every out-of-range value run
            // buildDailyRowsView.
            default:
                return DailyChallengesView.buildDailyRowsView(this.view);
        }
    }
}
