/*
 * Draws a dark rounded track with an orange-to-yellow bar rising from its bottom edge.
 * composeContent reads the offered size with GeometryReader and passes progress, width and height
 * to a ComposeMeterDispatchFunction builder. meterContent sizes the bar through meterValue, and
 * the whole meter gets a yellow shadow scaled by glowMultiplier.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.arrayOf
import skip.ui.Alignment
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.GeometryReader
import skip.ui.LinearGradient
import skip.ui.RoundedRectangle
import skip.ui.UnitPoint
import skip.ui.View
import skip.ui.ZStack

/** A vertical upgrade meter that fills from the bottom; progress is clamped to 0...1. */
internal class BonusBlitz2013Meter(internal val progress: Double, internal val glowMultiplier: Double = 1.0): View {
    override fun body(): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeContent(this, composectx, composer, changed) }

    companion object {
        @JvmStatic
        fun composeContent(meter: BonusBlitz2013Meter, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The meter takes whatever size its parent offers; a glowMultiplier of 2 doubles the
            // 6-point shadow radius to 12, and 0 removes it.
            GeometryReader { proxy ->
                ComposeBuilder(ComposeMeterDispatchFunction(0, meter.progress, proxy.size.width, proxy.size.height))
            }.shadow(color = Color.yellow.opacity(0.6), radius = 6.0 * meter.glowMultiplier).Compose(composectx)
            return ComposeResult.ok
        }

        /** The height of the fill inside a track of the given size. */
        @JvmStatic
        fun meterValue(progress: Double, width: Double, height: Double): Double = kotlin.math.max(0.0, height - 6.0) * progress.coerceIn(0.0, 1.0)

        @JvmStatic
        fun meterContent(progress: Double, width: Double, height: Double, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Bottom alignment anchors the bar to the track's lower edge, so it grows upward.
            ZStack(alignment = Alignment.bottom) {
                ComposeBuilder { composectx: ComposeContext ->
                    RoundedRectangle(cornerRadius = 8.0)
                        .fill(Color.black.opacity(0.6))
                        .overlay(RoundedRectangle(cornerRadius = 8.0).stroke(Color.white.opacity(0.7), lineWidth = 2.0))
                        .Compose(composectx)
                    // Width and height each leave 6 points for the 3-point padding: in a 44 by 380
                    // track, progress 0.5 gives a bar 38 wide and 187 tall, and progress outside 0
                    // to 1 is clamped first. A track under 6 points gives a bar of zero size.
                    RoundedRectangle(cornerRadius = 6.0)
                        .fill(LinearGradient(colors = arrayOf(Color.orange, Color.yellow), startPoint = UnitPoint.bottom, endPoint = UnitPoint.top))
                        .frame(width = kotlin.math.max(0.0, width - 6.0), height = meterValue(progress, width, height))
                        .padding(3.0)
                        .Compose(composectx)
                    ComposeResult.ok
                }
            }.frame(width = width, height = height).Compose(composectx)
            return ComposeResult.ok
        }
    }
}
