package tetris.blitz.android

import skip.lib.MutableStruct
import skip.lib.infinity
import skip.lib.max
import skip.lib.min
import skip.ui.Button
import skip.ui.ButtonRole
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.HStack
import skip.ui.LocalizedStringKey
import skip.ui.Spacer
import skip.ui.State
import skip.ui.Text
import skip.ui.TextAlignment
import skip.ui.VStack
import skip.ui.VerticalAlignment
import skip.ui.View
import skip.ui.linvokeComposable

class PowerupSelectionView : View, MutableStruct {

    private var tournamentRunConfiguration: TournamentGameplayRunConfiguration? = null
    private var _showingInsufficientFunds: State<Boolean> = State(false)

    private fun clearUpgradePowerup() {
        upgradePowerup = null
    }

    private fun clearHelpPowerup() {
        helpPowerup = null
    }

    private fun hideFinisherChooser() {
        showingFinisherChooser = false
    }

    private fun hideGameplayUnavailable() {
        showingGameplayUnavailable = false
    }

    private fun okButton(): View = ComposeBuilder { ctx: ComposeContext ->
        Button(LocalizedStringKey("OK"), ButtonRole.cancel, { })
            .Compose(ctx)
        ComposeResult.ok
    }

    companion object {

        // Adds the price of one selected powerup to the running purchase total.
        private fun pendingPowerupPurchaseTotal(view: PowerupSelectionView, runningTotal: Int, type: PowerupType): Int {
            return view.consumableManager.price(type) + runningTotal
        }

        private fun powerupSelectionContent(view: PowerupSelectionView): View = ComposeBuilder { ctx: ComposeContext ->
            Color.clear.Compose(ctx)
            // Lower layers turn off their tvOS modal background while any overlay is up, so only
            // the topmost overlay's background applies.
            BlitzSizeReader { proxy -> sizedContentBuilder(view, proxy) }
                .background(Color.black.opacity(0.08))
                .tvOSModalBackgroundDisabled(view.upgradePowerup != null || view.helpPowerup != null || view.showingFinisherChooser || view.showingGameplayUnavailable)
                .Compose(ctx)
            // Copy to a local so Kotlin can smart-cast it; a mutable property on another object
            // cannot be smart-cast after a null check.
            val upgradePowerup = view.upgradePowerup
            if (upgradePowerup != null) {
                // Overlays stack by zIndex: upgrade 30, help 35, finisher 40, unavailable 45. Each
                // one drops its modal background only when a layer above it is shown.
                PowerupLevelUpgradeAlert(upgradePowerup, view.powerupLevelStore, PowerupLevelUpgradeTheme.standard, { view.clearUpgradePowerup() })
                    .tvOSModalBackgroundDisabled(view.helpPowerup != null || view.showingFinisherChooser).zIndex(30.0).Compose(ctx)
            }
            val helpPowerup = view.helpPowerup
            if (helpPowerup != null) {
                PowerupHelpAlert(helpPowerup, view.displayedPowerupLevel(helpPowerup), view.usesTournamentRetroAssets, { view.clearHelpPowerup() })
                    .tvOSModalBackgroundDisabled(view.showingFinisherChooser).zIndex(35.0).Compose(ctx)
            }
            if (view.showingFinisherChooser) {
                val modifiers = view.tournamentRunConfiguration?.modifiers
                // With no tournament configuration the chooser is always allowed. If modifiers
                // forbid finishers, the flag can stay true but nothing is drawn.
                if (modifiers == null || modifiers.finisherAllowed) {
                    FinisherChooserAlert(view.selectedFinisher, view.consumableManager, view.goldStore.gold, view.usesTournamentRetroAssets, view::selectFinisher, { view.hideFinisherChooser() })
                        .zIndex(40.0).Compose(ctx)
                }
            }
            if (view.showingGameplayUnavailable) {
                BlitzAlert("TOURNAMENT UNAVAILABLE", maxWidth = 410.0, dismiss = { view.hideGameplayUnavailable() }) {
                    unavailableMessageBuilder(view)
                }.zIndex(45.0).Compose(ctx)
            }
            ComposeResult.ok
        }

        private fun sizedContentBuilder(proxy: BlitzSizeProxy, view: PowerupSelectionView): View = ComposeBuilder { ctx: ComposeContext ->
            val isLandscape = OriginalBlitzResponsiveLayout.isLandscape(proxy.size)
            val compactLandscape = OriginalBlitzResponsiveLayout.usesCompactLandscapeChrome(proxy.size)
            // The landscape flag is passed as showsSplitList, so only landscape gets the
            // side-by-side layout.
            VStack(spacing = 0.0, content = { landscapeContentBuilder(view, compactLandscape, isLandscape, proxy) })
                .Compose(ctx)
            ComposeResult.ok
        }

        /**
         * Argument-swapped overload so the size-reader closure can pass (view, proxy). It only
         * forwards.
         */
        private fun sizedContentBuilder(view: PowerupSelectionView, proxy: BlitzSizeProxy): View = sizedContentBuilder(proxy, view)

        private fun landscapeContentBuilder(view: PowerupSelectionView, compactLandscape: Boolean, showsSplitList: Boolean, proxy: BlitzSizeProxy): View = ComposeBuilder { ctx: ComposeContext ->
            view.selectionTitleChrome(compactLandscape).Compose(ctx)
            if (showsSplitList) {
                // The split row takes all height left between the title chrome and the footer bar.
                HStack(VerticalAlignment.top, 0.0, { splitContentBuilder(view, proxy) }).frame(maxHeight = Double.infinity).Compose(ctx)
                view.landscapeBottomPlayBar(OriginalBlitzResponsiveLayout.landscapeFooterHeight(proxy.size, 70.0), compactLandscape).Compose(ctx)
            } else {
                // The portrait stack runs finisher strip, chosen slots, list, then play bar. Only
                // the list expands to fill the leftover height.
                view.finisherChangeStrip(8.0, false).Compose(ctx)
                view.selectedSlots(false).padding(Edge.Set.top, 8.0).padding(Edge.Set.bottom, 10.0).Compose(ctx)
                view.powerupList(12.0).frame(maxHeight = Double.infinity).Compose(ctx)
                view.bottomPlayBar.Compose(ctx)
            }
            ComposeResult.ok
        }

        private fun splitContentBuilder(view: PowerupSelectionView, proxy: BlitzSizeProxy): View = ComposeBuilder { ctx: ComposeContext ->
            view.powerupList(12.0).padding(Edge.Set.horizontal, 12.0).frame(maxWidth = Double.infinity).Compose(ctx)
            OriginalBlitzLandscapeSplitDivider().Compose(ctx)
            // Clamp the side column to 36% of the width, kept between 320 and 390. A width of 1000
            // gives 360, 800 gives 320 (288 raised to the floor), and 1200 gives 390 (432 capped).
            VStack(spacing = 6.0, content = { finisherStripBuilder(view) })
                .frame(width = min(390.0, max(proxy.size.width * 0.36, 320.0)))
                .padding(Edge.Set.trailing, 12.0)
                .padding(Edge.Set.vertical, 4.0)
                .Compose(ctx)
            ComposeResult.ok
        }

        private fun finisherStripBuilder(view: PowerupSelectionView): View = ComposeBuilder { ctx: ComposeContext ->
            view.finisherChangeStrip(0.0, true).Compose(ctx)
            view.selectedSlots(true).Compose(ctx)
            Spacer(2.0).Compose(ctx)
            ComposeResult.ok
        }

        private fun unavailableMessageBuilder(view: PowerupSelectionView): ComposeBuilder = ComposeBuilder { ctx: ComposeContext ->
            Text(view.tournamentUnavailableMessage)
                .font(Font.briemBold(18.0))
                .foregroundStyle(Color.white.opacity(0.86))
                .multilineTextAlignment(TextAlignment.center)
                .padding(Edge.Set.horizontal, 12.0)
                .padding(Edge.Set.bottom, 8.0)
                .Compose(ctx)
            ComposeResult.ok
        }

        private val navigationChrome: ComposeBuilder
            get() {
                return ComposeBuilder { ctx: ComposeContext ->
                    OriginalBlitzUINavigationBackground().Compose(ctx)
                    ComposeResult.ok
                }
            }

        /**
         * Reads and writes go through the State wrapper rather than a plain field.
         */
        private fun isShowingInsufficientFunds(view: PowerupSelectionView): Boolean {
            return view._showingInsufficientFunds.wrappedValue
        }

        private fun setShowingInsufficientFunds(view: PowerupSelectionView, showing: Boolean) {
            view._showingInsufficientFunds.wrappedValue = showing
        }

        private fun alertMessageBuilder(view: PowerupSelectionView): View = ComposeBuilder { ctx: ComposeContext ->
            linvokeComposable { Text(view.insufficientFundsMessage).Compose(ctx) }
            ComposeResult.ok
        }
    }
}
