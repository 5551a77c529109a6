/*
 * Binds a DailyChallengesView to a selector and serves as a one-argument callback. It routes an
 * incoming value to one of six handlers: date selected, date changed, difficulty selected, size
 * changed, notification or timer tick.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;
import skip.foundation.Notification;
import skip.foundation.Timer;

public final class DailyChallengesViewFunction implements Function1 {
    public final int kind;
    public final DailyChallengesView view;

    public DailyChallengesViewFunction(DailyChallengesView target, int kind) {
        this.kind = kind;
        this.view = target;
    }

    @Override
    public final Object invoke(Object p0) {
        int kind = this.kind;
        DailyChallengesView view = this.view;
        // The argument is cast to the type the chosen handler needs: Date for kinds 0 and 1, then
        // DailyChallengeDifficulty, BlitzSizeProxy, Notification and Timer, so a mismatched value
        // throws ClassCastException.
        switch (kind) {
            case 0:
                return DailyChallengesView.onDateSelected(view, (Date) p0);
            case 1:
                return DailyChallengesView.onDateChanged(view, (Date) p0);
            case 2:
                return DailyChallengesView.onDifficultySelected(view, (DailyChallengeDifficulty) p0);
            case 3:
                // Unlike the other handlers, this one takes the proxy before the view.
                return DailyChallengesView.onSizeChanged((BlitzSizeProxy) p0, view);
            case 4:
                return DailyChallengesView.onNotification(view, (Notification) p0);
            default:
                return DailyChallengesView.onTimerTick(view, (Timer) p0);
        }
    }
}
