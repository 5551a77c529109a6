/*
 * Wraps one of two AchievementsView callbacks as a no-argument Kotlin function, holding the view
 * and a boolean so the call can run later, when invoke is called.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class AchievementsViewToggle implements Function0 {
    // Selects which handler invoke dispatches to.
    public final int mode;
    public final AchievementsView view;
    public final boolean flag;

    @Override
    public final Object invoke() {
        // Mode 0 reaches onToggleChanged; any other value, such as 1 or 7, falls to
        // onToggleConfirmed.
        switch (mode) {
            case 0:
                return AchievementsView.onToggleChanged(view, flag);
            default:
                return AchievementsView.onToggleConfirmed(view, flag);
        }
    }

    public AchievementsViewToggle(AchievementsView achievementsView, boolean z, int mode) {
        this.mode = mode;
        view = achievementsView;
        flag = z;
    }
}
