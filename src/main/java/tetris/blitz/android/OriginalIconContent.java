/*
 * Dispatches a Function3 call to one of thirty static compose-content methods, covering icon
 * views, a navigation background, a results panel and several multi-part views such as
 * PowerupSelectionView and ReplayLibraryView. The variant given at construction fixes the target.
 * Each call casts its three arguments to ComposeContext, Composer and Integer and returns the
 * target's result. No other state is kept, so an instance routes the same way on every invocation.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/**
 * Uses the raw Function3 type, so argument types are checked only by the casts; a non-null
 * argument of the wrong type raises ClassCastException.
 */
public final class OriginalIconContent implements Function3 {
    /** Selects which of the merged lambda bodies {@link #invoke} runs. */
    public final int variant;

    /**
     * No range check: 0 to 28 name a case, and anything else reaches the default branch.
     */
    public OriginalIconContent(int variant) {
        this.variant = variant;
    }

    /**
     * The changed argument is cast to Integer and passed on boxed, without calling intValue.
     */
    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object context, Object composer, Object changed) {
        switch (this.variant) {
            case 0:
                return OriginalBlitzStandardHelpButtonIcon.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 1:
                return OriginalBlitzStandardMenuIcon.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 2:
                return OriginalBlitzStandardOdysseyCoinIcon.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 3:
                return OriginalBlitzStandardOptionsIcon.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 4:
                return OriginalBlitzStandardSaveFilesIcon.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 5:
                // Multi-content views take consecutive variants in first, second, third order, for
                // example 14 to 19 for PowerupSelectionView's six methods and 20 to 27 for
                // ReplayLibraryView's eight.
                return OriginalBlitzStandardShardIcon.composeFirstContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 6:
                return OriginalBlitzStandardShardIcon.composeSecondContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 7:
                return OriginalBlitzStandardShopIcon.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 8:
                // Variants 8 and 9 are the two content methods of the tournament badge icon; as
                // with 5 and 6 for the shard icon, the lower number maps to the first one.
                return OriginalBlitzTournamentNotificationBadgeIcon.composeFirstContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 9:
                return OriginalBlitzTournamentNotificationBadgeIcon.composeSecondContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 10:
                return OriginalBlitzUINavigationBackground.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 11:
                // Variants 11 and 12 likewise map to OriginalPostGameResultsPanel's first and
                // second content methods.
                return OriginalPostGameResultsPanel.composeFirstContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 12:
                return OriginalPostGameResultsPanel.composeSecondContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 13:
                return PowerupLevelRepeatingGradientOverlay.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 14:
                return PowerupSelectionView.composeFirstContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 15:
                return PowerupSelectionView.composeSecondContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 16:
                return PowerupSelectionView.composeThirdContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 17:
                return PowerupSelectionView.composeFourthContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 18:
                return PowerupSelectionView.composeFifthContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 19:
                return PowerupSelectionView.composeSixthContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 20:
                return ReplayLibraryView.composeFirstContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 21:
                return ReplayLibraryView.composeSecondContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 22:
                return ReplayLibraryView.composeThirdContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 23:
                return ReplayLibraryView.composeFourthContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 24:
                return ReplayLibraryView.composeFifthContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 25:
                return ReplayLibraryView.composeSixthContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 26:
                return ReplayLibraryView.composeSeventhContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 27:
                return ReplayLibraryView.composeEighthContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 28:
                return SelectedFinisherChangeStrip.composeFirstContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            // Variant 29 composes this, and so does every out-of-range value, for example -1 or
            // 31, instead of raising an error.
            default:
                return SelectedFinisherChangeStrip.composeSecondContent((ComposeContext) context, (Composer) composer, (Integer) changed);
        }
    }
}
