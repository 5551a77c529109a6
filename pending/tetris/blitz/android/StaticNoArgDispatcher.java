/*
 * Bundles thirty argument-free calls to static methods of many view and game classes behind one
 * Kotlin Function0 type, so any of them can be handed to code that expects a no-argument lambda.
 * The object holds nothing but the int given at construction. Each invoke reads that int and
 * forwards to one static call, returning that call's result unchanged. No arguments reach the
 * targets, so whatever data they use must come from their own classes.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/** Argument-free lambdas of several views; {@code selector} picks which one runs. */
public final class StaticNoArgDispatcher implements Function0 {
    /**
     * Set once in the constructor. Values 0 to 28 map to explicit cases, and every other value,
     * negative ones included, reaches the default branch.
     */
    public final int selector;

    public StaticNoArgDispatcher(int i) {
        this.selector = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final java.lang.Object invoke() {
        // For example, selector 6 returns PowerupQueueOverflowView.m0(), while 29, 100 or -1 all
        // return BlitzPowerupShopRow.B4(). Several classes appear twice (5 and 6, 7 and 8, 11 and
        // 12, 25 and 26, 28 and default), so the number, not the class, identifies the call.
        switch (this.selector) {
            case 0:
                return DailyChallengeMenuChrome.C4();
            case 1:
                return LevelUpBlitzAlert.H4();
            case 2:
                return MainMenuHamburgerHeader.y4();
            case 3:
                return MatchReplayExitButton.y4();
            case 4:
                return OdysseyShopView.d5();
            case 5:
                return PowerupQueueOverflowView.z4();
            case 6:
                return PowerupQueueOverflowView.m0();
            case 7:
                return SaveFilesView.P4();
            case 8:
                return SaveFilesView.i5();
            case 9:
                return ShuffleMusicSelectionView.S4();
            case 10:
                return SwipeToDeleteBattleHistoryRow.x4();
            case 11:
                return TournamentCatalogIconView.B4();
            case 12:
                return TournamentCatalogIconView.C4();
            case 13:
                return TournamentCatalogLoadingView.F4();
            case 14:
                return TournamentCatalogRow.G4();
            case 15:
                return TournamentLeaderboardHeroView.B4();
            case 16:
                return TournamentLeaderboardRow.I4();
            case 17:
                return TournamentLeaderboardStatusRow.A4();
            case 18:
                return TournamentLeaderboardView.R4();
            case 19:
                return AchievementCatalog.a();
            case 20:
                return AchievementManager.o();
            case 21:
                return AndroidStartupAssetPreloader.y4();
            case 22:
                return BackgroundKt.n();
            case 23:
                return BattleMysteryRewardBlitzAlert.z4();
            case 24:
                return BattleRankedLeaderboardPanel.y4();
            case 25:
                return BattleRankedProfileHeader.I4();
            case 26:
                return BattleRankedProfileHeader.G4();
            case 27:
                return BlitzAlert.x4();
            case 28:
                return BlitzPowerupShopRow.T4();
            default:
                return BlitzPowerupShopRow.B4();
        }
    }
}
