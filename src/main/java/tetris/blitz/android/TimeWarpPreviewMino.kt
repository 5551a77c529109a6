/*
 * Draws one square mino of side size: a solid fill in color, outlined by a 1-point stroke of the
 * tint at 60% opacity. Both layers come from builders in a ZStack sized to the mino.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Rectangle
import skip.ui.View
import skip.ui.ZStack

/** A mino of a past board in Time Warp's rewind: its fill, with the rewind's tint over it. */
internal class TimeWarpPreviewMino(internal val color: Color, internal val tint: Color, internal val size: Double) : View {

    override fun body(): View {
        return ZStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(TimeWarpComposableThunk(this, 0)).Compose(composectx)
                // This builder is composed after the first one, so it lies above it.
                ComposeBuilder(TimeWarpComposableThunk(this, 1)).Compose(composectx)
                ComposeResult.ok
            }
        }.frame(width = size, height = size)
    }

    companion object {
        @JvmStatic
        fun minoContent(mino: TimeWarpPreviewMino, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Rectangle().fill(mino.color).frame(width = mino.size, height = mino.size).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun minoOverlayContent(mino: TimeWarpPreviewMino, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The stroke sits over the fill, so the tint edges every mino whatever its colour.
            Rectangle().stroke(mino.tint.opacity(0.6), lineWidth = 1.0).frame(width = mino.size, height = mino.size).Compose(context)
            return ComposeResult.ok
        }
    }
}
