package tetris.blitz.android

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import skip.lib.arrayOf
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.LinearGradient
import skip.ui.Rectangle
import skip.ui.UnitPoint
import skip.ui.View

/** The sheen over an upgraded powerup's mino: a light band across it, from clear to white and back, from one corner to the other. */
internal class PowerupLevelRepeatingGradientOverlay : View {
    override fun body(): View = ComposeBuilder { composectx: ComposeContext -> composeContent(composectx, currentComposer, 0) }

    companion object {
        @JvmStatic
        fun composeContent(context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            Rectangle().fill(LinearGradient(colors = arrayOf(Color.clear, Color.white.opacity(0.35), Color.clear, Color.white.opacity(0.35), Color.clear), startPoint = UnitPoint.topTrailing, endPoint = UnitPoint.bottomLeading)).allowsHitTesting(false).Compose(context)
            return ComposeResult.ok
        }
    }
}
