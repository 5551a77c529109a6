/*
 * Calls onFrame from Choreographer frame callbacks while the view is attached and its window is
 * visible, optionally throttled to a minimum interval. isFramePosted keeps at most one callback
 * posted. Each frame reposts the next one, and detaching or hiding cancels it. nextDeliveryNanos
 * marks the next due delivery on a fixed grid, and Long.MIN_VALUE means deliver on the next frame
 * and restart the grid.
 */
package tetris.blitz.android

import android.content.Context
import android.view.Choreographer
import android.view.View
import kotlin.math.max

internal class TetrisBlitzFrameTickerView(context: Context) : View(context), Choreographer.FrameCallback {
    internal var onFrame: (() -> Unit)? = null
    /**
     * 0 delivers every frame, and negative values become 0. Any change restarts the schedule, so
     * the next frame delivers.
     */
    internal var minimumFrameIntervalNanos: Long = 0L
        set(value) {
            val normalizedValue = max(0L, value)
            if (field != normalizedValue) {
                field = normalizedValue
                nextDeliveryNanos = Long.MIN_VALUE
            }
        }
    private var isFramePosted = false
    private var nextDeliveryNanos = Long.MIN_VALUE

    init {
        // The view only ticks and never draws.
        setWillNotDraw(true)
    }

    private fun postNextFrame() {
        if (isFramePosted || !isAttachedToWindow || windowVisibility != VISIBLE) return
        isFramePosted = true
        Choreographer.getInstance().postFrameCallback(this)
    }

    override fun doFrame(frameTimeNanos: Long) {
        // Example: with an interval of 10 and nextDeliveryNanos 100, a frame at 135 delivers. next
        // becomes 110, which is still ≤135, so missed = (135−110)/10+1 = 3 and next becomes 140,
        // keeping the grid.
        isFramePosted = false
        val minimumInterval = minimumFrameIntervalNanos
        if (
            minimumInterval == 0L ||
                nextDeliveryNanos == Long.MIN_VALUE ||
                frameTimeNanos >= nextDeliveryNanos
        ) {
            onFrame?.invoke()
            if (minimumInterval != 0L) {
                nextDeliveryNanos = if (nextDeliveryNanos == Long.MIN_VALUE) {
                    frameTimeNanos + minimumInterval
                } else {
                    nextDeliveryNanos + minimumInterval
                }
                // Skip past any intervals that were missed while frames ran late.
                if (nextDeliveryNanos <= frameTimeNanos) {
                    val missedIntervals = (frameTimeNanos - nextDeliveryNanos) / minimumInterval + 1L
                    nextDeliveryNanos += missedIntervals * minimumInterval
                }
            } else {
                // Cleared so that a later nonzero interval starts a fresh grid.
                nextDeliveryNanos = Long.MIN_VALUE
            }
        }
        if (isAttachedToWindow) {
            postNextFrame()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        postNextFrame()
    }

    override fun onDetachedFromWindow() {
        Choreographer.getInstance().removeFrameCallback(this)
        isFramePosted = false
        super.onDetachedFromWindow()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == VISIBLE) {
            // On becoming visible, the old deadline is dropped so the first frame delivers at
            // once.
            nextDeliveryNanos = Long.MIN_VALUE
            postNextFrame()
        } else {
            Choreographer.getInstance().removeFrameCallback(this)
            isFramePosted = false
        }
    }
}
