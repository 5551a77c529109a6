/*
 * Binds one MainMenuView to a fixed index so that a no-argument Kotlin function can act as any of
 * twenty-eight static MainMenuView builders. Invoke switches on the index and returns that
 * builder's result without touching it. Each instance always produces the same piece of the menu.
 * Several instances sharing one view all read from that same object.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class MainMenuViewThunk implements Function0 {
    // Index of the forwarded call in invoke().
    public final int caseIndex;
    /**
     * Passed as the only argument to whichever builder the index selects; it is read and never
     * reassigned.
     */
    public final MainMenuView menuView;

    public MainMenuViewThunk(MainMenuView menuView, int caseIndex) {
        this.caseIndex = caseIndex;
        this.menuView = menuView;
    }

    @Override
    public final Object invoke() {
        // The numbers are positional: an instance built with index 12 calls bannerView. Inserting
        // or reordering a case changes the view that every existing index produces.
        switch (this.caseIndex) {
            case 0:
                return MainMenuView.headerView(this.menuView);
            case 1:
                return MainMenuView.titleView(this.menuView);
            case 2:
                return MainMenuView.logoView(this.menuView);
            case 3:
                return MainMenuView.subtitleView(this.menuView);
            case 4:
                return MainMenuView.backgroundView(this.menuView);
            case 5:
                return MainMenuView.playButtonView(this.menuView);
            case 6:
                return MainMenuView.modeListView(this.menuView);
            case 7:
                return MainMenuView.footerView(this.menuView);
            case 8:
                return MainMenuView.badgeView(this.menuView);
            case 9:
                return MainMenuView.profileView(this.menuView);
            case 10:
                return MainMenuView.settingsButtonView(this.menuView);
            case 11:
                return MainMenuView.tournamentBannerView(this.menuView);
            case 12:
                return MainMenuView.bannerView(this.menuView);
            case 13:
                return MainMenuView.currencyView(this.menuView);
            case 14:
                return MainMenuView.newsView(this.menuView);
            case 15:
                return MainMenuView.dailyRewardView(this.menuView);
            case 16:
                return MainMenuView.achievementsButtonView(this.menuView);
            case 17:
                return MainMenuView.leaderboardButtonView(this.menuView);
            case 18:
                return MainMenuView.shopButtonView(this.menuView);
            case 19:
                return MainMenuView.replayButtonView(this.menuView);
            case 20:
                return MainMenuView.helpButtonView(this.menuView);
            case 21:
                return MainMenuView.versionLabelView(this.menuView);
            case 22:
                return MainMenuView.signInView(this.menuView);
            case 23:
                return MainMenuView.loadingView(this.menuView);
            case 24:
                return MainMenuView.overlayView(this.menuView);
            case 25:
                return MainMenuView.transitionView(this.menuView);
            case 26:
                return MainMenuView.alertView(this.menuView);
            // Index 27 and any value outside 0 to 26 build menuContentView. An out-of-range index
            // therefore renders the content view instead of failing.
            default:
                return MainMenuView.menuContentView(this.menuView);
        }
    }
}
