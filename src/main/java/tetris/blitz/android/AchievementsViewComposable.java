/*
 * Binds an AchievementsView to one of ten of its composable content methods and exposes the pair
 * through the three-argument Kotlin function type, so one class can serve as many content lambdas.
 * Each invoke casts the caller's arguments to ComposeContext, Composer and Integer, passes them
 * after the view unchanged, and returns the chosen method's result. The case index is final, so
 * one instance always renders the same section.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// caseIndex selects which composable body of the view is run.
@SuppressWarnings("unchecked")
public final class AchievementsViewComposable implements Function3 {
    public final int caseIndex;
    public final AchievementsView view;

    public AchievementsViewComposable(AchievementsView view, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        // Cases 0 to 8 map one to one; any other index, including negatives, falls to
        // footerContent. An argument of the wrong type fails here with a ClassCastException,
        // before any content method runs.
        switch (this.caseIndex) {
            case 0:
                return AchievementsView.listContent(this.view, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            case 1:
                return AchievementsView.headerContent(this.view, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            case 2:
                return AchievementsView.titleContent(this.view, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            case 3:
                return AchievementsView.progressContent(this.view, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            case 4:
                return AchievementsView.rowContent(this.view, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            case 5:
                return AchievementsView.iconContent(this.view, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            case 6:
                return AchievementsView.rewardContent(this.view, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            case 7:
                return AchievementsView.backgroundContent(this.view, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            case 8:
                return AchievementsView.toolbarContent(this.view, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            default:
                return AchievementsView.footerContent(this.view, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
        }
    }
}
