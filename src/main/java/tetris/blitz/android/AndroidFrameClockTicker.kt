package tetris.blitz.android

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.viewinterop.AndroidView
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Renderable
import skip.ui.View

/**
 * Calls onFrame on the display's frames, at most once per minimumFrameIntervalNanos, from when it
 * appears until it disappears. A TetrisBlitzFrameTickerView, sized zero and ignoring touches, takes
 * the Choreographer's frames.
 */
internal class AndroidFrameClockTicker(internal val minimumFrameIntervalNanos: Long = 0L, internal val onFrame: () -> Unit) : View {
    /** Whether the ticker is on screen; kept across compositions. */
    internal class Activity(internal var isActive: Boolean = false)

    internal var activity = Activity()

    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        activity = remember { Activity() }
        return super.Evaluate(context, options)
    }

    @Suppress("UNCHECKED_CAST")
    override fun body(): View {
        return ComposeBuilder(AndroidFrameClockTickerRenderer(this, 1))
            .onAppear(AndroidFrameClockThunk(this, 0) as () -> Unit)
            .onDisappear(AndroidFrameClockThunk(this, 1) as () -> Unit)
    }

    companion object {
        /** The frame view itself. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun composeTickerContent0(ticker: AndroidFrameClockTicker, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            AndroidView(factory = AndroidFrameClockTickerAdapter(ticker, 0) as (Context) -> TetrisBlitzFrameTickerView, update = { AndroidFrameClockTickerAdapter(ticker, 1).invoke(it) })
            return ComposeResult.ok
        }

        /** The frame view in a frame of no size that takes no touches. */
        @JvmStatic
        fun composeTickerContent1(ticker: AndroidFrameClockTicker, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ComposeBuilder(AndroidFrameClockTickerRenderer(ticker, 0)).frame(width = 0.0, height = 0.0).allowsHitTesting(false).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun createTickerView(ticker: AndroidFrameClockTicker, context: Context): TetrisBlitzFrameTickerView = TetrisBlitzFrameTickerView(context)

        /** The view takes the ticker's interval and its callback, which runs only while the ticker is on screen. */
        @JvmStatic
        fun updateTickerView(ticker: AndroidFrameClockTicker, view: TetrisBlitzFrameTickerView): Unit? {
            view.minimumFrameIntervalNanos = ticker.minimumFrameIntervalNanos
            val activity = ticker.activity
            val onFrame = ticker.onFrame
            view.onFrame = { if (activity.isActive) onFrame() }
            return Unit
        }

        @JvmStatic
        fun startTicker(ticker: AndroidFrameClockTicker): Unit? {
            ticker.activity.isActive = true
            return Unit
        }

        @JvmStatic
        fun stopTicker(ticker: AndroidFrameClockTicker): Unit? {
            ticker.activity.isActive = false
            return Unit
        }
    }
}
