/*
 * Wraps a captured Date as a one-argument Kotlin function and, on each call, forwards the date
 * plus the cast argument to one of five static checks chosen by mode. Both fields are final, so an
 * instance always runs the same check.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;
import skip.lib.Tuple2;

public final class DateEligibilityCheck implements Function1 {
    // Selects which call invoke forwards to.
    public final int mode;
    public final Date date;

    public DateEligibilityCheck(Date date, int mode) {
        this.mode = mode;
        this.date = date;
    }

    @Override
    public final Object invoke(Object arg) {
        int mode = this.mode;
        Date date = this.date;
        switch (mode) {
            case 0: {
                return TournamentsPlaceholderView.isEndingAfterDate(date, (HostedTournament) arg);
            }
            case 1: {
                return GameState.isStarfallCollisionDue(date, (GameState.StarfallCollisionPresentation) arg);
            }
            case 2: {
                return GameState.isScheduledEffectDue(date, (Tuple2) arg);
            }
            case 3: {
                return GameState.isPrinterPowerupDue(date, (Tuple2) arg);
            }
            // Any mode other than 0 to 3, including negative values, lands here, so the argument
            // must then be a TournamentLiveNotificationWindow or the cast throws
            // ClassCastException.
            default: {
                return TournamentLiveNotificationPlanner.Companion.isWindowActive(date, (TournamentLiveNotificationWindow) arg);
            }
        }
    }
}
