/*
 * Draws a minutes:seconds countdown on a translucent SurfaceView from its own render thread, so
 * the UI thread does no drawing for it. update stores the latest game state and display options in
 * volatile fields and wakes the thread when any of them changed. Surface callbacks start the
 * thread on creation, force a redraw on changes, and stop and join it on destruction. The loop
 * waits on renderSignal until a frame is requested, or polls every activeSampleIntervalMs while
 * timerRuns is set. Each pass redraws only when the shown whole-second value differs from the last
 * one drawn or a forced frame is pending.
 */
package tetris.blitz.android

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import kotlin.math.max
import skip.lib.Array

/** Renders the countdown timer text on its own translucent surface. */
class TetrisBlitzTimerTextView(context: Context) : SurfaceView(context), SurfaceHolder.Callback {
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG)
    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG)

    @Volatile
    private var gameState: GameState? = null

    @Volatile
    private var timerRuns = false

    @Volatile
    private var presentationTimeOverride: Double? = null

    @Volatile
    private var timeShiftPresentations: List<NativeTimeShiftPresentation> = emptyList()

    @Volatile
    private var requestedFontSizePoints = 28.0

    @Volatile
    private var alignsLeading = false

    @Volatile
    private var usesRetroMode = false

    /**
     * Monitor the render thread waits on; renderFrameRequested is set and notifyAll is called
     * while holding it, so a request cannot slip in between the loop's check and its wait.
     */
    private val renderSignal = Object()

    @Volatile
    private var renderThreadRunning = false

    @Volatile
    private var renderFrameRequested = false

    @Volatile
    private var renderThread: Thread? = null

    /**
     * Whole-second value last drawn; Int.MIN_VALUE can never match a computed value, which is
     * always at least 0, so it guarantees the next pass draws.
     */
    private var lastDrawnWholeSeconds = Int.MIN_VALUE

    /** Set when a forced frame is requested; the render thread consumes it before drawing. */
    @Volatile
    private var forcedFrameRequested = false

    init {
        holder.addCallback(this)

        // Translucent surface layered above sibling media surfaces.
        holder.setFormat(PixelFormat.TRANSLUCENT)
        setZOrderMediaOverlay(true)
        setBackgroundColor(Color.TRANSPARENT)

        isClickable = false
        isFocusable = false
        isEnabled = false

        // Both paints share the typeface and the OpenType tnum feature, so digits keep equal
        // widths and the text does not shift as seconds tick; the outline paint strokes the same
        // glyphs the fill paint draws afterwards.
        val timerTypeface = loadGameplayTypeface()
        fillPaint.typeface = timerTypeface
        fillPaint.fontFeatureSettings = "tnum"
        fillPaint.textAlign = Paint.Align.CENTER
        fillPaint.style = Paint.Style.FILL
        fillPaint.color = Color.WHITE

        outlinePaint.typeface = timerTypeface
        outlinePaint.fontFeatureSettings = "tnum"
        outlinePaint.textAlign = Paint.Align.CENTER
        outlinePaint.style = Paint.Style.STROKE
        outlinePaint.color = normalTimerStroke
        outlinePaint.strokeJoin = Paint.Join.ROUND
    }

    /**
     * Copy of a TimeShiftPresentation with the id as a String and the start time converted to
     * milliseconds by TetrisBlitzAndroidPresentationClock; as a data class, lists of it compare by
     * value.
     */
    internal data class NativeTimeShiftPresentation(
        val id: String,
        val startedAtMs: Long,
        val secondsAdded: Double,
    )

    /**
     * Stores every value on each call, but requests a forced frame only when at least one differs.
     * gameState is compared by identity, so a new object with equal contents still triggers a
     * redraw.
     */
    internal fun update(
        gameState: GameState,
        timerRuns: Boolean,
        presentationTimeOverride: Double?,
        timeShiftPresentations: Array<TimeShiftPresentation>,
        fontSize: Double,
        alignsLeading: Boolean,
        usesRetroMode: Boolean,
    ) {
        /**
         * Mapped before the comparison so the converted list can be checked against the stored one
         * with value equality.
         */
        val nextTimeShiftPresentations = timeShiftPresentations.map { presentation ->
            NativeTimeShiftPresentation(
                id = presentation.id.toString(),
                startedAtMs = TetrisBlitzAndroidPresentationClock.milliseconds(presentation.startDate),
                secondsAdded = presentation.secondsAdded,
            )
        }

        val shouldInvalidate =
            this.gameState !== gameState ||
                this.timerRuns != timerRuns ||
                this.presentationTimeOverride != presentationTimeOverride ||
                this.timeShiftPresentations != nextTimeShiftPresentations ||
                requestedFontSizePoints != fontSize ||
                this.alignsLeading != alignsLeading ||
                this.usesRetroMode != usesRetroMode

        this.gameState = gameState
        this.timerRuns = timerRuns
        this.presentationTimeOverride = presentationTimeOverride
        this.timeShiftPresentations = nextTimeShiftPresentations
        requestedFontSizePoints = fontSize
        this.alignsLeading = alignsLeading
        this.usesRetroMode = usesRetroMode

        if (shouldInvalidate) {
            requestRenderFrame(forceFrame = true)
        }
    }

    // Passive visual layer; touches pass through to the views beneath.
    override fun onTouchEvent(event: MotionEvent): Boolean = false

    /**
     * Returning false here as well reports every touch as unhandled before any listener or
     * onTouchEvent sees it.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean = false

    /**
     * startRenderThread already marks a frame as requested; the forced flag makes the first pass
     * draw whatever value is current.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        startRenderThread()
        requestRenderFrame(forceFrame = true)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        requestRenderFrame(forceFrame = true)
    }

    /**
     * stopRenderThread joins the render thread, so it has stopped drawing before this callback
     * returns, unless the join is interrupted.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        stopRenderThread()
    }

    private fun startRenderThread() {
        // Prevents a second loop from starting while one is live; the flag is set before start so
        // the new loop's while condition sees true.
        if (renderThreadRunning) return

        renderThreadRunning = true
        // Lets the new loop skip its first wait and draw at once.
        renderFrameRequested = true

        val thread = Thread { runRenderLoop(owner = this) }
        thread.name = "TetrisTimerText"
        renderThread = thread
        thread.start()
    }

    private fun stopRenderThread() {
        // Clearing the flag before notifying under the lock makes a waiting loop wake, recheck and
        // exit; the interrupt below also breaks a Thread.sleep.
        renderThreadRunning = false

        synchronized(renderSignal) {
            renderFrameRequested = true
            renderSignal.notifyAll()
        }

        renderThread?.interrupt()

        try {
            // Waits for the thread to finish, so no two render threads ever run at once.
            renderThread?.join()
        } catch (_: InterruptedException) {
        }

        // Reset after the join so a later start begins with no pending request and its first draw
        // is not skipped by a stale second value.
        renderThread = null
        renderFrameRequested = false
        lastDrawnWholeSeconds = Int.MIN_VALUE
    }

    private fun requestRenderFrame(forceFrame: Boolean) {
        // A surface/config change can resize or replace the backing buffer even
        // when the visible whole-second value has not changed.
        if (forceFrame) {
            // Set outside the lock; the render thread reads and clears it in
            // drawVisibleSecondIfNeeded after waking.
            forcedFrameRequested = true
        }

        synchronized(renderSignal) {
            renderFrameRequested = true
            renderSignal.notifyAll()
        }
    }

    /**
     * Called only from runRenderLoop, so it runs on the render thread and draws only when the
     * visible whole second changes or a forced frame is pending.
     */
    private fun drawVisibleSecondIfNeeded() {
        val state = gameState ?: return
        val effectiveSeconds = presentationTimeOverride ?: state.timeRemaining
        // Negatives clamp to 0 and fractions truncate: 59.9 shows as 59 and -0.4 as 0.
        val wholeSeconds = max(0, max(0.0, effectiveSeconds).toInt())

        // A pending forced frame resets the last value so the equality check below fails.
        if (forcedFrameRequested) {
            forcedFrameRequested = false
            lastDrawnWholeSeconds = Int.MIN_VALUE
        }
        if (wholeSeconds == lastDrawnWholeSeconds) return
        // If the surface is invalid or the view unsized, the forced flag is already cleared but
        // lastDrawnWholeSeconds stays Int.MIN_VALUE, so the next pass still draws.
        if (!holder.surface.isValid || width <= 0 || height <= 0) return

        val canvas = lockRenderCanvas() ?: return
        try {
            // The surface is translucent, so the previous frame must be cleared to transparent
            // rather than painted over, or old digits would stay visible.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            drawTimerText(canvas, wholeSeconds)
            // Recorded only after a successful draw; if drawing throws, finally still posts the
            // canvas.
            lastDrawnWholeSeconds = wholeSeconds
        } finally {
            try {
                holder.unlockCanvasAndPost(canvas)
            } catch (_: Exception) {
                // The surface may have been destroyed while this frame was drawing.
            }
        }
    }

    private fun lockRenderCanvas(): Canvas? {
        // Locking a hardware canvas can fail; the frame is skipped in that case.
        return try {
            holder.lockHardwareCanvas()
        } catch (_: Exception) {
            null
        }
    }

    private fun drawTimerText(canvas: Canvas, wholeSeconds: Int) {
        // Formats as m:ss, e.g. 125 gives 2:05 and 600 gives 10:00; minutes are neither padded nor
        // capped.
        val minutes = wholeSeconds / 60
        val seconds = wholeSeconds % 60
        val text = "$minutes" + (if (seconds < 10) ":0$seconds" else ":$seconds")

        val density = resources.displayMetrics.density
        // This is the target text size in pixels: the requested points, at least 1, times density,
        // e.g. 28 * 3.0 = 84.
        val maximumTextWidth = kotlin.math.max(1f, requestedFontSizePoints.toFloat()) * density
        val horizontalMargin = 8f * density
        val availableWidth = kotlin.math.max(1f, width.toFloat() - horizontalMargin * 2f)

        fillPaint.textSize = maximumTextWidth
        outlinePaint.textSize = maximumTextWidth

        // Colors and alignment are reassigned on every draw so a change in mode or alignment takes
        // effect on the next frame.
        val activeFillColor = if (usesRetroMode) retroTimerFill else Color.WHITE
        val activeOutlineColor = if (usesRetroMode) retroTimerStroke else normalTimerStroke
        fillPaint.color = activeFillColor
        outlinePaint.color = activeOutlineColor

        val alignment = if (alignsLeading) Paint.Align.LEFT else Paint.Align.CENTER
        fillPaint.textAlign = alignment
        outlinePaint.textAlign = alignment

        val measuredWidth = fillPaint.measureText(text)

        // Shrink to fit the available width, but never below half the requested size.
        if (measuredWidth > availableWidth && measuredWidth > 0f) {
            val scaledSize = kotlin.math.max(
                maximumTextWidth * 0.5f,
                maximumTextWidth * availableWidth / measuredWidth,
            )
            fillPaint.textSize = scaledSize
            outlinePaint.textSize = scaledSize
        }

        // Stroke width is 6% of the final text size with a 2.5 dp floor; at 84 px and density 3,
        // max(7.5, 5.04) = 7.5.
        outlinePaint.strokeWidth = kotlin.math.max(2.5f * density, fillPaint.textSize * 0.06f)

        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the glyph box is centered vertically.
        val baseline = height * 0.5f - (fillPaint.ascent() + fillPaint.descent()) * 0.5f
        // With LEFT alignment x is the text's left edge at the margin; with CENTER it is the
        // middle of the view.
        val centerX = if (alignsLeading) horizontalMargin else width * 0.5f
        // Outline first, then fill on top, so the fill covers the inner half of the stroke.
        canvas.drawText(text, centerX, baseline, outlinePaint)
        canvas.drawText(text, centerX, baseline, fillPaint)
    }

    /**
     * getIdentifier returns 0 when no such font resource exists; that case and any exception from
     * loading fall back to the system condensed bold face.
     */
    private fun loadGameplayTypeface(): Typeface {
        return try {
            val resourceId = resources.getIdentifier(
                "briemakademistd_bold",
                "font",
                context.packageName,
            )

            if (resourceId != 0) {
                resources.getFont(resourceId)
            } else {
                Typeface.create("sans-serif-condensed", Typeface.BOLD)
            }
        } catch (_: Exception) {
            Typeface.create("sans-serif-condensed", Typeface.BOLD)
        }
    }

    companion object {
        /**
         * 25 ms between samples, giving 40 passes per second while timerRuns is set.
         */
        const val activeSampleIntervalMs = 1_000L / 40L

        val normalTimerStroke = Color.rgb(255, 209, 0)
        val retroTimerFill = Color.rgb(250, 254, 243)
        val retroTimerStroke = Color.rgb(49, 64, 41)

        @JvmStatic
        fun runRenderLoop(owner: TetrisBlitzTimerTextView) {
            while (owner.renderThreadRunning) {
                try {
                    synchronized(owner.renderSignal) {
                        // Waits only while no frame is requested and the timer is stopped; when
                        // timerRuns is true it falls through at once and relies on the sleep below
                        // for pacing.
                        while (
                            owner.renderThreadRunning &&
                            !owner.renderFrameRequested &&
                            !owner.timerRuns
                        ) {
                            owner.renderSignal.wait()
                        }

                        // Consumed under the lock; a request arriving after this line is handled
                        // on the next pass.
                        owner.renderFrameRequested = false
                    }
                } catch (_: InterruptedException) {
                    // An interrupt from stopRenderThread ends the loop; any other interrupt
                    // continues to the draw.
                    if (!owner.renderThreadRunning) break
                }

                // Checked again after waking, because stopRenderThread also sets
                // renderFrameRequested to release the wait.
                if (!owner.renderThreadRunning) break

                owner.drawVisibleSecondIfNeeded()

                // While the timer runs, sample at a fixed interval; otherwise the
                // loop waits until a frame is requested.
                if (owner.timerRuns) {
                    try {
                        Thread.sleep(activeSampleIntervalMs)
                    } catch (_: InterruptedException) {
                        if (!owner.renderThreadRunning) break
                    }
                }
            }
        }
    }
}
