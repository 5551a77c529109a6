package tetris.blitz.android

import androidx.compose.runtime.Composable

import skip.foundation.Date
import skip.foundation.formatted
import skip.lib.CGSize
import skip.lib.Double
import skip.lib.max
import skip.lib.min
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.LocalizedStringKey
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

/**
 * Each section is split into a function returning a builder and a composable function that draws
 * the children and returns ok.
 */
class BlitzSpinView: View {
    private fun landscapeResourceValuesView(view: BlitzSpinView): View {
        return ComposeBuilder { context: ComposeContext -> composeLandscapeResourceValues(view, context) }
    }

    @Composable
    private fun composeLandscapeResourceValues(view: BlitzSpinView, context: ComposeContext): ComposeResult {
        view.landscapeResourceValue("SPINS", view.manager.ticketCount.formatted(), false).Compose(context)
        view.landscapeResourceValue("SHARDS", view.powerupLevelStore.availablePoints.formatted(), true).Compose(context)
        return ComposeResult.ok
    }

    private fun landscapeShardOffersView(view: BlitzSpinView): View {
        return ComposeBuilder { context: ComposeContext -> composeLandscapeShardOffers(view, context) }
    }

    @Composable
    private fun composeLandscapeShardOffers(view: BlitzSpinView, context: ComposeContext): ComposeResult {
        // One button is drawn per shard offer, so an empty offer list leaves this section empty.
        ForEach(BlitzSpinPack.shardOffers) { pack -> landscapeShardOfferView(view, pack) }.Compose(context)
        return ComposeResult.ok
    }

    private fun landscapeShardOfferView(view: BlitzSpinView, pack: BlitzSpinPack): View {
        return ComposeBuilder { context: ComposeContext -> composeLandscapeShardOffer(view, pack, context) }
    }

    @Composable
    private fun composeLandscapeShardOffer(view: BlitzSpinView, pack: BlitzSpinPack, context: ComposeContext): ComposeResult {
        view.landscapeOfferButton(pack).Compose(context)
        return ComposeResult.ok
    }

    private fun landscapeFreeSpinCountdownText(view: BlitzSpinView, reference: Date): LocalizedStringKey {
        // These arguments are only capacity hints for the literal and interpolation parts appended
        // below.
        val interpolation = LocalizedStringKey.StringInterpolation(0, 0)
        interpolation.appendLiteral("FREE SPIN: ")
        // The countdown is measured from the given reference date, not from the current time. The
        // text therefore follows whatever date the caller renders with.
        interpolation.appendInterpolation(BlitzSpinView.clockText(view.manager.timeUntilNextFreeTicket(reference)))
        return LocalizedStringKey(interpolation)
    }

    private fun landscapeSpinButtonsView(view: BlitzSpinView): View {
        return ComposeBuilder { context: ComposeContext -> composeLandscapeSpinButtons(view, context) }
    }

    @Composable
    private fun composeLandscapeSpinButtons(view: BlitzSpinView, context: ComposeContext): ComposeResult {
        // Single spin, then the bulk spin button
        originalBlitzFocuslessButtonCompat(Button({ startLandscapeSpin(view) }) { landscapeSpinLabel(view) })
                .Compose(context)
        originalBlitzFocuslessButtonCompat(Button(view::startBulkSpins) { landscapeBulkSpinLabel(view) })
                .Compose(context)
        return ComposeResult.ok
    }

    private fun startLandscapeSpin(view: BlitzSpinView) {
        // The spin is started with the date at the moment of the tap.
        view.startSpinner(Date())
    }

    private fun landscapeSpinLabel(view: BlitzSpinView): View {
        return ComposeBuilder { context: ComposeContext -> composeLandscapeSpinLabel(view, context) }
    }

    @Composable
    private fun composeLandscapeSpinLabel(view: BlitzSpinView, context: ComposeContext): ComposeResult {
        view.landscapeActionLabel("SPIN", OriginalBlitzStandardButtonTone.orange).Compose(context)
        return ComposeResult.ok
    }

    private fun landscapeBulkSpinLabel(view: BlitzSpinView): View {
        return ComposeBuilder { context: ComposeContext -> composeLandscapeBulkSpinLabel(view, context) }
    }

    @Composable
    private fun composeLandscapeBulkSpinLabel(view: BlitzSpinView, context: ComposeContext): ComposeResult {
        // The count comes from the manager, so a limit of 10 reads "SPIN x10".
        view.landscapeActionLabel("SPIN x" + view.manager.bulkSpinLimit, OriginalBlitzStandardButtonTone.orange)
                .Compose(context)
        return ComposeResult.ok
    }

    private fun landscapePrimaryActionLabel(view: BlitzSpinView): View {
        return ComposeBuilder { context: ComposeContext -> composeLandscapePrimaryActionLabel(view, context) }
    }

    @Composable
    private fun composeLandscapePrimaryActionLabel(view: BlitzSpinView, context: ComposeContext): ComposeResult {
        view.landscapeActionLabel(view.landscapePrimaryTitle, OriginalBlitzStandardButtonTone.orange)
                .Compose(context)
        return ComposeResult.ok
    }

    private fun landscapeBonusBlitzFooter(designHeight: Double, usesCompactChrome: Boolean): View {
        // The footer content is built for this view, passing on the same compact flag used by the
        // header.
        return OriginalBlitzNavigationFooter(designHeight) { landscapeFooterContent(this, usesCompactChrome) }
    }

    private fun landscapeFooterContent(view: BlitzSpinView, usesCompactChrome: Boolean): ComposeBuilder {
        return ComposeBuilder { context: ComposeContext -> composeLandscapeFooterContent(view, usesCompactChrome, context) }
    }

    @Composable
    private fun composeLandscapeFooterContent(
        view: BlitzSpinView,
        usesCompactChrome: Boolean,
        context: ComposeContext
    ): ComposeResult {
        HStack { landscapeFooterBackRow(view, usesCompactChrome) }
                .padding(Edge.Set.horizontal, 14.0).Compose(context)
        return ComposeResult.ok
    }

    private fun landscapeFooterBackRow(view: BlitzSpinView, usesCompactChrome: Boolean): View {
        return ComposeBuilder { context: ComposeContext -> composeLandscapeFooterBackRow(view, usesCompactChrome, context) }
    }

    @Composable
    private fun composeLandscapeFooterBackRow(
        view: BlitzSpinView,
        usesCompactChrome: Boolean,
        context: ComposeContext
    ): ComposeResult {
        // The back button is dimmed while navigation is not allowed
        Button(view::navigateBack) { landscapeBackLabel(usesCompactChrome) }
                .disabled(!view.landscapeNavigationIsEnabled)
                .opacity(if (view.landscapeNavigationIsEnabled) 1.0 else 0.62)
                .Compose(context)
        // A zero minimum length lets the spacer fill the rest of the row, pushing the back button
        // to the leading edge. On a narrow row it can shrink to nothing.
        Spacer(0.0).Compose(context)
        return ComposeResult.ok
    }

    private fun landscapeBackLabel(usesCompactChrome: Boolean): View {
        return ComposeBuilder { context: ComposeContext -> composeLandscapeBackLabel(usesCompactChrome, context) }
    }

    @Composable
    private fun composeLandscapeBackLabel(usesCompactChrome: Boolean, context: ComposeContext): ComposeResult {
        Text(LocalizedStringKey("BACK")).font(Font.agencyBold(20.0)).foregroundStyle(Color.black)
                .frame(width = if (usesCompactChrome) 106.0 else 118.0, height = 44.0).Compose(context)
        return ComposeResult.ok
    }

    private fun landscapeBonusBlitzHeader(usesCompactChrome: Boolean, height: Double): View {
        return ComposeBuilder { context: ComposeContext -> composeLandscapeBonusBlitzHeader(usesCompactChrome, height, this, context) }
    }

    @Composable
    private fun composeLandscapeBonusBlitzHeader(
        usesCompactChrome: Boolean,
        height: Double,
        view: BlitzSpinView,
        context: ComposeContext
    ): ComposeResult {
        // Compact chrome receives the computed height and a title width kept within 132 to 220.
        // The regular branch takes its height from the small header variant instead.
        if (usesCompactChrome) {
            OriginalBlitzUINavigationCompactLandscapeCustomTitleChrome(height, minimumTitleWidth = 132.0, maximumTitleWidth = 220.0) {
                compactLandscapeTitleContent(view)
            }.Compose(context)
        } else {
            OriginalBlitzUINavigationCustomTitleChrome(OriginalBlitzUINavigationHeaderVariant.small) {
                landscapeTitleContent(view)
            }.Compose(context)
        }
        return ComposeResult.ok
    }

    private fun compactLandscapeTitleContent(view: BlitzSpinView): ComposeBuilder {
        return ComposeBuilder { context: ComposeContext -> composeCompactLandscapeTitleContent(view, context) }
    }

    @Composable
    private fun composeCompactLandscapeTitleContent(view: BlitzSpinView, context: ComposeContext): ComposeResult {
        // Compact and regular headers show the same title content; only the surrounding chrome
        // differs.
        view.landscapeBonusBlitzTitleContent.Compose(context)
        return ComposeResult.ok
    }

    private fun landscapeTitleContent(view: BlitzSpinView): ComposeBuilder {
        return ComposeBuilder { context: ComposeContext -> composeLandscapeTitleContent(view, context) }
    }

    @Composable
    private fun composeLandscapeTitleContent(view: BlitzSpinView, context: ComposeContext): ComposeResult {
        view.landscapeBonusBlitzTitleContent.Compose(context)
        return ComposeResult.ok
    }

    private fun landscapeBonusBlitzScene(size: CGSize): View {
        val usesCompactChrome = OriginalBlitzResponsiveLayout.usesCompactLandscapeChrome(size)
        // This height must come from the same source as the chrome chosen in the header. Compact
        // chrome is drawn at this exact height, and the regular chrome uses the small variant, so
        // the subtraction for the gameplay height matches what is drawn.
        val headerHeight = if (usesCompactChrome) OriginalBlitzResponsiveLayout.compactLandscapeHeaderHeight else OriginalBlitzUINavigationHeaderVariant.small.height
        val footerHeight = OriginalBlitzResponsiveLayout.landscapeFooterHeight(size, Double(70.0))
        // Header and footer heights are subtracted from the full height. If together they reach or
        // exceed it, the gameplay height is held at 1 rather than going to zero or negative, so
        // the frames below always get a positive size.
        val gameplayHeight = max(Double(1.0), size.height - headerHeight - footerHeight)
        // The dashboard takes about a third of the width, kept within 280...430
        val dashboardWidth = min(max(Double(0.35) * size.width, Double(280)), Double(430))
        // Worked widths: at 1000 wide the dashboard is 350 and gameplay gets 1000 - 350 - 7 = 643.
        // At 600 wide, 0.35 * 600 = 210 is raised to 280, leaving 313. At 1400 wide, 490 is cut to
        // 430, leaving 963. The extra 7 points are kept out of the gameplay width.
        val gameplayWidth = max(Double(1), size.width - dashboardWidth - Double(7))
        // Zero spacing means header, gameplay row and footer add up to the full height, unless the
        // gameplay height was raised to 1.
        return VStack(spacing = 0.0) {
            landscapeSceneContent(this, usesCompactChrome, headerHeight, gameplayWidth, gameplayHeight, dashboardWidth, footerHeight)
        }.frame(width = size.width, height = size.height)
    }

    private fun landscapeSceneContent(
        view: BlitzSpinView,
        usesCompactChrome: Boolean,
        headerHeight: Double,
        gameplayWidth: Double,
        gameplayHeight: Double,
        dashboardWidth: Double,
        footerHeight: Double
    ): View {
        return ComposeBuilder { context: ComposeContext ->
            composeLandscapeSceneContent(view, usesCompactChrome, headerHeight, gameplayWidth, gameplayHeight, dashboardWidth, footerHeight, context)
        }
    }

    @Composable
    private fun composeLandscapeSceneContent(
        view: BlitzSpinView,
        usesCompactChrome: Boolean,
        headerHeight: Double,
        gameplayWidth: Double,
        gameplayHeight: Double,
        dashboardWidth: Double,
        footerHeight: Double,
        context: ComposeContext
    ): ComposeResult {
        view.landscapeBonusBlitzHeader(usesCompactChrome, headerHeight).Compose(context)
        // Zero spacing here means gameplay, divider and dashboard sit edge to edge across the
        // width.
        HStack(spacing = 0.0) { landscapeGameplayRow(view, gameplayWidth, gameplayHeight, dashboardWidth) }.Compose(context)
        view.landscapeBonusBlitzFooter(footerHeight, usesCompactChrome).Compose(context)
        return ComposeResult.ok
    }

    private fun landscapeGameplayRow(
        view: BlitzSpinView,
        gameplayWidth: Double,
        gameplayHeight: Double,
        dashboardWidth: Double
    ): View {
        return ComposeBuilder { context: ComposeContext ->
            composeLandscapeGameplayRow(view, gameplayWidth, gameplayHeight, dashboardWidth, context)
        }
    }

    @Composable
    private fun composeLandscapeGameplayRow(
        view: BlitzSpinView,
        gameplayWidth: Double,
        gameplayHeight: Double,
        dashboardWidth: Double,
        context: ComposeContext
    ): ComposeResult {
        // Gameplay area, split divider, then the dashboard redrawn at 30 frames per second
        ZStack { landscapeGameplayContent(view, gameplayWidth, gameplayHeight) }
                .frame(width = gameplayWidth, height = gameplayHeight).clipped().Compose(context)
        OriginalBlitzLandscapeSplitDivider().Compose(context)
        // The dashboard is given the same height as the gameplay area, so both columns line up.
        BlitzAnimationTimelineView(1.0 / 30.0) { date -> landscapeDashboardView(view, date) }
                .frame(width = dashboardWidth, height = gameplayHeight).Compose(context)
        return ComposeResult.ok
    }

    private fun landscapeGameplayContent(view: BlitzSpinView, gameplayWidth: Double, gameplayHeight: Double): View {
        return ComposeBuilder { context: ComposeContext ->
            composeLandscapeGameplayContent(view, gameplayWidth, gameplayHeight, context)
        }
    }
}
