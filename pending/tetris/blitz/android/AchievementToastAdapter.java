/*
 * Wraps a toast view as a no-argument callback, so one class can stand in for several of the
 * view's actions, picked by an integer fixed at construction.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class AchievementToastAdapter implements Function0<Object> {
    public final int kind;
    public final AchievementToastView view;

    public AchievementToastAdapter(AchievementToastView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public Object invoke() {
        // Any kind outside 0 to 2, negative ones included, falls to finishAction.
        switch (kind) {
            case 0: return AchievementToastView.showAction(view);
            case 1: return AchievementToastView.dismissAction(view);
            case 2: return AchievementToastView.expandAction(view);
            default: return AchievementToastView.finishAction(view);
        }
    }
}
