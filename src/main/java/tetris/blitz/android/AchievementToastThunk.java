/*
 * Pairs an AchievementToastPresenter with a kind code, and each invoke returns what one of the
 * presenter's static helpers gives for it: 0 runs presentNextOnAppear, 1 runs
 * activeAchievementIDState, 2 runs animationStartedAtState, and anything else runs
 * presentNextAction.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/**
 * Closure that calls one of the achievement toast presenter's helpers, selected by {@code kind}.
 */
public final class AchievementToastThunk implements Function0 {
    public final int kind;
    public final AchievementToastPresenter presenter;

    public AchievementToastThunk(AchievementToastPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                return AchievementToastPresenter.presentNextOnAppear(this.presenter);
            case 1:
                return AchievementToastPresenter.activeAchievementIDState(this.presenter);
            case 2:
                return AchievementToastPresenter.animationStartedAtState(this.presenter);
            // Any kind outside 0 to 2 lands here, so a mistyped code runs presentNextAction
            // instead of throwing.
            default:
                return AchievementToastPresenter.presentNextAction(this.presenter);
        }
    }
}
