/*
 * Wraps one AchievementsView and a case number into a no-argument function. Its invoke() passes
 * that view to one of eleven static AchievementsView action methods and returns that method's
 * result. The case is fixed at construction, so this one class serves as every action callback for
 * the view.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class AchievementsViewLambda implements Function0 {
    // Selects which lambda body invoke() runs.
    public final int caseIndex;
    public final AchievementsView view;

    public AchievementsViewLambda(AchievementsView view, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        int caseIndex = this.caseIndex;
        AchievementsView view = this.view;
        switch (caseIndex) {
            case 0:
                return AchievementsView.closeAction(view);
            case 1:
                return AchievementsView.refreshAction(view);
            case 2:
                return AchievementsView.toggleFilterAction(view);
            case 3:
                return AchievementsView.showDetailsAction(view);
            case 4:
                return AchievementsView.hideDetailsAction(view);
            case 5:
                return AchievementsView.claimRewardAction(view);
            case 6:
                return AchievementsView.shareAction(view);
            case 7:
                return AchievementsView.scrollToTopAction(view);
            case 8:
                return AchievementsView.openCategoryAction(view);
            case 9:
                return AchievementsView.resetFilterAction(view);
            // Any caseIndex outside 0 to 9, including a negative one, falls through to
            // loadMoreAction, so an unexpected index still runs an action instead of failing.
            default:
                return AchievementsView.loadMoreAction(view);
        }
    }
}
