/*
 * Gathers eighteen boolean-taking state callbacks from many different views behind one no-argument
 * Kotlin function, so a captured flag can be replayed later into whichever view method the index
 * names. No view object is held: each target is called through its class with only the stored
 * flag, and its result is returned as is. A new case must use an index not already taken, because
 * unmatched indexes fall into the default.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

// caseIndex selects which view callback is run with the captured flag.
@SuppressWarnings("unchecked")
public final class BooleanDispatchThunk implements Function0<Object> {
    public final int caseIndex;
    public final boolean flag;

    public BooleanDispatchThunk(int caseIndex, boolean flag) {
        this.caseIndex = caseIndex;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        // Indexes 0 to 16 each name one method. Anything else, for example 17 or -1, runs
        // PowerupSelectionView.selectionState, so the default doubles as the eighteenth case.
        switch (this.caseIndex) {
            case 0:
                return BattlesPlaceholderView.placeholderState(this.flag);
            case 1:
                return OdysseyInventorySheet.inventoryState(this.flag);
            case 2:
                return OdysseyShopView.shopAppearState(this.flag);
            case 3:
                return OdysseyShopView.shopHighlightState(this.flag);
            case 4:
                return OdysseyShopView.shopPulseState(this.flag);
            case 5:
                return OdysseyShopView.shopSelectionState(this.flag);
            case 6:
                return OdysseySummaryView.summaryAppearState(this.flag);
            case 7:
                return OdysseySummaryView.summaryHighlightState(this.flag);
            case 8:
                return OdysseySummaryView.summaryRewardState(this.flag);
            case 9:
                return TournamentCatalogLoadingView.loadingState(this.flag);
            case 10:
                return TournamentLeaderboardRow.rowHighlightState(this.flag);
            case 11:
                return AchievementsView.achievementsState(this.flag);
            case 12:
                return BackgroundKt.backgroundState(this.flag);
            case 13:
                return BlitzSpinView.spinState(this.flag);
            case 14:
                return DailyChallengesView.challengesState(this.flag);
            case 15:
                return OdysseyHomeView.homeAppearState(this.flag);
            case 16:
                return OdysseyHomeView.homeHighlightState(this.flag);
            default:
                return PowerupSelectionView.selectionState(this.flag);
        }
    }
}
