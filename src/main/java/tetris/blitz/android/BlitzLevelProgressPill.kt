/*
 * Draws a player's level as a label capsule beside a 110-by-12 XP bar whose fill covers the share
 * of the level done. progress turns the XP pair into a share from 0 to 1, while levelText and
 * progressText give the words. body lays two pieces side by side, each built through a dispatcher
 * object chosen by index. The bar reads its own size through BlitzSizeReader and passes width,
 * height and progress down to the drawing helpers, so the fill scales with whatever frame the bar
 * gets.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.formatted
import skip.ui.Alignment
import skip.ui.Capsule
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.HStack
import skip.ui.LinearGradient
import skip.ui.Text
import skip.ui.UnitPoint
import skip.ui.View
import skip.ui.ZStack

/** The level's pill: "LV n" beside the bar of XP toward the next level, filled in the kind's colours. */
internal class BlitzLevelProgressPill(internal val level: Int, internal val xpIntoLevel: Int, internal val xpToNextLevel: Int?, internal val xpKind: PostGameXPKind): View {
    /** The share of the level done: 30 of 120 XP gives 0.25; the last level shows full. */
    internal val progress: Double
        get() {
            // A null target means there is no next level, so the bar shows full, matching the "MAX
            // LEVEL" text.
            val needed = xpToNextLevel ?: return 1.0
            // A zero or negative target skips the division. Otherwise the ratio is clamped, so 150
            // of 120 XP draws 1.0 and -10 of 120 draws 0.
            return if (needed <= 0) 1.0 else minOf(1.0, maxOf(0.0, xpIntoLevel.toDouble() / needed.toDouble()))
        }

    /**
     * The accessibility value comes from a dispatcher call cast to String, and that cast throws if
     * the call returns anything else.
     */
    override fun body(): View {
        return HStack(spacing = 8.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(LevelProgressPillComposeThunk(this, 0)).Compose(composectx)
                ComposeBuilder(LevelProgressPillComposeThunk(this, 1)).Compose(composectx)
                ComposeResult.ok
            }
        }.accessibilityValue(BlitzLevelProgressPillAction(this, 1).invoke() as String)
    }

    companion object {
        @JvmStatic
        fun levelText(pill: BlitzLevelProgressPill): String = "LV ${pill.level}"

        /** For example "30 / 120 XP", or "MAX LEVEL" at the top level. */
        @JvmStatic
        fun progressText(pill: BlitzLevelProgressPill): String {
            val needed = pill.xpToNextLevel ?: return "MAX LEVEL"
            return "${pill.xpIntoLevel.formatted()} / ${needed.formatted()} XP"
        }

        @JvmStatic
        fun composePillLabel(pill: BlitzLevelProgressPill, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The label sits in a dark capsule 30 points high with 10 points of padding on each
            // side, so its width follows the text.
            Text(BlitzLevelProgressPillAction(pill, 0).invoke() as String).font(Font.agencyBold(18.0)).foregroundStyle(Color.white)
                .padding(Edge.Set.horizontal, 10.0).frame(height = 30.0)
                .background(Capsule().fill(Color.black.opacity(0.6))).Compose(composectx)
            return ComposeResult.ok
        }

        /** The XP bar: it reads its size, then fills that share of it. */
        @JvmStatic
        fun composePillTrack(pill: BlitzLevelProgressPill, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The frame fixes the size the reader reports at 110 by 12. The outline is an overlay
            // stroked over the bar, so it stays visible at any progress.
            BlitzSizeReader { proxy -> pillContent(pill, proxy) }
                .frame(width = 110.0, height = 12.0)
                .overlay(Capsule().stroke(pill.xpKind.accent.opacity(0.8), lineWidth = 1.0)).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun pillContent(pill: BlitzLevelProgressPill, proxy: BlitzSizeProxy): View =
            ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> sizedPillContent(proxy, pill, composectx, composer, changed) }

        @JvmStatic
        fun sizedPillContent(proxy: BlitzSizeProxy, pill: BlitzLevelProgressPill, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Leading alignment pins the fill to the bar's left end, so it grows rightward as
            // progress rises.
            ZStack(alignment = Alignment.leading, content = DeferredAnimatedLayerCall(pill, proxy.size.width, proxy.size.height, pill.progress, 1) as () -> View).Compose(composectx)
            return ComposeResult.ok
        }

        /** The track of the given size, and over it the fill for the share done. */
        @JvmStatic
        fun progressFillView(pill: BlitzLevelProgressPill, width: Double, height: Double, progress: Double): View {
            return ComposeBuilder { composectx: ComposeContext ->
                Capsule().fill(Color.black.opacity(0.6)).frame(width = width, height = height).Compose(composectx)
                // The fill is composed after the track, so it lies on top. Its width scales with
                // progress, so a 110-point bar at 0.25 gets 27.5 points.
                ComposeBuilder(AnimatedOverlayContent(0.0, pill, 0.0, width * progress, height, 2)).Compose(composectx)
                ComposeResult.ok
            }
        }

        @JvmStatic
        fun progressContent(pill: BlitzLevelProgressPill, left: Double, top: Double, width: Double, height: Double, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The gradient runs left to right across the fill's own width, so a short fill shows
            // the whole colour range squeezed rather than a slice of it.
            Capsule().fill(LinearGradient(colors = pill.xpKind.fillColors, startPoint = UnitPoint.leading, endPoint = UnitPoint.trailing))
                .frame(width = width, height = height)
                .offset(x = left, y = top)
                .Compose(composectx)
            return ComposeResult.ok
        }
    }
}
