/*
 * Draws the pre-battle loading screen, with a full-screen backing image behind a column that holds
 * two player plates, a VS emblem and a reward panel. The panel shows trophy gain and loss, plus a
 * coin reward when there is one. body measures the available area through BlitzSizeReader, then
 * passes that size, a card width and a scale value down a chain of private builders. Each builder
 * returns a ComposeBuilder that composes its children in order. Most sizes grow with the shorter
 * screen side but are capped by fixed maxima, and the labels are LocalizedStringKey interpolations
 * of the presentation's numbers.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.max
import skip.lib.min
import skip.ui.Alignment
import skip.ui.Capsule
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.HStack
import skip.ui.Image
import skip.ui.LocalizedStringKey
import skip.ui.ShapeStyle
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.VStack
import skip.ui.VerticalAlignment
import skip.ui.View
import skip.ui.ZStack

/**
 * Holds no state of its own, so everything shown comes from presentation and is redrawn from it on
 * each body pass.
 */
@Suppress("UNCHECKED_CAST")
internal class BattleLoadingTransitionView(internal val presentation: BattleLoadingPresentation) : View {
    override fun body(): View {
        return ComposeBuilder(BattleLoadingTransitionComposable(this, 0))
            .onDisappear(perform = BattleLoadingTransitionViewLambda(this, 3) as () -> Unit)
    }

    /**
     * The plates sit below a top padding of at least 42 points, or 19% of the height when that is
     * larger, so an 800-point height gives 152. The two equal spacers split the leftover height,
     * which centres the VS block between the plates and the bottom edge.
     */
    private fun contentBuilder(proxy: BlitzSizeProxy, maxCardWidth: Double, scale: Double): View {
        return ComposeBuilder { composectx: ComposeContext ->
            HStack(alignment = VerticalAlignment.top) {
                playerPlatesBuilder()
            }
                .frame(width = maxCardWidth)
                .padding(Edge.Set.top, max(42.0, proxy.size.height * 0.19))
                .Compose(composectx)
            Spacer(0.0).Compose(composectx)
            // The VS block is then lifted by 3% of the height, which is 24 points for an 800-point
            // area.
            VStack(spacing = 18.0) {
                vsIconBuilder(scale)
            }
                .offset(y = -max(0.0, proxy.size.height * 0.03))
                .Compose(composectx)
            Spacer(0.0).Compose(composectx)
            ComposeBuilder(BattleLoadingTransitionComposable(this, 1)).Compose(composectx)
            ComposeResult.ok
        }
    }

    private fun playerPlatesBuilder(): View {
        // The local player's plate is always composed first in white, and the opponent's plate
        // comes second in orange, 20 points apart.
        return ComposeBuilder { composectx: ComposeContext ->
            BattleLoadingPlayerPlate(presentation.localName, presentation.localPhotoPNGData, Color.white, 2).Compose(composectx)
            Spacer(20.0).Compose(composectx)
            BattleLoadingPlayerPlate(presentation.opponentName, presentation.opponentPhotoPNGData, Color(red = 1.0, green = 0.64, blue = 0.15), 1).Compose(composectx)
            ComposeResult.ok
        }
    }

    /**
     * At scale 400 the emblem frame is min(190, 92) by min(200, 96), so 92 by 96. The fixed caps
     * only take over once the scale passes about 826 for the width and 833 for the height.
     */
    private fun vsIconBuilder(scale: Double): View {
        return ComposeBuilder { composectx: ComposeContext ->
            originalBlitzMenuImage("OriginalVSIcon")
                .resizable()
                .interpolation(Image.Interpolation.high)
                .scaledToFit()
                .frame(width = min(190.0, 0.23 * scale), height = min(200.0, 0.24 * scale))
                .shadow(color = Color(red = 1.0, green = 0.84, blue = 0.18).opacity(0.8), radius = 22.0)
                .Compose(composectx)
            VStack(spacing = 4.0) {
                rewardRowBuilder(scale)
            }
                .padding(Edge.Set.horizontal, 20.0)
                .padding(Edge.Set.vertical, 4.0)
                .background(Color.black.opacity(0.2) as ShapeStyle)
                .shadow(color = Color.black.opacity(0.9), radius = 2.0, x = 0.0, y = 2.0)
                .Compose(composectx)
            ComposeResult.ok
        }
    }

    private fun rewardRowBuilder(scale: Double): View {
        return ComposeBuilder { composectx: ComposeContext ->
            HStack(spacing = 8.0) {
                trophyRowBuilder(scale)
            }.Compose(composectx)
            // The coin row appears only for a positive coinReward, so a zero or negative reward
            // leaves just the trophy row.
            if (presentation.coinReward > 0) {
                HStack(spacing = 8.0) {
                    coinRewardBuilder(scale)
                }.Compose(composectx)
            }
            ComposeResult.ok
        }
    }

    private fun trophyRowBuilder(scale: Double): View {
        // The green gain text, the trophy icon and the red loss text share one font size of
        // min(48, 0.057 * scale), which is 22.8 at scale 400.
        return ComposeBuilder { composectx: ComposeContext ->
            Text(shieldGainLabel(presentation))
                .font(Font.agencyBold(min(48.0, 0.057 * scale)))
                .foregroundStyle(Color(red = 0.52, green = 1.0, blue = 0.34))
                .Compose(composectx)
            originalBlitzMenuImage("OriginalBattleTrophiesCount")
                .resizable()
                .interpolation(Image.Interpolation.high)
                .scaledToFit()
                .frame(width = min(58.0, 0.072 * scale), height = min(66.0, 0.082 * scale))
                .Compose(composectx)
            Text(shieldLossLabel(presentation))
                .font(Font.agencyBold(min(48.0, 0.057 * scale)))
                .foregroundStyle(Color(red = 1.0, green = 0.31, blue = 0.2))
                .Compose(composectx)
            ComposeResult.ok
        }
    }

    private fun coinRewardBuilder(scale: Double): View {
        return ComposeBuilder { composectx: ComposeContext ->
            Text(coinRewardLabel(presentation))
                .font(Font.agencyBold(min(54.0, 0.064 * scale)))
                .foregroundStyle(Color(red = 0.37, green = 0.95, blue = 0.28))
                .Compose(composectx)
            // At scale 400 the coin icon frame is 23.2 by 16.4, and it reaches its 46 by 33 cap
            // near scale 793.
            OriginalBlitzStandardCoinIcon()
                .frame(width = min(46.0, 0.058 * scale), height = min(33.0, 0.041 * scale))
                .Compose(composectx)
            ComposeResult.ok
        }
    }

    companion object {
        @JvmStatic
        fun transitionContent(view: BattleLoadingTransitionView, composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult =
            BlitzSizeReader { proxy -> sizedTransitionContent(view, proxy) }.Compose(composectx)

        /** The loading progress under the VS block, fading in as the round loads. */
        @JvmStatic
        fun loadingContent(view: BattleLoadingTransitionView, composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult {
            val progress = BattleLoadingTransitionViewLambda(view, 1).invoke() as Double
            return VStack(spacing = 6.0) { ComposeBuilder(BattleLoadingTransitionComposeLambda(view, progress, 3)) }
                .opacity(BattleLoadingTransitionViewCallback(view, progress, 3).invoke() as Double)
                .padding(Edge.Set.bottom, 24.0)
                .Compose(composectx)
        }

        /** The title, the percentage and the bar. */
        @JvmStatic
        fun composeProgressContent(progress: Double, view: BattleLoadingTransitionView, composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult {
            Text(verbatim = BattleLoadingTransitionViewLambda(view, 0).invoke() as String)
                .font(Font.agencyBold(BattleLoadingTransitionViewCallback(view, progress, 2).invoke() as Double))
                .foregroundStyle(Color.white)
                .Compose(composectx)
            (BattleLoadingTransitionViewCallback(view, progress, 0).invoke() as View).Compose(composectx)
            (BattleLoadingTransitionViewCallback(progress, view).invoke() as View).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun promptView(progress: Double, view: BattleLoadingTransitionView): View = ComposeBuilder(BattleLoadingTransitionComposeLambda(view, progress, 0))

        @JvmStatic
        fun composeContent(progress: Double, view: BattleLoadingTransitionView, composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult =
            Text(verbatim = BattleLoadingTransitionViewLambda(view, 2).invoke() as String)
                .font(Font.agencyBold(18.0))
                .foregroundStyle(Color(red = 1.0, green = 0.84, blue = 0.18))
                .Compose(composectx)

        /** The progress bar: the track with the loaded part over it. */
        @JvmStatic
        fun statusVConnector(progress: Double, view: BattleLoadingTransitionView): View = ZStack(alignment = Alignment.leading) {
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(BattleLoadingTransitionComposeLambda(progress, view)).Compose(composectx)
                ComposeBuilder(BattleLoadingTransitionComposeLambda(view, progress, 2)).Compose(composectx)
                ComposeResult.ok
            }
        }.frame(width = progressBarWidth, height = 8.0)

        @JvmStatic
        fun composeBackground(progress: Double, view: BattleLoadingTransitionView, composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult =
            Capsule().fill(Color.black.opacity(0.45)).Compose(composectx)

        @JvmStatic
        fun composeOverlay(progress: Double, view: BattleLoadingTransitionView, composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult =
            Capsule().fill(Color(red = 1.0, green = 0.84, blue = 0.18)).frame(width = progressBarWidth * progress, height = 8.0).Compose(composectx)

        /** The title grows as the round loads. */
        @JvmStatic
        fun titleFontSize(progress: Double, view: BattleLoadingTransitionView): Double = 24.0 + 8.0 * progress

        @JvmStatic
        fun transitionOpacity(progress: Double, view: BattleLoadingTransitionView): Double = min(1.0, 0.4 + progress)

        @JvmStatic
        fun transitionTitle(view: BattleLoadingTransitionView): String = "BATTLE READY"

        /** How far the round's resources have loaded, from 0 to 1. */
        @JvmStatic
        fun transitionProgress(view: BattleLoadingTransitionView): Double = max(0.0, min(1.0, MenuTransitionCoordinator.shared.loadProgress))

        @JvmStatic
        fun transitionCaption(view: BattleLoadingTransitionView): String = "${(transitionProgress(view) * 100.0).toInt()}%"

        /** Once the transition is gone, the coordinator no longer holds its players. */
        @JvmStatic
        fun transitionDismiss(view: BattleLoadingTransitionView): Unit? {
            MenuTransitionCoordinator.shared.setBattleLoadingPresentation(null)
            return Unit
        }

        private const val progressBarWidth = 200.0

        @JvmStatic
        fun sizedTransitionContent(view: BattleLoadingTransitionView, proxy: BlitzSizeProxy): View =
            ComposeBuilder(TripleArgRouter(0, proxy, view))

        @JvmStatic
        fun composeSizedLayout(proxy: BlitzSizeProxy, view: BattleLoadingTransitionView, composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult {
                    // The shorter screen side drives the size of the VS block and the reward rows
                    val scale = min(proxy.size.width, proxy.size.height)
                    // For a 400 by 800 portrait area the scale is 400 and the width is min(368,
                    // 312) = 312. For 1000 by 500 the scale is 500 and the width is min(920, 390)
                    // = 390.
                    val maxCardWidth = min(proxy.size.width * 0.92, 0.78 * scale)
                    ZStack(content = LoadingTransitionAction(proxy, view, maxCardWidth, scale) as () -> View).Compose(composectx)
                    return ComposeResult.ok
        }

        @JvmStatic
        fun transitionBackground(view: BattleLoadingTransitionView, maxCardWidth: Double, proxy: BlitzSizeProxy, scale: Double): View =
            ComposeBuilder { composectx: ComposeContext -> composeTransitionContent(view, maxCardWidth, proxy, scale, composectx, null, 0) }

        @JvmStatic
        fun composeTransitionContent(view: BattleLoadingTransitionView, maxCardWidth: Double, proxy: BlitzSizeProxy, scale: Double, composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult {
                            originalBlitzMenuImage("OriginalBattleLoadingScreenMatchupBacking")
                                .resizable()
                                .interpolation(Image.Interpolation.high)
                                .scaledToFill()
                                .frame(width = proxy.size.width, height = proxy.size.height)
                                .clipped()
                                .Compose(composectx)
                            // The ZStack layers children in composition order, so this column is
                            // drawn over the backing image composed just before it.
                            VStack(spacing = 0.0, content = LoadingTransitionAction(view, maxCardWidth, proxy, scale) as () -> View).Compose(composectx)
                            return ComposeResult.ok
        }

        @JvmStatic
        fun transitionForeground(view: BattleLoadingTransitionView, maxCardWidth: Double, proxy: BlitzSizeProxy, scale: Double): View =
            ComposeBuilder { composectx: ComposeContext -> composeTransitionOverlay(view, maxCardWidth, proxy, scale, composectx, null, 0) }

        @JvmStatic
        fun composeTransitionOverlay(view: BattleLoadingTransitionView, maxCardWidth: Double, proxy: BlitzSizeProxy, scale: Double, composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult =
            view.contentBuilder(proxy, maxCardWidth, scale).Compose(composectx)

        /**
         * Builds the key "+" followed by shieldGain, adding the literal first and then the
         * interpolated value, so the sign always comes before the number.
         */
        private fun shieldGainLabel(presentation: BattleLoadingPresentation): LocalizedStringKey {
            val str = LocalizedStringKey.StringInterpolation(0, 0)
            str.appendLiteral("+")
            str.appendInterpolation(presentation.shieldGain)
            return LocalizedStringKey(str)
        }

        /**
         * Puts a minus sign before shieldLoss exactly as stored, the counterpart of the gain
         * label.
         */
        private fun shieldLossLabel(presentation: BattleLoadingPresentation): LocalizedStringKey {
            val str = LocalizedStringKey.StringInterpolation(0, 0)
            str.appendLiteral("-")
            str.appendInterpolation(presentation.shieldLoss)
            return LocalizedStringKey(str)
        }

        /**
         * Same pattern as the gain label, but for coinReward, which is only called when that value
         * is above zero.
         */
        private fun coinRewardLabel(presentation: BattleLoadingPresentation): LocalizedStringKey {
            val str = LocalizedStringKey.StringInterpolation(0, 0)
            str.appendLiteral("+")
            str.appendInterpolation(presentation.coinReward)
            return LocalizedStringKey(str)
        }
    }
}
