/*
 * Draws a rank shield sized from the space it is given. BlitzSizeReader supplies a size proxy, and
 * BattleRankShieldComposable selectors 0 to 3 are layered in one ZStack, with later selectors on
 * top. The shield image, the star pips and the Roman numeral all scale with the proxy's width or
 * height, so the same view serves at 30 by 33 in lists and at 44 by 48 in the callout.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Color
import skip.ui.Edge
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.Image
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

/** A rank family's shield with one pip per star and the star count in Roman numerals, scaled to its frame. */
internal class BattleRankShieldView(internal val family: BattleRankFamily, internal val stars: Int): View {
    override fun body(): View = ComposeBuilder { composectx: ComposeContext -> composeShield(this, composectx) }

    companion object {
        /**
         * The default composer and changed values let callers pass only a context.
         */
        @JvmStatic
        fun composeShield(view: BattleRankShieldView, composectx: ComposeContext, composer: Composer? = null, changed: Int = 0): ComposeResult =
            BlitzSizeReader { proxy -> shieldContent(view, proxy) }.Compose(composectx)

        @JvmStatic
        fun shieldContent(view: BattleRankShieldView, proxy: BlitzSizeProxy): View = ZStack { firstSizeProxyAction(view, proxy) }

        /**
         * Selectors 0 to 3 run in order. In a ZStack, a later selector draws over an earlier one.
         */
        @JvmStatic
        fun firstSizeProxyAction(view: BattleRankShieldView, proxy: BlitzSizeProxy): View = ComposeBuilder { composectx: ComposeContext ->
            for (selector in 0..3) ComposeBuilder(BattleRankShieldComposable(view, proxy, selector)).Compose(composectx)
            ComposeResult.ok
        }

        /**
         * Draws one pip per star, with the star indices as ids. A count of zero or less draws no
         * pips.
         */
        @JvmStatic
        fun secondSizeProxyAction(view: BattleRankShieldView, proxy: BlitzSizeProxy): View = ComposeBuilder { composectx: ComposeContext ->
            ForEach(0 until view.stars, id = ::mapShieldIndex) { index -> rankPipView(view, proxy, index) }.Compose(composectx)
            ComposeResult.ok
        }

        /**
         * The asset name comes from the family's display name, and scaledToFit keeps the shield's
         * aspect ratio inside the frame.
         */
        @JvmStatic
        fun shieldBaseContent(view: BattleRankShieldView, proxy: BlitzSizeProxy, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            BattleOriginalImage(shieldAssetName(view.family)).resizable().scaledToFit().Compose(composectx)

        /** The star pips along the bottom of the shield. */
        @JvmStatic
        fun shieldEmblemContent(view: BattleRankShieldView, proxy: BlitzSizeProxy, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            VStack(spacing = 0.0) {
                ComposeBuilder { composectx: ComposeContext ->
                    Spacer().Compose(composectx)
                    // The Spacer pushes the pip row to the bottom. The bottom padding is a tenth
                    // of the height: 3.3 points in a 33-point frame.
                    HStack(spacing = 1.0) { secondSizeProxyAction(view, proxy) }.padding(Edge.Set.bottom, proxy.size.height * 0.1).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * A clear box the full size of the proxy, so the ZStack covers the whole frame even where
         * the image is narrower.
         */
        @JvmStatic
        fun shieldFrameContent(view: BattleRankShieldView, proxy: BlitzSizeProxy, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            Color.clear.frame(width = proxy.size.width, height = proxy.size.height).Compose(composectx)

        @JvmStatic
        fun shieldLabelContent(view: BattleRankShieldView, proxy: BlitzSizeProxy, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            // Only counts of 1 to 3 get a numeral; any other count shows no text.
            val numeral = when (view.stars) { 1 -> "I"; 2 -> "II"; 3 -> "III"; else -> "" }
            // The numeral's size is 30% of the height, about 9.9 points in a 33-point frame. The
            // dark shadow sets it off from the shield image.
            return Text(verbatim = numeral).font(Font.agencyBold(proxy.size.height * 0.3)).foregroundStyle(Color.white).shadow(color = Color.black.opacity(0.8), radius = 1.0).Compose(composectx)
        }

        @JvmStatic
        fun rankPipView(view: BattleRankShieldView, proxy: BlitzSizeProxy, index: Int?): View {
            // Each pip's side is 18% of the width: 5.4 points at width 30, so three pips with
            // 1-point gaps span about 18.2 points.
            val side = proxy.size.width * 0.18
            return Image(systemName = "star.fill").resizable().frame(width = side, height = side).foregroundStyle(Color(red = 1.0, green = 0.84, blue = 0.2))
        }

        /**
         * Gives the index itself as each pip's ForEach id.
         */
        @JvmStatic
        fun mapShieldIndex(index: Int): Any = index

        /** For example, gold gives "OriginalBattleRankShieldGold". */
        private fun shieldAssetName(family: BattleRankFamily): String = "OriginalBattleRankShield" + family.displayName
    }
}
