package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.Date
import skip.ui.Alignment
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.Image
import skip.ui.Rectangle
import skip.ui.Text
import skip.ui.UnevenRoundedRectangle
import skip.ui.View
import skip.ui.ZStack

/**
 * One placed mino, a cell square: its texture over its colour, a seam on each side that is not
 * joined to a mino of its piece, then its power-up picture (or symbol) with the level above the
 * base, and the Odyssey feature art. Corners round by cornerRadius only where both sides are free.
 */
internal class ConnectedBlockView(internal val role: Color, internal val assetName: String, internal val hasTop: Boolean, internal val hasBottom: Boolean, internal val hasLeft: Boolean, internal val hasRight: Boolean, internal val overlayColor: Color?, internal val overlaySymbol: String?, internal val powerupOverlayAssetName: String?, internal val level: Int, internal val odysseyFeature: OdysseyMinoFeature, internal val blockSize: Double, internal val cornerRadius: Double = 0.0) : View {

    private val shape: UnevenRoundedRectangle
        get() = UnevenRoundedRectangle(topLeadingRadius = if (hasTop || hasLeft) 0.0 else cornerRadius, bottomLeadingRadius = if (hasBottom || hasLeft) 0.0 else cornerRadius, bottomTrailingRadius = if (hasBottom || hasRight) 0.0 else cornerRadius, topTrailingRadius = if (hasTop || hasRight) 0.0 else cornerRadius)

    override fun body(): View {
        return ZStack(alignment = Alignment.topLeading) { -> blockContent(this) }.frame(width = blockSize, height = blockSize, alignment = Alignment.topLeading)
    }

    companion object {
        internal val seamColor: Color = Color.black.opacity(0.45)
        /** The seam is this share of a block wide. */
        internal val seamFraction = 0.06

        @JvmStatic
        fun blockContent(view: ConnectedBlockView): View {
            return ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(ConnectedBlockViewAdapter(view, 0)).Compose(composectx)
                ComposeBuilder(ConnectedBlockViewAdapter(view, 1)).Compose(composectx)
                ComposeResult.ok
            }
        }

        @JvmStatic
        fun composeFill(view: ConnectedBlockView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val size = view.blockSize
            view.shape.fill(view.role).frame(width = size, height = size).Compose(context)
            imageView(view.assetName).frame(width = size, height = size).clipShape(view.shape).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeConnections(view: ConnectedBlockView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val size = view.blockSize
            val seam = size * seamFraction
            if (!view.hasTop) Rectangle().fill(seamColor).frame(width = size, height = seam).Compose(context)
            if (!view.hasBottom) Rectangle().fill(seamColor).frame(width = size, height = seam).offset(y = size - seam).Compose(context)
            if (!view.hasLeft) Rectangle().fill(seamColor).frame(width = seam, height = size).Compose(context)
            if (!view.hasRight) Rectangle().fill(seamColor).frame(width = seam, height = size).offset(x = size - seam).Compose(context)
            composePowerupMark(view.powerupOverlayAssetName, view.overlaySymbol, view.overlayColor, view.level, size, context)
            for (name in featureAssetNames(view.odysseyFeature, Date())) {
                overlayView(name).frame(width = size, height = size).Compose(context)
            }
            return ComposeResult.ok
        }

        /** A power-up's picture over the cell, else its symbol in its colour, with the level when above the base. */
        internal fun composePowerupMark(assetName: String?, symbol: String?, color: Color?, level: Int, size: Double, context: ComposeContext) {
            if (assetName != null) {
                overlayView(assetName).frame(width = size, height = size).Compose(context)
            } else if (symbol != null) {
                Image(systemName = symbol).resizable().scaledToFit().foregroundColor(color ?: Color.white).frame(width = size * 0.6, height = size * 0.6).offset(x = size * 0.2, y = size * 0.2).Compose(context)
            }
            if ((assetName != null || symbol != null) && level > PowerupLevelRules.baseLevel) {
                Text("$level").font(Font.system(size = size * 0.32, weight = Font.Weight.bold)).foregroundColor(Color.white).frame(width = size, height = size, alignment = Alignment.bottomTrailing).Compose(context)
            }
        }

        @JvmStatic
        fun imageView(name: String): View = Image(name).resizable()

        @JvmStatic
        fun overlayView(name: String): View = Image(name).resizable().allowsHitTesting(false)

        /** The Odyssey art a mino with this feature shows at a moment: the no-clear mark, the lock, then the animated frames. */
        internal fun featureAssetNames(feature: OdysseyMinoFeature, at: Date): List<String> {
            return listOfNotNull(feature.noClearAssetName, if (feature.isLocked) OdysseyMinoFeature.lockedOverlayAssetName else null, feature.shinyOverlayAssetName(at), feature.linkedOverlayAssetName(at), feature.cascadeOverlayAssetName(at), feature.repeatOverlayAssetName(at))
        }
    }
}
