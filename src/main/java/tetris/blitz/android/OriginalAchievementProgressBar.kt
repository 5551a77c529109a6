/*
 * Draws a progress bar whose gold fill covers the clamped progress fraction of whatever width it
 * is given. body composes composeContent, which reads the available size through BlitzSizeReader
 * and passes it to contentForSize. The numbered router and thunk objects then call back into these
 * static methods, running composeSizedBar and then composeProgressFill. render is a separate entry
 * that fixes the bar at 14 points high and gives it a spoken label.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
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
    override fun body(): View = ComposeBuilder { composectx: ComposeContext -> composeContent(this, composectx, currentComposer, 0) }

    companion object {
        /** The bar at its height, spoken as [label]. */
        @JvmStatic
        fun render(label: String, bar: OriginalAchievementProgressBar): View = ComposeBuilder(TripleArgRouter(17, label, bar))

        @JvmStatic
        fun composeTextContent(label: String, bar: OriginalAchievementProgressBar, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult =
            bar.frame(height = 14.0).accessibilityLabel(label).Compose(composectx)

        // The bar's parts, as ComposeRenderDispatcher, SwitchedUnaryLambda, TripleArgRouter,
        // ViewDoubleThunk and ColorComposeDispatcher call them.

        @JvmStatic
        fun composeContent(bar: OriginalAchievementProgressBar, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The fill width depends on the laid-out width, so content is built inside the size
            // reader's callback rather than from a fixed size.
            BlitzSizeReader { proxy -> contentForSize(bar, proxy) }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun contentForSize(bar: OriginalAchievementProgressBar, proxy: BlitzSizeProxy): View =
            ComposeBuilder(TripleArgRouter(16, proxy, bar))

        @JvmStatic
        fun composeSizedBar(bar: OriginalAchievementProgressBar, proxy: BlitzSizeProxy, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Clamps progress so the fill never goes negative or wider than the track, e.g. 1.4
            // becomes 1.0 and -0.2 becomes 0.0; a 200-wide bar at 0.25 gets a fill 50 wide.
            val fraction = minOf(1.0, maxOf(0.0, bar.progress))
            // Leading alignment pins the fill to the left edge so it grows rightward over the
            // track.
            ZStack(alignment = Alignment.leading, content = ViewDoubleThunk(Double(proxy.size.width) * fraction, 1, bar) as () -> View).Compose(composectx)
            return ComposeResult.ok
        }

        /** The track, and the fill at its width. */
        @JvmStatic
        fun progressFillView(bar: OriginalAchievementProgressBar, fillWidth: Double): View =
            ComposeBuilder(ColorComposeDispatcher(fillWidth, 1, bar))

        @JvmStatic
        fun composeProgressFill(bar: OriginalAchievementProgressBar, fillWidth: Double, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The track is composed first so the fill, composed next, sits on top of it.
            Capsule().fill(Color.black.opacity(0.6)).overlay(Capsule().stroke(Color.white.opacity(0.35), lineWidth = 1.0)).Compose(composectx)
            Capsule().fill(Color(red = 1.0, green = 0.78, blue = 0.13)).frame(width = fillWidth).Compose(composectx)
            return ComposeResult.ok
        }
    }
}
