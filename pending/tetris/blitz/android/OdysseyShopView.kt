package tetris.blitz.android

import androidx.compose.runtime.Composable
import skip.foundation.formatted
import skip.ui.Axis
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.LocalizedStringKey
import skip.ui.ScrollView
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

internal class OdysseyShopView : View {
    private val result: OdysseyRoundResult?
    private val rCoinReward: OdysseyRCoinReward

    private fun resourcePanelFactory(view: OdysseyShopView): View {
        return ComposeBuilder { composectx: ComposeContext -> resourcePanelContent(view, composectx) }
    }

    @Composable
    private fun resourcePanelContent(view: OdysseyShopView, composectx: ComposeContext): ComposeResult {
        // The coin icon is drawn larger here than in the round reward line (27 by 19).
        OriginalBlitzStandardOdysseyCoinIcon().frame(width = 31.0, height = 22.0).Compose(composectx)
        Text(view.run.rCoins.formatted()).font(Font.agencyBold(24.0)).foregroundStyle(Color.white).lineLimit(1).minimumScaleFactor(0.6).Compose(composectx)
        return ComposeResult.ok
    }

    private fun resultStripFactory(view: OdysseyShopView): View {
        return ComposeBuilder { composectx: ComposeContext -> resultStripContent(view, composectx) }
    }

    @Composable
    private fun resultStripContent(view: OdysseyShopView, composectx: ComposeContext): ComposeResult {
        // With no round result, the score shows "0" rather than being left out.
        val score = view.result?.score?.formatted() ?: "0"
        view.statBlock("SCORE", score, Color.cyan).Compose(composectx)
        view.statBlock("TARGET", view.run.currentTargetScore.formatted(), Color.orange).Compose(composectx)
        view.statBlock("ODYSSEY COINS", view.run.rCoins.formatted(), Color.green).Compose(composectx)
        // The plus sign is always added, so a zero bonus reads "+0".
        view.statBlock("OVERAGE", "+" + view.rCoinReward.overageBonus.formatted(), Color.mint).Compose(composectx)
        return ComposeResult.ok
    }

    private fun roundRewardLineFactory(view: OdysseyShopView): View {
        return ComposeBuilder { composectx: ComposeContext -> roundRewardLineContent(view, composectx) }
    }

    @Composable
    private fun roundRewardLineContent(view: OdysseyShopView, composectx: ComposeContext): ComposeResult {
        Text(roundRewardLineTitle(view)).Compose(composectx)
        Text(roundRewardLineAmount(view)).Compose(composectx)
        OriginalBlitzStandardOdysseyCoinIcon().frame(width = 27.0, height = 19.0).Compose(composectx)
        Text(LocalizedStringKey("ODYSSEY COINS")).Compose(composectx)
        return ComposeResult.ok
    }

    private fun roundRewardLineTitle(view: OdysseyShopView): LocalizedStringKey {
        val interpolation = LocalizedStringKey.StringInterpolation(0, 0)
        interpolation.appendLiteral("ROUND ")
        interpolation.appendInterpolation(view.run.round)
        return LocalizedStringKey(interpolation)
    }

    /**
     * The plus sign sits outside the formatted number, so the total is shown as a gain whatever
     * its value.
     */
    private fun roundRewardLineAmount(view: OdysseyShopView): LocalizedStringKey {
        val interpolation = LocalizedStringKey.StringInterpolation(0, 0)
        interpolation.appendLiteral("+")
        interpolation.appendInterpolation(view.rCoinReward.total.formatted())
        return LocalizedStringKey(interpolation)
    }

    private fun shopOffersScrollFactory(view: OdysseyShopView): View {
        return ComposeBuilder { composectx: ComposeContext -> shopOffersScrollContent(view, composectx) }
    }

    @Composable
    private fun shopOffersScrollContent(view: OdysseyShopView, composectx: ComposeContext): ComposeResult {
        VStack(spacing = 12.0) { shopOffersSectionFactory(view) }.padding(Edge.Set.horizontal, 14.0).padding(Edge.Set.vertical, 2.0).Compose(composectx)
        return ComposeResult.ok
    }

    private fun shopOffersSectionFactory(view: OdysseyShopView): View {
        return ComposeBuilder { composectx: ComposeContext -> shopOffersSectionContent(view, composectx) }
    }

    @Composable
    private fun shopOffersSectionContent(view: OdysseyShopView, composectx: ComposeContext): ComposeResult {
        // The power-up level strip only shows once the run owns a levelable power-up.
        if (!view.ownedLevelablePowerups.isEmpty) {
            // The strip's own divider sits inside this branch, so hiding the strip leaves no stray
            // divider above the combat offers.
            view.shopPowerupLevelStrip.Compose(composectx)
            view.shopSectionDivider.Compose(composectx)
        }
        // A divider follows every section except the last, so no divider is composed after the
        // reroll button.
        view.combatOffersSection.Compose(composectx)
        view.shopSectionDivider.Compose(composectx)
        view.perkOffersSection.Compose(composectx)
        view.shopSectionDivider.Compose(composectx)
        view.rerollButton.Compose(composectx)
        return ComposeResult.ok
    }

    private fun shopPowerupLevelStripFactory(view: OdysseyShopView): View {
        return ComposeBuilder { composectx: ComposeContext -> shopPowerupLevelStripContent(view, composectx) }
    }

    @Composable
    private fun shopPowerupLevelStripContent(view: OdysseyShopView, composectx: ComposeContext): ComposeResult {
        HStack(spacing = 8.0) { shopPowerupHeaderFactory(view) }.Compose(composectx)
        // Scrolls sideways without a scroll indicator, so many owned power-ups do not widen the
        // layout.
        ScrollView(Axis.Set.horizontal, false) { shopPowerupRowFactory(view) }.Compose(composectx)
        return ComposeResult.ok
    }

    private fun shopPowerupHeaderFactory(view: OdysseyShopView): View {
        return ComposeBuilder { composectx: ComposeContext -> shopPowerupHeaderContent(view, composectx) }
    }

    @Composable
    private fun shopPowerupHeaderContent(view: OdysseyShopView, composectx: ComposeContext): ComposeResult {
        VStack(HorizontalAlignment.leading, 1.0) { shopPowerupTitleFactory(view) }.Compose(composectx)
        Spacer(8.0).Compose(composectx)
        return ComposeResult.ok
    }

    private fun shopPowerupTitleFactory(view: OdysseyShopView): View {
        return ComposeBuilder { composectx: ComposeContext -> shopPowerupTitleContent(view, composectx) }
    }

    @Composable
    private fun shopPowerupTitleContent(view: OdysseyShopView, composectx: ComposeContext): ComposeResult {
        Text(LocalizedStringKey("POWER-UP LEVELS")).font(Font.agencyBold(24.0)).foregroundStyle(Color.white).lineLimit(1).minimumScaleFactor(0.64).Compose(composectx)
        HStack(spacing = 5.0) { shopPowerupLevelRowFactory(view) }.Compose(composectx)
        return ComposeResult.ok
    }

    private fun shopPowerupLevelRowFactory(view: OdysseyShopView): View {
        return ComposeBuilder { composectx: ComposeContext -> shopPowerupLevelRowContent(view, composectx) }
    }

    @Composable
    private fun shopPowerupLevelRowContent(view: OdysseyShopView, composectx: ComposeContext): ComposeResult {
        // One line only: the text shrinks to 62% of its size before it would be cut off.
        Text(shopPowerupLevelLabel(view)).font(Font.agencyBold(15.0)).foregroundStyle(Color.cyan.opacity(0.86)).blitzMonospacedDigitCompat().lineLimit(1).minimumScaleFactor(0.62).Compose(composectx)
        OriginalBlitzShardAmountView(view.odysseyPowerupLevelStore.availablePoints, Font.agencyBold(15.0), Color.cyan.opacity(0.86), 17.0, 3.0, 0.62).Compose(composectx)
        return ComposeResult.ok
    }

    /**
     * Level 7 gives "ODYSSEY LV 7  ·". The trailing dot separates it from the available-points
     * amount composed right after it in the same row.
     */
    private fun shopPowerupLevelLabel(view: OdysseyShopView): LocalizedStringKey {
        val interpolation = LocalizedStringKey.StringInterpolation(0, 0)
        interpolation.appendLiteral("ODYSSEY LV ")
        interpolation.appendInterpolation(view.odysseyLevelStore.level)
        interpolation.appendLiteral("  ·")
        return LocalizedStringKey(interpolation)
    }

    private fun shopPowerupRowFactory(view: OdysseyShopView): View {
        return ComposeBuilder { composectx: ComposeContext -> shopPowerupRowContent(view, composectx) }
    }

    @Composable
    private fun shopPowerupRowContent(view: OdysseyShopView, composectx: ComposeContext): ComposeResult {
        HStack(spacing = 8.0) { shopPowerupTilesFactory(view) }.padding(Edge.Set.horizontal, 2.0).Compose(composectx)
        return ComposeResult.ok
    }

    private fun shopPowerupTilesFactory(view: OdysseyShopView): View {
        return ComposeBuilder { composectx: ComposeContext -> shopPowerupTilesContent(view, composectx) }
    }

    @Composable
    private fun shopPowerupTilesContent(view: OdysseyShopView, composectx: ComposeContext): ComposeResult {
        ForEach(view.ownedLevelablePowerups, { powerup -> shopPowerupTileKey(powerup) }) { powerup -> shopPowerupTileFactory(view, powerup) }.Compose(composectx)
        return ComposeResult.ok
    }

    // Each tile is identified by the power-up itself.
    private fun shopPowerupTileKey(powerup: PowerupType): Any {
        return powerup
    }

    private fun shopPowerupTileFactory(view: OdysseyShopView, powerup: PowerupType): View {
        return ComposeBuilder { composectx: ComposeContext -> shopPowerupTileContent(view, powerup, composectx) }
    }

    @Composable
    private fun shopPowerupTileContent(view: OdysseyShopView, powerup: PowerupType, composectx: ComposeContext): ComposeResult {
        view.shopPowerupLevelTile(powerup).Compose(composectx)
        return ComposeResult.ok
    }

    /**
     * Checks run in priority order and the first match wins. A sold offer reports sold even if it
     * is also an owned perk or unaffordable, and funds are compared only after every blocking
     * state, so insufficientFunds means nothing but price stops the purchase.
     */
    private fun availability(for_: OdysseyShopOffer): OdysseyOfferAvailability {
        if (run.soldOfferIDs.contains(for_.id)) {
            return OdysseyOfferAvailability.sold
        }
        if (for_ is OdysseyShopOffer.EmptyPerkSlotCase) {
            return OdysseyOfferAvailability.empty
        }
        if (for_ is OdysseyShopOffer.PerkCase) {
            val perk = for_.associated0
            if (run.ownedPerks.contains(perk)) {
                return OdysseyOfferAvailability.owned
            }
        }
        // A finisher offer is blocked as soon as any next-round finisher is set, whichever
        // finisher this offer holds.
        if (for_ is OdysseyShopOffer.FinisherCase && run.nextRoundFinisher != null) {
            return OdysseyOfferAvailability.finisherSet
        }
        if (for_ is OdysseyShopOffer.PowerupCase && run.isPowerupInventoryFull) {
            return OdysseyOfferAvailability.full
        }
        // Perks already owned were handled above, so this catches perks the run cannot take for
        // another reason, shown with the same full state as a full power-up inventory.
        if (for_ is OdysseyShopOffer.PerkCase) {
            val perk = for_.associated0
            if (!run.canBuyPerk(perk)) {
                return OdysseyOfferAvailability.full
            }
        }
        // Strictly less than the price: a balance equal to the price counts as available.
        if (run.rCoins < run.price(for_)) {
            return OdysseyOfferAvailability.insufficientFunds
        }
        return OdysseyOfferAvailability.available
    }

    @Composable
    private fun bodyContent(view: OdysseyShopView, composectx: ComposeContext): ComposeResult {
        // Every body child is scaled by the menu scaling and gets the menu interaction sounds.
        return ZStack { bodyStackFactory(view) }.originalBlitzMenuScaled().menuInteractionSounds().Compose(composectx)
    }
}
