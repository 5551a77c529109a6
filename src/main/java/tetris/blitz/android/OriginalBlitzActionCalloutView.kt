package tetris.blitz.android

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import skip.foundation.Date
import skip.lib.Tuple2
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.Image
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

/**
 * Shows a placement's action callout over the matrix: its lines of text over the animated banner
 * frames of its background, popping in and fading out over the callout's display duration.
 */
internal class OriginalBlitzActionCalloutView(internal val callout: OriginalBlitzActionCallout, internal val scale: Double = 1.0) : View {
    override fun body(): View = calloutContent(this)

    companion object {
        /** The seconds the text takes to pop to full size, and the share of the duration at the end that fades it out. */
        internal val popDuration = 0.12
        internal val fadeShare = 0.3

        /** How far through its display the callout is at a date, from 0 to 1. */
        internal fun progress(callout: OriginalBlitzActionCallout, date: Date): Double {
            val elapsed = date.timeIntervalSince(callout.createdAt)
            return kotlin.math.min(1.0, kotlin.math.max(0.0, elapsed / OriginalBlitzActionCallout.displayDuration))
        }

        /** The banner's frame asset at a date: frames 01 to frameCount, spread over the display duration. */
        internal fun backgroundFrameAssetName(background: OriginalBlitzActionBannerBackground, progress: Double): String {
            val frame = kotlin.math.min(background.frameCount, 1 + (progress * background.frameCount).toInt())
            return background.frameAssetPrefix + frame.toString().padStart(2, '0')
        }

        @JvmStatic
        fun calloutContent(view: OriginalBlitzActionCalloutView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val end = view.callout.createdAt.addingTimeInterval(OriginalBlitzActionCallout.displayDuration)
            BlitzAnimationTimelineView(endDate = end) { date -> contentForDate(view, date) }.allowsHitTesting(false).accessibilityIdentifier("actionCallout").Compose(context)
            return ComposeResult.ok
        }

        /** The callout's body: its timeline. */
        @JvmStatic
        fun calloutContent(view: OriginalBlitzActionCalloutView): View = ComposeBuilder(OriginalBlitzActionCalloutComposable(view, 0))

        /** The timeline's frame at date. */
        @JvmStatic
        fun contentForDate(view: OriginalBlitzActionCalloutView, date: Date): View {
            val progress = progress(view.callout, date)
            return ComposeBuilder { composectx: ComposeContext -> calloutContent(view, progress, date, composectx, currentComposer, 0) }
        }

        @JvmStatic
        fun calloutContent(view: OriginalBlitzActionCalloutView, progress: Double, date: Date, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            frameContent(view, progress, date).Compose(context)
            return ComposeResult.ok
        }

        /** The banner behind the lines, at progress through the display. */
        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun frameContent(view: OriginalBlitzActionCalloutView, progress: Double, date: Date): View {
            return ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(OriginalBlitzActionCalloutLambda(view, date, 1)).Compose(composectx)
                    ComposeBuilder(OriginalBlitzActionCalloutLambda(view, date, 0)).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

        /** The callout's lines, one under another, at the callout's scale. */
        @JvmStatic
        fun calloutLabelContent(view: OriginalBlitzActionCalloutView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val lines = view.callout.textLines.enumerated()
            VStack(spacing = 0.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ForEach(lines, id = { lineRow(it) }) { item ->
                        val line = calloutScaledPoint(view.scale, item)
                        ComposeBuilder(ColorComposeDispatcher(line.element1, 3, line.element0))
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(context)
            return ComposeResult.ok
        }

        /** A line's key: its place among the lines. */
        @JvmStatic
        fun lineRow(item: Tuple2<*, *>): Any? = item.element0

        /** A line (index, text) as its text and its point size at scale. */
        @JvmStatic
        fun calloutScaledPoint(scale: Double, item: Tuple2<*, *>): Tuple2<String, Double> = Tuple2(item.element1 as String, 28.0 * scale)

        @JvmStatic
        fun composeCalloutText(text: String, pointSize: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text(text).font(Font.agencyBold(size = pointSize)).foregroundColor(Color.white).shadow(color = Color.black, radius = 2.0).Compose(context)
            return ComposeResult.ok
        }

        /** The lines pop in, then fade over the last part of the display. */
        @JvmStatic
        fun calloutTextContent(view: OriginalBlitzActionCalloutView, date: Date, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val progress = progress(view.callout, date)
            val elapsed = progress * OriginalBlitzActionCallout.displayDuration
            val pop = if (elapsed < popDuration) 0.6 + 0.4 * elapsed / popDuration else 1.0
            val fade = if (progress > 1.0 - fadeShare) (1.0 - progress) / fadeShare else 1.0
            (ViewDoubleThunk(pop, 2, view).invoke() as View).opacity(fade).Compose(context)
            return ComposeResult.ok
        }

        /** The lines at a pop's size. */
        @JvmStatic
        fun calloutContentView(view: OriginalBlitzActionCalloutView, pop: Double): View {
            return ComposeBuilder(ColorComposeDispatcher(pop, 2, view))
        }

        @JvmStatic
        fun composeCalloutContent(view: OriginalBlitzActionCalloutView, pop: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ComposeBuilder(OriginalBlitzActionCalloutComposable(view, 1)).scaleEffect(pop).Compose(context)
            return ComposeResult.ok
        }

        /** The banner's frame for the date; a callout without a background shows none. */
        @JvmStatic
        fun calloutBackgroundContent(view: OriginalBlitzActionCalloutView, date: Date, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val background = view.callout.background ?: return ComposeResult.ok
            Image(backgroundFrameAssetName(background, progress(view.callout, date))).resizable().frame(width = 260.0 * view.scale, height = 90.0 * view.scale).Compose(context)
            return ComposeResult.ok
        }
    }
}
