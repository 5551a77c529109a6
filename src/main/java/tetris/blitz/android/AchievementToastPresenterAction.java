/*
 * Binds an AchievementToastPresenter into a one-argument Kotlin function that forwards to a
 * layout, pending-change or animation-date handler picked by mode, passing the presenter first and
 * the cast argument second.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;
import skip.lib.Array;
import skip.ui.GeometryProxy;

public final class AchievementToastPresenterAction implements Function1 {
    // Selects which call invoke forwards to.
    public final int mode;
    public final AchievementToastPresenter presenter;

    public AchievementToastPresenterAction(AchievementToastPresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object arg) {
        int mode = this.mode;
        AchievementToastPresenter presenter = this.presenter;
        switch (mode) {
            case 0: {
                return AchievementToastPresenter.toastLayer(presenter, (GeometryProxy) arg);
            }
            case 1: {
                return AchievementToastPresenter.presentOnPendingChange(presenter, (Array) arg);
            }
            // Every mode other than 0 and 1 reaches updateAnimationStartedAt, so those instances
            // must only ever be invoked with a Date.
            default: {
                return AchievementToastPresenter.updateAnimationStartedAt(presenter, (Date) arg);
            }
        }
    }
}
