/*
 * Turns eighteen MainMenuView handlers into Kotlin Function1 callbacks bound to one view, so each
 * handler can be registered where a single-argument callback is expected. invoke passes the
 * captured view and the cast argument to the handler the id picks and returns the handler's
 * result. Many ids share an argument type, so an id that points at the wrong handler still passes
 * the cast and runs silently.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;
import skip.foundation.Notification;
import skip.lib.CGPoint;
import skip.lib.Set;

/** Forwards its argument to the MainMenuView handler selected by id. */
public final class MainMenuViewCallback implements Function1 {
    /**
     * Chooses the handler. Ids 0 to 16 map to named cases, and any other value, including 17, maps
     * to handlePointChange.
     */
    public final int id;
    /**
     * Passed as the first argument to every handler. The reference is fixed at construction, so
     * the callback keeps this view reachable for as long as the callback itself is held.
     */
    public final MainMenuView view;

    public MainMenuViewCallback(MainMenuView view, int id) {
        this.id = id;
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        MainMenuView mainMenuView = this.view;
        // The argument type varies by id: Notification for 0 to 2, HostedTournament for 4, 8 and
        // 11, MatchReplay for 5 and 13, Boolean for 6 and 7, Set for 9, 10 and 16, Date for 12 and
        // 14, and BlitzSizeProxy for 15. If the source delivers another type, the cast throws
        // ClassCastException.
        switch (this.id) {
            case 0:
                return MainMenuView.handleNotification(mainMenuView, (Notification) p1);
            case 1:
                return MainMenuView.handleReceivedNotification(mainMenuView, (Notification) p1);
            case 2:
                return MainMenuView.respondToNotification(mainMenuView, (Notification) p1);
            case 3:
                return MainMenuView.handleRewardScanCoordinator(mainMenuView, (TournamentFinishedRewardScanCoordinator) p1);
            case 4:
                return MainMenuView.handleHostedTournament(mainMenuView, (HostedTournament) p1);
            case 5:
                return MainMenuView.handleMatchReplay(mainMenuView, (MatchReplay) p1);
            case 6:
                return MainMenuView.handleBooleanChange(mainMenuView, (Boolean) p1);
            case 7:
                return MainMenuView.handleToggleChange(mainMenuView, (Boolean) p1);
            case 8:
                return MainMenuView.selectHostedTournament(mainMenuView, (HostedTournament) p1);
            case 9:
                return MainMenuView.onSetChanged(mainMenuView, (Set) p1);
            case 10:
                return MainMenuView.onSetUpdated(mainMenuView, (Set) p1);
            case 11:
                return MainMenuView.openHostedTournament(mainMenuView, (HostedTournament) p1);
            case 12:
                return MainMenuView.handleDateChange(mainMenuView, (Date) p1);
            case 13:
                return MainMenuView.selectMatchReplay(mainMenuView, (MatchReplay) p1);
            case 14:
                return MainMenuView.updateDate(mainMenuView, (Date) p1);
            case 15:
                return MainMenuView.handleSizeChange(mainMenuView, (BlitzSizeProxy) p1);
            case 16:
                return MainMenuView.applySet(mainMenuView, (Set) p1);
            default:
                return MainMenuView.handlePointChange(mainMenuView, (CGPoint) p1);
        }
    }
}
