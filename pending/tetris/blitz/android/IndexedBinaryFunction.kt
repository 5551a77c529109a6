/*
 * Packs many two-argument callbacks into one class. Each instance stores a selector plus a
 * captured receiver and context, and invoke calls one static helper with those two values followed
 * by the two call arguments. Most branches read the arguments as a Compose Composer and a nullable
 * Int of change flags, so an instance can serve as composable content. A few branches read both
 * arguments as Ints or as CGRects instead. Whoever builds an instance must pair the selector with
 * matching receiver, context and argument types, because the casts are checked only when invoke
 * runs.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.Array
import skip.lib.CGRect
import skip.ui.ComposeContext

/** Two-argument function that forwards to the composable or callback chosen by [selector]. */
class IndexedBinaryFunction(
    @JvmField val selector: Int,
    @JvmField val receiver: Any?,
    @JvmField val context: Any?
) : (Any?, Any?) -> Any? {
    /**
     * Selectors 0 through 20 each have a branch, and any other value, negative or larger, calls
     * ReplayLibraryView.composeBody2. A value whose type does not fit its branch throws
     * ClassCastException at call time, not at construction. A null composer fails the non-null
     * Composer cast in the composable branches, while a null changed value passes as Int?.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? = when (selector) {
        0 -> BattleAvatarView.resolvedPhotoContent(receiver as BattleAvatarView, context as ComposeContext, composer as Composer, changed as Int?)
        1 -> BattlesPlaceholderView.composeRankedProfileHeader2(receiver as BattlesPlaceholderView, context as ComposeContext, composer as Composer, changed as Int?)
        2 -> HelpWikiIconView.composeIconContent(receiver as HelpWikiIconView, context as ComposeContext, composer as Composer, changed as Int?)
        3 -> OdysseyInventorySheet.composeFinisherSectionContent(receiver as OdysseyInventorySheet, context as ComposeContext, composer as Composer, changed as Int?)
        4 -> OdysseyOfferRow.composeOfferIcon(receiver as OdysseyOfferRow, context as ComposeContext, composer as Composer, changed as Int?)
        5 -> OdysseyPerkOfferCard.composeCardContent(receiver as OdysseyPerkOfferCard, context as ComposeContext, composer as Composer, changed as Int?)
        6 -> SupernovaSlotSymbolView.composeSymbolContent(receiver as SupernovaSlotSymbolView, context as ComposeContext, composer as Composer, changed as Int?)
        7 -> TimeWarpPreviewMino.composeMinoContent(receiver as TimeWarpPreviewMino, context as ComposeContext, composer as Composer, changed as Int?)
        8 -> TournamentsPlaceholderView.composeTournamentContent(receiver as TournamentsPlaceholderView, context as ComposeContext, composer as Composer, changed as Int?)
        9 -> BlitzLevelUnlockIcon.composeIconContent(receiver as BlitzLevelUnlockIcon, context as ComposeContext, composer as Composer, changed as Int?)
        10 -> DailyChallengesView.composeSelectionContent(receiver as DailyChallengesView, context as ComposeContext, composer as Composer, changed as Int?)
        11 -> FinisherChooserAlert.composeSelectedPage(receiver as FinisherChooserAlert, context as ComposeContext, composer as Composer, changed as Int?)
        12 -> FinisherIconView.composeIconContent(receiver as FinisherIconView, context as ComposeContext, composer as Composer, changed as Int?)
        // Selectors 13 to 15 are not composable content: the first call argument is cast to Int?
        // instead of Composer, so both call arguments may be null here.
        13 -> GameState.applyCascadistConversions2(receiver as GameState, context as Function1<*, *>, composer as Int?, changed as Int?)
        14 -> GameState.compareIndices(receiver as Array<*>, context as kotlin.jvm.internal.a0, composer as Int?, changed as Int?)
        15 -> GameState.activateMinoRainFinisher3(receiver as GameState, context as kotlin.ranges.i, composer as Int?, changed as Int?)
        // Selector 16 casts the context and both call arguments to non-null CGRect, so a null in
        // any of the three throws before handleRectChange runs.
        16 -> GameView.handleRectChange(receiver as GameView, context as CGRect, composer as CGRect, changed as CGRect)
        17 -> OdysseyRunView.composePostGameScreen(receiver as OdysseyRunView, context as ComposeContext, composer as Composer, changed as Int?)
        18 -> PowerupIconView.composeIconContent(receiver as PowerupIconView, context as ComposeContext, composer as Composer, changed as Int?)
        19 -> PowerupLevelUpgradeAlert.composeAlertContent(receiver as PowerupLevelUpgradeAlert, context as ComposeContext, composer as Composer, changed as Int?)
        20 -> PowerupSelectionView.composePowerupSelectionContent(receiver as PowerupSelectionView, context as ComposeContext, composer as Composer, changed as Int?)
        else -> ReplayLibraryView.composeBody2(receiver as ReplayLibraryView, context as ComposeContext, composer as Composer, changed as Int?)
    }
}
