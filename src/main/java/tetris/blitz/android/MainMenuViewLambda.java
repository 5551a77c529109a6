/*
 * Exposes MainMenuView actions as Function0 callbacks keyed by classId. These include opening
 * screens, starting a game mode, toggling the menu, showing or hiding panels and controlling menu
 * music. The constructor stores the view, and invoke calls the matching static with it and returns
 * the result. Cases 0 and 1 call into separate classes tied to finished tournament rewards rather
 * than into MainMenuView itself.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class MainMenuViewLambda implements Function0 {
    // Selects which menu callback invoke dispatches to.
    public final int classId;
    public final MainMenuView view;

    public MainMenuViewLambda(MainMenuView mainMenuView, int i) {
        this.classId = i;
        this.view = mainMenuView;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return MainMenuView$claimFinishedTournamentReward$1.clearClaimingFinishedTournamentReward(this.view);
            case 1:
                return MainMenuView$drainFinishedTournamentRewardScans$2.endFinishedTournamentRewardDrain(this.view);
            case 2:
                return MainMenuView.openOptions(this.view);
            case 3:
                return MainMenuView.openHelp(this.view);
            case 4:
                return MainMenuView.openSaveFiles(this.view);
            case 5:
                return MainMenuView.openDailyChallenge(this.view);
            case 6:
                return MainMenuView.openOdyssey(this.view);
            case 7:
                return MainMenuView.openTournaments(this.view);
            case 8:
                return MainMenuView.openCredits(this.view);
            case 9:
                return MainMenuView.startBlitz(this.view);
            case 10:
                return MainMenuView.startClassic(this.view);
            case 11:
                return MainMenuView.closeMenu(this.view);
            case 12:
                return MainMenuView.toggleMenu(this.view);
            case 13:
                return MainMenuView.dismissAlert(this.view);
            case 16:
                return MainMenuView.showLeaderboard(this.view);
            case 17:
                return MainMenuView.showAchievements(this.view);
            case 18:
                return MainMenuView.showShop(this.view);
            case 19:
                return MainMenuView.showInventory(this.view);
            case 20:
                return MainMenuView.showSpin(this.view);
            case 21:
                return MainMenuView.hideSpin(this.view);
            case 22:
                return MainMenuView.playMenuMusic(this.view);
            case 23:
                return MainMenuView.stopMenuMusic(this.view);
            case 24:
                return MainMenuView.showRewardAlert(this.view);
            case 27:
                return MainMenuView.showNews(this.view);
            case 28:
                return MainMenuView.hideNews(this.view);
            // Cases 14, 15, 25 and 26 are written after 28, but a switch matches by value, so
            // their position has no effect.
            case 14:
                return MainMenuView.refreshTournaments(this.view);
            case 15:
                return MainMenuView.loadProfile(this.view);
            case 25:
                return MainMenuView.hideRewardAlert(this.view);
            case 26:
                return MainMenuView.claimDailyReward(this.view);
            // Cases 0 through 28 are all listed, so only negative values or 29 and above reach
            // onMenuAppear.
            default:
                return MainMenuView.onMenuAppear(this.view);
        }
    }
}
