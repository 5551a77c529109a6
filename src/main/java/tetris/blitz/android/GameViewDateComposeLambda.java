/*
 * Captures a GameView, a long timestamp, a double amount and a Date. Each time the three-argument
 * compose function is invoked, it renders them through GameView.composeTimedContent.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.foundation.Date;
import skip.ui.ComposeContext;

public final class GameViewDateComposeLambda implements Function3 {
    public final GameView view;
    public final long timestamp;
    public final double amount;
    public final Date date;

    @Override
    public final Object invoke(Object context, Object composer, Object token) {
        // The call passes view, timestamp, date, amount, which differs from the constructor's
        // order of view, timestamp, amount, date.
        return GameView.composeTimedContent(view, timestamp, date, amount, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) token).intValue());
    }

    public GameViewDateComposeLambda(GameView view2, long timestamp2, double amount2, Date date2) {
        this.view = view2;
        this.timestamp = timestamp2;
        this.date = date2;
        this.amount = amount2;
    }
}
