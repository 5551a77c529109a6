/*
 * Adapts eighteen different content functions, each taking a ComposeContext and a Composer, to the
 * single three-argument Kotlin function type, so one class can stand in for any of them. The
 * constructor fixes a variant number and a boolean. invoke() casts its arguments to a
 * ComposeContext, a Composer and a boxed Integer, then passes the boolean and those three values
 * to the function the variant selects. Every target receives the same argument order: flag,
 * context, composer, int.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class FlaggedScreenComposable implements Function3 {
    // Selects which lambda body invoke() runs.
    public final int variant;

    /**
     * Passed unchanged as the first argument of whichever target runs; invoke() does not otherwise
     * read it.
     */
    public final boolean flag;
    /**
     * Both fields are final and set only here, so one instance always dispatches to the same
     * target with the same flag.
     */
    public FlaggedScreenComposable(int variant, boolean flag) {
        this.variant = variant;
        this.flag = flag;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        // The casts run before the switch, so every variant, the default included, needs p1 to be
        // a ComposeContext, p2 a Composer and p3 a non-null Integer. Otherwise a
        // ClassCastException, or for a null p3 a NullPointerException, is thrown before any target
        // runs.
        var ctx = (ComposeContext)p1;
        var composer = (Composer)p2;
        var key = ((Integer)p3).intValue();
        switch (variant) {
            case 0:
                return BattlesPlaceholderView.placeholderContent(flag, ctx, composer, key);
            case 1:
                return OdysseyInventorySheet.inventoryContent(flag, ctx, composer, key);
            case 2:
                return OdysseyShopView.shopHeaderContent(flag, ctx, composer, key);
            case 3:
                return OdysseyShopView.shopItemsContent(flag, ctx, composer, key);
            case 4:
                return OdysseyShopView.shopFooterContent(flag, ctx, composer, key);
            case 5:
                return OdysseyShopView.shopBalanceContent(flag, ctx, composer, key);
            case 6:
                return OdysseySummaryView.summaryHeaderContent(flag, ctx, composer, key);
            case 7:
                return OdysseySummaryView.summaryStatsContent(flag, ctx, composer, key);
            case 8:
                return OdysseySummaryView.summaryFooterContent(flag, ctx, composer, key);
            case 9:
                return TournamentCatalogLoadingView.loadingContent(flag, ctx, composer, key);
            case 10:
                return TournamentLeaderboardRow.rowContent(flag, ctx, composer, key);
            case 11:
                return AchievementsView.achievementsContent(flag, ctx, composer, key);
            case 12:
                return BackgroundKt.backgroundContent(flag, ctx, composer, key);
            case 13:
                return BlitzSpinView.spinButtonContent(flag, ctx, composer, key);
            case 14:
                return DailyChallengesView.challengesContent(flag, ctx, composer, key);
            case 15:
                return OdysseyHomeView.homeHeaderContent(flag, ctx, composer, key);
            case 16:
                return OdysseyHomeView.homeBodyContent(flag, ctx, composer, key);
            // Any variant outside 0 to 16, such as 17 or -1, falls through to the powerup
            // selection content, so an out-of-range number does not fail but selects this target.
            default:
                return PowerupSelectionView.selectionContent(flag, ctx, composer, key);
        }
    }
}
