package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import skip.foundation.Date
import skip.foundation.Timer
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Renderable
import skip.ui.View
import skip.ui.ZStack

/**
 * Redraws its content with the current date every minimumInterval seconds while it is on screen;
 * with an endDate it draws that date last and stops. highRefreshInterval is the step on displays
 * that refresh faster than 60 Hz; the host here runs at 60 Hz, so minimumInterval paces it.
 */
internal class BlitzAnimationTimelineView(internal val minimumInterval: Double = 1.0 / 60.0, internal val highRefreshInterval: Double = minimumInterval, internal val endDate: Date? = null, internal val content: (Date) -> View): View {
    private class Ticker {
        val now = mutableStateOf(Date())
        var timer: Timer? = null
    }

    private var ticker = Ticker()

    override fun body(): View {
        return ZStack { -> ComposeBuilder(BlitzAnimationTimelineViewComposeAdapter(this, 0)) }
    }

    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        ticker = remember { Ticker() }
        return super.Evaluate(context, options)
    }

    companion object {
        @JvmStatic
        fun timelineContent(view: BlitzAnimationTimelineView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ComposeBuilder(BlitzAnimationTimelineViewComposeAdapter(view, 1))
                .onAppear { BlitzAnimationTimelineThunk(view, 0).invoke() }
                .onDisappear { BlitzAnimationTimelineThunk(view, 1).invoke() }
                .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun frameContent(view: BlitzAnimationTimelineView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            handleTimelineDate0(view, view.ticker.now.value).Compose(composectx)
            return ComposeResult.ok
        }

        /** The content for a date, held at endDate once that has passed. */
        @JvmStatic
        fun handleTimelineDate0(view: BlitzAnimationTimelineView, date: Date): View {
            val end = view.endDate
            return view.content(if (end != null && date > end) end else date)
        }

        /** One tick: the frame moves to the date, and the ticking stops once it reaches endDate. */
        @JvmStatic
        fun handleTimelineDate1(view: BlitzAnimationTimelineView, date: Date): Unit? {
            view.ticker.now.value = date
            val end = view.endDate
            if (end != null && date >= end) resetTimeline(view)
            return Unit
        }

        @JvmStatic
        fun startTimeline(view: BlitzAnimationTimelineView): Unit? {
            val ticker = view.ticker
            if (ticker.timer != null) return Unit
            ticker.now.value = Date()
            val tick = BlitzAnimationTimelineDispatcher(view, 1)
            ticker.timer = Timer.scheduledTimer(withTimeInterval = view.minimumInterval, repeats = true) { _ -> tick.invoke(Date()) }
            return Unit
        }

        @JvmStatic
        fun resetTimeline(view: BlitzAnimationTimelineView): Unit? {
            view.ticker.timer?.invalidate()
            view.ticker.timer = null
            return Unit
        }
    }
}
