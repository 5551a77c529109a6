/*
 * Routes single-argument callbacks to static handlers on TournamentsPlaceholderView, always
 * passing the stored view first and the cast argument second. One class covers set changes,
 * tournament selection and opening, two notification kinds and two date events. The index
 * therefore decides both the handler and the argument type it expects.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;
import skip.foundation.Notification;
import skip.lib.Set;

// Callback holder bound to the view; caseIndex selects which body runs.
public final class TournamentsPlaceholderDispatch implements Function1<Object, Object> {
    public final int caseIndex;
    public final TournamentsPlaceholderView view;

    public TournamentsPlaceholderDispatch(TournamentsPlaceholderView view, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public Object invoke(Object p1) {
        int caseIndex = this.caseIndex;
        TournamentsPlaceholderView tournamentsPlaceholderView = this.view;
        // Cases 2 and 3 both take a Notification, and case 4 and the default both take a Date.
        // Swapping those indexes still casts successfully but reaches the wrong handler.
        switch (caseIndex) {
            case 0:
                return TournamentsPlaceholderView.onSetChanged(tournamentsPlaceholderView, (Set) p1);
            case 1:
                return TournamentsPlaceholderView.onTournamentSelected(tournamentsPlaceholderView, (HostedTournament) p1);
            case 2:
                return TournamentsPlaceholderView.onCatalogNotification(tournamentsPlaceholderView, (Notification) p1);
            case 3:
                return TournamentsPlaceholderView.onLeaderboardNotification(tournamentsPlaceholderView, (Notification) p1);
            case 4:
                return TournamentsPlaceholderView.onDateTick(tournamentsPlaceholderView, (Date) p1);
            case 5:
                return TournamentsPlaceholderView.onTournamentOpened(tournamentsPlaceholderView, (HostedTournament) p1);
            default:
                return TournamentsPlaceholderView.onDateChanged(tournamentsPlaceholderView, (Date) p1);
        }
    }
}
