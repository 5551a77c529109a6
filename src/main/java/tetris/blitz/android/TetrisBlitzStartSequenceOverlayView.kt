/*
 * Draws the pre-round intro on a translucent SurfaceView placed above the game. The intro is a
 * countdown image that slides and fades, with a digit fallback, followed by a timer text that
 * drops and scales according to OriginalRoundTimeIntro. update() turns the start Dates into
 * elapsedRealtime baselines, scales the board geometry by density and publishes a volatile
 * snapshot. A dedicated render thread waits on renderSignal and draws that snapshot each time a
 * frame is requested. Choreographer callbacks keep requesting frames only while the current
 * phase's animation window is open, and the surface callbacks start the render thread and join it.
 */
package tetris.blitz.android

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import android.os.SystemClock
import android.view.Choreographer
import android.view.MotionEvent
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import skip.foundation.Date
import kotlin.math.max
import kotlin.math.min

/** Transparent surface that draws the start-sequence countdown and timer intro on top of the game. */
class TetrisBlitzStartSequenceOverlayView(context: Context) : SurfaceView(context), SurfaceHolder.Callback, Choreographer.FrameCallback {

    /**
     * Inputs for one frame, handed from update() to the render thread; the geometry is already in
     * pixels.
     */
    data class IntroSnapshot(
        val phaseName: String,
        val timerText: String,
        val countdownAssetName: String,
        val boardMidX: Double,
        val boardMidY: Double,
        val boardWidth: Double,
        val boardHeight: Double,
        val timerLandingYOffset: Double
    ) {
        companion object {
            /**
             * The "hidden" phase draws nothing, because drawSnapshotToSurface matches only
             * countdown, timeBarFill and timeDrop. The zero geometry makes the center helpers fall
             * back to the view's own size.
             */
            fun empty(): IntroSnapshot = IntroSnapshot(
                phaseName = "hidden",
                timerText = "",
                countdownAssetName = "",
                boardMidX = 0.0,
                boardMidY = 0.0,
                boardWidth = 0.0,
                boardHeight = 0.0,
                timerLandingYOffset = 0.0
            )
        }
    }

    /**
     * The render thread reads this reference; update() replaces the whole object instead of
     * mutating it.
     */
    @Volatile private var snapshot = IntroSnapshot.empty()
    /**
     * Together with activeCountdownAssetName, this lets update() rebase a start time only when the
     * phase or the asset actually changes. Repeated calls with the same phase keep the first
     * baseline.
     */
    private var activePhaseName: String = "hidden"
    private var activeCountdownAssetName: String = ""
    private var phaseStartedAtMs = 0L
    private var countdownStartedAtMs = 0L
    /**
     * Prevents more than one pending Choreographer callback; doFrame and surfaceDestroyed clear
     * it.
     */
    private var frameCallbackPosted = false
    @Volatile private var renderThread: Thread? = null
    @Volatile private var renderThreadRunning = false
    /**
     * Starts true so the first pass of the render loop draws at once; the wait/notify handshake
     * changes it under renderSignal.
     */
    @Volatile private var renderFrameRequested = true
    private val renderSignal = Object()

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG)
    private val imagePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    /**
     * Failed loads are stored as null, so containsKey stops a missing asset from being reopened on
     * every frame.
     */
    private val bitmapCache = HashMap<String, Bitmap?>()
    private val rect = RectF()
    private val assetRoot = "tetris/blitz/android/Resources/Module.xcassets"

    /**
     * Translucent format plus top z-order means only the drawn pixels cover the game below.
     */
    init {
        holder.addCallback(this)
        holder.setFormat(PixelFormat.TRANSLUCENT)
        setZOrderOnTop(true)
        setClickable(true)
        setFocusable(false)
        // The countdown fallback and the timer text share this paint; each draw sets textSize and
        // restores alpha afterwards.
        textPaint.color = Color.rgb(0xD6, 0xD6, 0xD6)
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.typeface = Typeface.create("sans-serif-condensed", Typeface.BOLD)
        textPaint.setShadowLayer(8f, 0f, 4f, Color.argb(220, 0, 0, 0))
    }

    internal fun update(
        phaseName: String,
        timerText: String,
        countdownAssetName: String,
        phaseStartedAt: Date,
        countdownStartedAt: Date,
        boardMidX: Double,
        boardMidY: Double,
        boardWidth: Double,
        boardHeight: Double,
        timerLandingYOffset: Double
    ) {
        // Incoming geometry is multiplied by density, e.g. boardMidX 180 at density 2.75 becomes
        // 495 pixels.
        val scale = resources.displayMetrics.density.toDouble()
        val resolvedPhase = phaseName.ifEmpty { "hidden" }
        if (resolvedPhase != activePhaseName) {
            activePhaseName = resolvedPhase
            // Stores the phase start in elapsedRealtime milliseconds so the render thread can time
            // the animation with SystemClock.
            phaseStartedAtMs = nativeStartedAtMs(phaseStartedAt)
        }
        if (countdownAssetName != activeCountdownAssetName) {
            activeCountdownAssetName = countdownAssetName
            countdownStartedAtMs = nativeStartedAtMs(countdownStartedAt)
        }
        // The snapshot is assigned last, so the render thread sees the new geometry and start
        // times together.
        snapshot = IntroSnapshot(
            phaseName = resolvedPhase,
            timerText = timerText,
            countdownAssetName = countdownAssetName,
            boardMidX = boardMidX * scale,
            boardMidY = boardMidY * scale,
            boardWidth = boardWidth * scale,
            boardHeight = boardHeight * scale,
            timerLandingYOffset = timerLandingYOffset * scale
        )
        // A frame is requested even without animation, so switching to "hidden" clears the
        // surface. The Choreographer chain is then started if the phase is animating.
        requestRenderFrame()
        updateFrameCallback()
    }

    /**
     * Consumes every touch, so touches do not reach the game underneath while this view is shown.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean = true

    override fun surfaceCreated(holder: SurfaceHolder) {
        configureSurfaceFrameRate(holder)
        startRenderThread()
        updateFrameCallback()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        configureSurfaceFrameRate(holder)
        requestRenderFrame()
        updateFrameCallback()
    }

    /**
     * Joining the render thread blocks until any frame in progress is posted, so no draw touches
     * the surface after this returns.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        Choreographer.getInstance().removeFrameCallback(this)
        frameCallbackPosted = false
        stopRenderThread()
    }

    /**
     * On each vsync during an animation, requests a draw and re-posts itself. The chain ends once
     * needsActiveFrames returns false.
     */
    override fun doFrame(frameTimeNanos: Long) {
        frameCallbackPosted = false
        if (!isAttachedToWindow || !holder.surface.isValid) return
        requestRenderFrame()
        updateFrameCallback()
    }

    /**
     * Runs on the render thread. If the canvas cannot be locked, the frame is skipped. Each frame
     * starts from a fully cleared surface, so an unmatched phase leaves it empty.
     */
    private fun drawSnapshotToSurface(snapshot: IntroSnapshot) {
        if (!holder.surface.isValid) return
        val canvas = try {
            holder.lockHardwareCanvas()
        } catch (_: Exception) {
            null
        } ?: return
        try {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            when (snapshot.phaseName) {
                "countdown" -> drawCountdown(canvas, snapshot)
                "timeBarFill", "timeDrop" -> drawTimerText(canvas, snapshot)
            }
        } finally {
            try {
                holder.unlockCanvasAndPost(canvas)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * The timeline is 160 ms entrance, 220 ms hold and 160 ms exit, which sums to the 540 ms
     * countdownAnimationDurationMs. For example, at 460 ms the exit progress is smoothStep(80/160)
     * = 0.5, giving half the travel to the right at alpha 0.5.
     */
    private fun drawCountdown(canvas: Canvas, snapshot: IntroSnapshot) {
        if (snapshot.countdownAssetName.isEmpty()) return
        val elapsedMs = max(0L, SystemClock.elapsedRealtime() - countdownStartedAtMs)
        val entranceMs = 160L
        val holdMs = 220L
        val exitMs = 160L
        val fullMs = countdownAnimationDurationMs
        val travelDistance = countdownTravelDistance(snapshot).toFloat()
        val xOffset: Float
        val alpha: Float
        when {
            // Slides in from the left (negative offset) to the center, fading in with
            // easeOutCubic.
            elapsedMs < entranceMs -> {
                val progress = easeOutCubic(elapsedMs.toFloat() / entranceMs.toFloat())
                xOffset = -travelDistance * (1f - progress)
                alpha = progress
            }
            elapsedMs < entranceMs + holdMs -> {
                xOffset = 0f
                alpha = 1f
            }
            elapsedMs < fullMs -> {
                val progress = smoothStep((elapsedMs - entranceMs - holdMs).toFloat() / exitMs.toFloat())
                xOffset = travelDistance * progress
                alpha = (1f - progress).coerceAtLeast(0f)
            }
            else -> return
        }
        if (alpha <= 0f) return

        val centerX = matrixCenterX(snapshot).toFloat() + xOffset
        val centerY = matrixCenterY(snapshot).toFloat()
        val targetHeight = countdownImageHeight(snapshot).toFloat()
        val bitmap = bitmap(snapshot.countdownAssetName)
        val originalAlpha = imagePaint.alpha
        imagePaint.alpha = (alpha * 255f).toInt().coerceIn(0, 255)
        if (bitmap != null) {
            // Keeps the bitmap's aspect ratio; max(1, height) avoids dividing by zero.
            val targetWidth = targetHeight * (bitmap.width.toFloat() / max(1f, bitmap.height.toFloat()))
            rect.set(
                centerX - targetWidth / 2f,
                centerY - targetHeight / 2f,
                centerX + targetWidth / 2f,
                centerY + targetHeight / 2f
            )
            canvas.drawBitmap(bitmap, null, rect, imagePaint)
        } else {
            val number = fallbackCountdownText(snapshot.countdownAssetName) ?: return
            // 22% of the view width, clamped to 72–118 dp. For example, width 1080 at density 3
            // gives 237.6, which is inside 216–354.
            textPaint.textSize = min(118f * resources.displayMetrics.density, max(72f * resources.displayMetrics.density, width * 0.22f))
            val previousAlpha = textPaint.alpha
            textPaint.alpha = imagePaint.alpha
            // Moves the baseline so the glyphs are centered vertically on centerY; ascent is
            // negative.
            val baseline = centerY - ((textPaint.descent() + textPaint.ascent()) / 2f)
            canvas.drawText(number, centerX, baseline, textPaint)
            textPaint.alpha = previousAlpha
        }
        imagePaint.alpha = originalAlpha
    }

    private fun drawTimerText(canvas: Canvas, snapshot: IntroSnapshot) {
        if (snapshot.timerText.isEmpty()) return
        val density = resources.displayMetrics.density
        val centerX = matrixCenterX(snapshot).toFloat()
        val centerY = matrixCenterY(snapshot).toFloat()
        textPaint.textSize = min(110f * density, max(54f * density, width * 0.17f))
        // Seconds since the phase started. In timeBarFill, OriginalRoundTimeIntro.exitStartedAt is
        // added, so that phase continues on the same time axis as timeDrop.
        val exportTime = max(0L, SystemClock.elapsedRealtime() - phaseStartedAtMs).toDouble() / 1000.0 +
            if (snapshot.phaseName == "timeBarFill") OriginalRoundTimeIntro.exitStartedAt else 0.0
        // The timer text is shown only until the bar fill starts.
        val alpha = if (exportTime < OriginalRoundTimeIntro.fillStartedAt) 1f else 0f
        if (alpha <= 0f) return

        val travel = OriginalRoundTimeIntro.dropProgress(exportTime)
        // With travel 0, yOffset = -centerY puts the baseline near the top edge. As travel reaches
        // 1, the drop term vanishes and the exit term moves the text toward timerLandingYOffset.
        val startOffset = -centerY.toDouble()
        val endOffset = snapshot.timerLandingYOffset
        val yOffset = (OriginalRoundTimeIntro.exitProgress(exportTime) * endOffset + (1.0 - travel) * startOffset).toFloat()
        val scaleX = OriginalRoundTimeIntro.xScale(exportTime).toFloat()
        val scaleY = OriginalRoundTimeIntro.yScale(exportTime).toFloat()
        val previousAlpha = textPaint.alpha
        val textAlpha = (alpha * 255f).toInt().coerceIn(0, 255)
        textPaint.alpha = textAlpha
        val baseline = centerY - ((textPaint.descent() + textPaint.ascent()) / 2f)
        canvas.save()
        // Scaling pivots on the text's current center, so the squash and stretch do not move it.
        canvas.scale(scaleX, scaleY, centerX, centerY + yOffset)
        canvas.drawText(snapshot.timerText, centerX, baseline + yOffset, textPaint)
        canvas.restore()
        textPaint.alpha = previousAlpha
    }

    /**
     * Loads from app assets, e.g. "OriginalCountdownNumber3" opens
     * "<assetRoot>/OriginalCountdownNumber3.imageset/OriginalCountdownNumber3.png". A missing file
     * or a failed decode is cached as null.
     */
    private fun bitmap(assetName: String): Bitmap? {
        if (assetName.isEmpty()) return null
        if (bitmapCache.containsKey(assetName)) return bitmapCache[assetName]
        val path = "$assetRoot/$assetName.imageset/$assetName.png"
        val loaded = try {
            context.assets.open(path).use { BitmapFactory.decodeStream(it) }
        } catch (_: Exception) {
            null
        }
        bitmapCache[assetName] = loaded
        return loaded
    }

    private fun fallbackCountdownText(assetName: String): String? = when (assetName) {
        "OriginalCountdownNumber3" -> "3"
        "OriginalCountdownNumber2" -> "2"
        "OriginalCountdownNumber1" -> "1"
        else -> null
    }

    /**
     * The larger of 26% of board height and 25% of view width, clamped to 96–158 dp. For example,
     * a 1400 px board at density 3 gives 364, which is inside 288–474.
     */
    private fun countdownImageHeight(snapshot: IntroSnapshot): Double {
        val density = resources.displayMetrics.density.toDouble()
        val fallback = width * 0.25
        val matrixHeight = if (snapshot.boardHeight > 0.0) snapshot.boardHeight * 0.26 else 0.0
        return min(158.0 * density, max(96.0 * density, max(matrixHeight, fallback)))
    }

    /**
     * 8% of the board width, or of the view width when no board is known, clamped to 18–36 dp.
     */
    private fun countdownTravelDistance(snapshot: IntroSnapshot): Double {
        val boardWidth = if (snapshot.boardWidth > 0.0) snapshot.boardWidth else width.toDouble()
        return min(36.0 * resources.displayMetrics.density, max(18.0 * resources.displayMetrics.density, boardWidth * 0.08))
    }

    /**
     * A non-positive board midpoint falls back to the view center horizontally, and to 48% of the
     * height vertically.
     */
    private fun matrixCenterX(snapshot: IntroSnapshot): Double =
        if (snapshot.boardMidX > 0.0) snapshot.boardMidX else width / 2.0

    private fun matrixCenterY(snapshot: IntroSnapshot): Double =
        if (snapshot.boardMidY > 0.0) snapshot.boardMidY else height * 0.48

    private fun updateFrameCallback() {
        if (frameCallbackPosted || !isAttachedToWindow || !holder.surface.isValid) return
        if (needsActiveFrames(snapshot, SystemClock.elapsedRealtime())) {
            frameCallbackPosted = true
            Choreographer.getInstance().postFrameCallback(this)
        }
    }

    /**
     * The countdown animates for 540 ms after its asset changes. timeBarFill animates for
     * exitDuration seconds and timeDrop for exitStartedAt seconds. The <= comparison includes the
     * final frame.
     */
    private fun needsActiveFrames(snapshot: IntroSnapshot, nowMs: Long): Boolean = when (snapshot.phaseName) {
        "countdown" -> nowMs - countdownStartedAtMs <= countdownAnimationDurationMs
        "timeBarFill" -> nowMs - phaseStartedAtMs <= (OriginalRoundTimeIntro.exitDuration * 1000.0).toLong()
        "timeDrop" -> nowMs - phaseStartedAtMs <= (OriginalRoundTimeIntro.exitStartedAt * 1000.0).toLong()
        else -> false
    }

    /**
     * Maps a wall-clock Date to an elapsedRealtime baseline. For example, started 0.25 s ago with
     * elapsedRealtime 10000 gives 9750. A future Date clamps to 0 elapsed, which gives the current
     * time.
     */
    private fun nativeStartedAtMs(startedAt: Date): Long {
        val elapsedMs = max(0L, ((Date().timeIntervalSince(startedAt)) * 1000.0).toLong())
        return SystemClock.elapsedRealtime() - elapsedMs
    }

    /**
     * Does nothing if the thread is already running. Requesting a frame first makes the new thread
     * draw immediately.
     */
    private fun startRenderThread() {
        if (renderThreadRunning) return
        renderThreadRunning = true
        renderFrameRequested = true
        val thread = Thread { runRenderLoop(this) }
        thread.name = "TetrisStartSequenceRenderer"
        renderThread = thread
        thread.start()
    }

    /**
     * The running flag is cleared before notifying under the lock, so the wait loop sees the
     * change and exits. The interrupt and join then wait for it to finish.
     */
    private fun stopRenderThread() {
        renderThreadRunning = false
        synchronized(renderSignal) {
            renderFrameRequested = true
            renderSignal.notifyAll()
        }
        renderThread?.interrupt()
        try {
            renderThread?.join()
        } catch (_: InterruptedException) {
        }
        renderThread = null
        renderFrameRequested = false
    }

    /**
     * Several requests made before the render thread wakes merge into a single draw.
     */
    private fun requestRenderFrame() {
        synchronized(renderSignal) {
            renderFrameRequested = true
            renderSignal.notifyAll()
        }
    }

    /**
     * Hints the highest display mode rate up to 120 Hz. The 120.01 bound admits modes reported
     * slightly above 120. Before Android R no hint is set.
     */
    private fun configureSurfaceFrameRate(holder: SurfaceHolder) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return
        val display = display
        var bestRate = display?.refreshRate ?: 60f
        display?.supportedModes?.forEach { mode ->
            if (mode.refreshRate > bestRate && mode.refreshRate <= 120.01f) {
                bestRate = mode.refreshRate
            }
        }
        try {
            holder.surface.setFrameRate(min(120f, bestRate), Surface.FRAME_RATE_COMPATIBILITY_DEFAULT)
        } catch (_: Exception) {
            // The frame-rate hint is best-effort.
        }
    }

    /**
     * Fast start, slow finish, e.g. 0.5 maps to 0.875.
     */
    private fun easeOutCubic(progress: Float): Float {
        val clamped = progress.coerceIn(0f, 1f)
        return 1f - (1f - clamped).let { it * it * it }
    }

    /**
     * Eases both ends, e.g. 0.25 maps to 0.15625 and 0.5 stays 0.5.
     */
    private fun smoothStep(progress: Float): Float {
        val clamped = progress.coerceIn(0f, 1f)
        return clamped * clamped * (3f - (2f * clamped))
    }

    companion object {
        /** The render thread's body: waits for each requested frame and draws it, until the thread stops. */
        @JvmStatic
        fun runRenderLoop(view: TetrisBlitzStartSequenceOverlayView) {
            with(view) {
                while (renderThreadRunning) {
                    synchronized(renderSignal) {
                        // Sleeps until a frame is requested. An interrupt during the wait exits
                        // the loop only when stopping.
                        while (renderThreadRunning && !renderFrameRequested) {
                            try {
                                renderSignal.wait()
                            } catch (_: InterruptedException) {
                                if (!renderThreadRunning) return@with
                            }
                        }
                        // The request is cleared before drawing, so a request that arrives
                        // mid-draw causes one more pass.
                        renderFrameRequested = false
                    }
                    // Re-checked after waking, because stopRenderThread sets the request flag only
                    // to wake this thread.
                    if (!renderThreadRunning) break
                    drawSnapshotToSurface(snapshot)
                }
            }
        }

        const val countdownAnimationDurationMs = 540L
    }
}
