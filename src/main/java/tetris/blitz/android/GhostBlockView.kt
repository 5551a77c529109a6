package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.Date
import skip.ui.Alignment
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Rectangle
import skip.ui.UnevenRoundedRectangle
import skip.ui.View
import skip.ui.ZStack
import kotlin.math.PI
import kotlin.math.sin

/**
 * One cell of a tappable ghost piece: a see-through square of the piece's colour, rounded at the
 * piece's outer corners, edged in the button colour on every side with no piece cell beyond it and
 * at inner corners whose diagonal cell is empty. The edge pulses with animatedBorderDate, each cell
 * out of step by its seed. The cell's power-up and Odyssey marks show faintly.
 */
internal class GhostBlockView(internal val color: Color, internal val buttonColor: Color, internal val hasBlockAbove: Boolean, internal val hasBlockBelow: Boolean, internal val hasBlockLeft: Boolean, internal val hasBlockRight: Boolean, internal val hasBlockTopLeft: Boolean, internal val hasBlockTopRight: Boolean, internal val hasBlockBottomLeft: Boolean, internal val hasBlockBottomRight: Boolean, internal val powerupBorderColor: Color?, internal val powerupSymbol: String?, internal val powerupImageName: String?, internal val powerupLevel: Int, internal val powerupFeature: OdysseyMinoFeature, internal val blockSeed: Int, internal val animatedBorderDate: Date, internal val size: Double) : View {

    private val shape: UnevenRoundedRectangle
        get() {
            val radius = size * cornerRadius
            return UnevenRoundedRectangle(topLeadingRadius = if (hasBlockAbove || hasBlockLeft) 0.0 else radius, bottomLeadingRadius = if (hasBlockBelow || hasBlockLeft) 0.0 else radius, bottomTrailingRadius = if (hasBlockBelow || hasBlockRight) 0.0 else radius, topTrailingRadius = if (hasBlockAbove || hasBlockRight) 0.0 else radius)
        }

    /** Between 0.55 and 1: one pulse every pulsePeriod seconds, shifted by a sixteenth of a pulse per seed step. */
    private val edgeOpacity: Double
        get() = 0.775 + 0.225 * sin(2.0 * PI * (animatedBorderDate.timeIntervalSinceReferenceDate / pulsePeriod + Math.floorMod(blockSeed, 16) / 16.0))

    override fun body(): View {
        return ZStack(alignment = Alignment.topLeading, content = IndexedThunk(25, this, shape) as () -> View).frame(width = size, height = size, alignment = Alignment.topLeading)
    }

    companion object {
        internal val fillOpacity = 0.28
        internal val markOpacity = 0.6
        internal val pulsePeriod = 1.2
        /** Corner radius and edge width as shares of the cell. */
        internal val cornerRadius = 0.18
        internal val edgeWidth = 0.08

        @JvmStatic
        fun shapeContent(view: GhostBlockView, shape: UnevenRoundedRectangle): View {
            return ComposeBuilder { context: ComposeContext, composer: Composer, changed: Int -> composeGhostShape(view, shape, context, composer, changed) }
        }

        @JvmStatic
        fun composeGhostShape(view: GhostBlockView, shape: UnevenRoundedRectangle, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val size = view.size
            val width = size * edgeWidth
            val edge = view.buttonColor.opacity(view.edgeOpacity)
            shape.fill(view.color.opacity(fillOpacity)).frame(width = size, height = size).Compose(context)
            fun mark(x: Double, y: Double, w: Double, h: Double) = Rectangle().fill(edge).frame(width = w, height = h).offset(x = x, y = y).Compose(context)
            if (!view.hasBlockAbove) mark(0.0, 0.0, size, width)
            if (!view.hasBlockBelow) mark(0.0, size - width, size, width)
            if (!view.hasBlockLeft) mark(0.0, 0.0, width, size)
            if (!view.hasBlockRight) mark(size - width, 0.0, width, size)
            if (view.hasBlockAbove && view.hasBlockLeft && !view.hasBlockTopLeft) mark(0.0, 0.0, width, width)
            if (view.hasBlockAbove && view.hasBlockRight && !view.hasBlockTopRight) mark(size - width, 0.0, width, width)
            if (view.hasBlockBelow && view.hasBlockLeft && !view.hasBlockBottomLeft) mark(0.0, size - width, width, width)
            if (view.hasBlockBelow && view.hasBlockRight && !view.hasBlockBottomRight) mark(size - width, size - width, width, width)
            ZStack(alignment = Alignment.topLeading) { ->
                ComposeBuilder { inner: ComposeContext ->
                    ConnectedBlockView.composePowerupMark(view.powerupImageName, view.powerupSymbol, view.powerupBorderColor, view.powerupLevel, size, inner)
                    for (name in ConnectedBlockView.featureAssetNames(view.powerupFeature, view.animatedBorderDate)) {
                        ConnectedBlockView.overlayView(name).frame(width = size, height = size).Compose(inner)
                    }
                    ComposeResult.ok
                }
            }.opacity(markOpacity).Compose(context)
            return ComposeResult.ok
        }
    }
}
