/*
 * Turns one three-argument Kotlin function object into a dispatcher over thirty static
 * compose-content methods spread across many view types. The integer variant given at construction
 * fixes which method is the target. A caller invokes it with a ComposeContext, a Composer and a
 * boxed Integer; the chosen branch casts all three and returns whatever the target method returns.
 * The only state is the final variant, so an instance routes the same way on every call and can be
 * handed to several content slots.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/**
 * Implements the raw Function3 type, so argument types are checked only by the casts inside
 * invoke; a non-null argument of another type fails there with ClassCastException.
 */
public final class ComposeContentSwitch implements Function3 {
    /** Selects which of the merged lambda bodies {@link #invoke} runs. */
    public final int variant;

    /**
     * Accepts any int without checking it; values 0 to 28 pick a named case, and every other
     * value, negative ones included, falls through to the default branch.
     */
    public ComposeContentSwitch(int variant) {
        this.variant = variant;
    }

    /**
     * The third argument is cast to Integer but never unboxed, so the target methods receive the
     * boxed object exactly as passed.
     */
    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object context, Object composer, Object changed) {
        switch (this.variant) {
            case 0:
                return BonusBlitz2013PrizePrompt.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 1:
                return BonusBlitzRemasterChrome.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 2:
                return BonusBlitzRemasterFooter.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 3:
                return BoosterShopView.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 4:
                return BundledCreditsRow.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            // Variants 5 and 6 both route to BundledMusicCreditsAlert, to its first and second
            // content methods. The same pairing repeats for PowerupQueueOverflowView (12, 13),
            // SaveFilesView (14, 15), TournamentCatalogIconView (19, 20) and
            // AndroidStartupAssetPreloader (28 and the default).
            case 5:
                return BundledMusicCreditsAlert.composeFirstContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 6:
                return BundledMusicCreditsAlert.composeSecondContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 7:
                return DailyChallengeMenuChrome.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 8:
                return LevelUpBlitzAlert.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 9:
                return MainMenuHamburgerHeader.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 10:
                return MatchReplayExitButton.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 11:
                return OdysseyShopView.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 12:
                return PowerupQueueOverflowView.composeFirstContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 13:
                return PowerupQueueOverflowView.composeSecondContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 14:
                return SaveFilesView.composeFirstContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 15:
                return SaveFilesView.composeSecondContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 16:
                return ShuffleMusicSelectionView.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 17:
                return SupernovaSlotSymbolView.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 18:
                return SwipeToDeleteBattleHistoryRow.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 19:
                return TournamentCatalogIconView.composeFirstContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 20:
                return TournamentCatalogIconView.composeSecondContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 21:
                return TournamentCatalogLoadingView.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 22:
                return TournamentCatalogRow.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 23:
                return TournamentLeaderboardHeroView.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 24:
                return TournamentLeaderboardRow.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 25:
                return TournamentLeaderboardStatusRow.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 26:
                return TournamentLeaderboardView.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 27:
                return TournamentRowBackground.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 28:
                return AndroidStartupAssetPreloader.composeFirstContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            // Variant 29 lands here, but so does any unmatched value, for example -1 or 30, so an
            // out-of-range variant composes the second preloader content instead of raising an
            // error.
            default:
                return AndroidStartupAssetPreloader.composeSecondContent((ComposeContext) context, (Composer) composer, (Integer) changed);
        }
    }
}
