package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.Double
import skip.ui.Alignment
import skip.ui.Capsule
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View
import skip.ui.ZStack

/** A gold bar filled to [progress] (0 to 1) on a dark track. */
internal class OriginalAchievementProgressBar(internal val progress: Double): View {
    override fun body(): View = BlitzSizeReader { proxy -> contentForSize(this, proxy) }

    companion object {
        @JvmStatic
        fun contentForSize(bar: OriginalAchievementProgressBar, proxy: BlitzSizeProxy): View {
            val fraction = minOf(1.0, maxOf(0.0, bar.progress))
            return ZStack(alignment = Alignment.leading) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Capsule().fill(Color.black.opacity(0.6)).overlay(Capsule().stroke(Color.white.opacity(0.35), lineWidth = 1.0)).Compose(composectx)
                    Capsule().fill(Color(red = 1.0, green = 0.78, blue = 0.13)).frame(width = Double(proxy.size.width) * fraction).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }
    }
}
