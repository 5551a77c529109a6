/*
 * Draws the game background on a SurfaceView from a dedicated render thread. update() records the
 * wanted asset, frenzy intensity and underlay flag in an immutable BackgroundState under
 * stateLock, then wakes the thread through renderSignal. The loop draws a frame on each request
 * and keeps drawing paced frames while an underlay, a frenzy or an asset cross-fade is running.
 * Surface callbacks start and stop the thread, and a generation counter lets an outdated loop
 * exit. The view never claims touches.
 */
package tetris.blitz.android

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import kotlin.math.hypot
import kotlin.math.max

class TetrisBlitzBackgroundView(context: Context) : SurfaceView(context), SurfaceHolder.Callback {
    /**
     * Replaced as a whole rather than mutated, so the render thread can read one consistent
     * snapshot from the volatile field without holding stateLock.
     */
    data class BackgroundState(
        val activeAssetName: String,
        val previousAssetName: String,
        val transitionStartedAtMs: Long,
        val showsRotatingUnderlay: Boolean,
        val frenzyIntensity: Double,
    )

    private companion object {
        const val backgroundTransitionDurationMs = 240L
        const val surfaceRetryDelayMs = 16L
        const val underlayRotationDurationMs = 2000L
    }

    private val assetRoot = "tetris/blitz/android/Resources/Module.xcassets"
    private val stateLock = Any()
    /**
     * Monitor for wait/notifyAll between update callers and the render loop, guarding
     * renderFrameRequested.
     */
    private val renderSignal = Object()
    /**
     * Keeps two threads from locking and posting the surface canvas at the same time.
     */
    private val drawLock = Any()
    private val imagePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    @Volatile
    private var renderThread: Thread? = null

    @Volatile
    private var renderThreadRunning = false

    /**
     * Bumped by every start and stop. A loop keeps running only while its captured value still
     * matches.
     */
    @Volatile
    private var renderGeneration = 0L

    @Volatile
    private var backgroundState = BackgroundState(
        activeAssetName = "OriginalGameBackgroundBlue",
        previousAssetName = "",
        transitionStartedAtMs = 0,
        showsRotatingUnderlay = false,
        frenzyIntensity = 0.0,
    )

    @Volatile
    private var renderFrameRequested = true

    /**
     * Last value seen from the presentation clock. A change forces a redraw even when the visible
     * fields are unchanged.
     */
    @Volatile
    private var presentationClockGeneration = Long.MIN_VALUE

    init {
        holder.addCallback(this)
        isClickable = false
        isFocusable = false
        isEnabled = false
        // Alpha 46 of 255 gives a black wash of about 18 percent, drawn over every frame.
        overlayPaint.color = Color.argb(46, 0, 0, 0)
    }

    internal fun update(backgroundAssetName: String, frenzyIntensity: Double, showsRotatingUnderlay: Boolean) {
        val nextAssetName = backgroundAssetName.ifEmpty { "OriginalGameBackgroundBlue" }
        var shouldRender = false
        val presentationGeneration = TetrisBlitzAndroidPresentationClock.currentGeneration()
        synchronized(stateLock) {
            val current = backgroundState
            // A redraw is needed if any visible field differs or the clock generation moved since
            // the last update.
            if (
                nextAssetName != current.activeAssetName ||
                frenzyIntensity != current.frenzyIntensity ||
                showsRotatingUnderlay != current.showsRotatingUnderlay ||
                presentationClockGeneration != presentationGeneration
            ) {
                shouldRender = true
            }
            backgroundState = when {
                // A new asset starts a cross-fade from the current active asset and stamps the
                // start time. Switching A to B and then to C within 240 ms fades from B, and A is
                // dropped.
                nextAssetName != current.activeAssetName -> {
                    BackgroundState(
                        activeAssetName = nextAssetName,
                        previousAssetName = current.activeAssetName,
                        transitionStartedAtMs = TetrisBlitzAndroidPresentationClock.nowMilliseconds(),
                        showsRotatingUnderlay = showsRotatingUnderlay,
                        frenzyIntensity = frenzyIntensity,
                    )
                }
                // Same asset but other fields changed: the in-progress transition keeps its
                // timing.
                shouldRender -> {
                    current.copy(
                        showsRotatingUnderlay = showsRotatingUnderlay,
                        frenzyIntensity = frenzyIntensity,
                    )
                }
                else -> current
            }
            presentationClockGeneration = presentationGeneration
        }
        if (shouldRender) {
            requestRender()
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        startRenderThread()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        requestRender()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        stopRenderThread()
    }

    /**
     * Returning false from both touch methods leaves input to other views.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean =
        false

    override fun dispatchTouchEvent(event: MotionEvent): Boolean =
        false

    private fun requestRender() {
        synchronized(renderSignal) {
            renderFrameRequested = true
            renderSignal.notifyAll()
        }
    }

    private fun startRenderThread() {
        // Guards against a second thread if surfaceCreated repeats without a destroy in between.
        if (renderThreadRunning) {
            return
        }
        renderThreadRunning = true
        renderFrameRequested = true
        // The new loop captures this generation. Any older loop still alive sees a mismatch and
        // exits at its next check.
        val generation = ++renderGeneration
        val thread = Thread {
            renderLoop(generation)
        }
        thread.name = "TetrisBackgroundRenderer"
        renderThread = thread
        thread.start()
    }

    private fun stopRenderThread() {
        renderThreadRunning = false
        // Invalidates the running loop's generation before waking it, so it exits instead of
        // drawing again.
        renderGeneration += 1
        val thread = renderThread
        synchronized(renderSignal) {
            renderFrameRequested = true
            renderSignal.notifyAll()
        }
        // The interrupt breaks a sleep, and the join waits at most 120 ms, so surface teardown is
        // never held longer than that.
        thread?.interrupt()
        try {
            thread?.join(120)
        } catch (_: InterruptedException) {
        }
        // Clears the field only if it still refers to the thread just stopped.
        if (renderThread === thread) {
            renderThread = null
        }
    }

    // Runs until the generation changes: waits for a request, draws, and paces animated frames
    private fun renderLoop(generation: Long) {
        while (isRenderThreadCurrent(generation)) {
            synchronized(renderSignal) {
                // The thread sleeps only when nothing was requested and no animation is running.
                // Animated states skip the wait entirely.
                while (isRenderThreadCurrent(generation) && !renderFrameRequested && !needsActiveFrames()) {
                    try {
                        renderSignal.wait()
                    } catch (_: InterruptedException) {
                        if (!isRenderThreadCurrent(generation)) {
                            return
                        }
                    }
                }
                // Cleared under the lock after waking, so a request made during the following draw
                // sets it again and causes another pass.
                renderFrameRequested = false
            }

            if (!isRenderThreadCurrent(generation)) {
                return
            }
            val frameStart = System.nanoTime()
            // The surface may be invalid, zero-sized or fail to lock. The loop retries about every
            // 16 ms by re-requesting a frame.
            if (!drawToSurface()) {
                try {
                    Thread.sleep(surfaceRetryDelayMs)
                } catch (_: InterruptedException) {
                    if (!isRenderThreadCurrent(generation)) {
                        return
                    }
                }
                requestRender()
                continue
            }
            // Static content needs no pacing: the loop goes back to waiting for the next request.
            if (!needsActiveFrames()) {
                continue
            }
            // Subtracts the draw time from the frame budget. A 3 ms draw at 60 Hz leaves about
            // 13.7 ms of sleep.
            val remainingNs = activeFrameDelayNs() - (System.nanoTime() - frameStart)
            try {
                val safeNs = remainingNs.coerceAtLeast(1L)
                // Splits the nanoseconds into the millisecond and nanosecond arguments
                // Thread.sleep expects, with at least 1 ns.
                Thread.sleep(safeNs / 1_000_000L, (safeNs % 1_000_000L).toInt())
            } catch (_: InterruptedException) {
                if (!isRenderThreadCurrent(generation)) {
                    return
                }
            }
        }
    }

    private fun isRenderThreadCurrent(generation: Long): Boolean =
        renderThreadRunning && renderGeneration == generation

    private fun needsActiveFrames(): Boolean {
        // A rate multiplier of 0 stops animation, so the thread waits for explicit requests only.
        if (TetrisBlitzAndroidPresentationClock.effectiveRateMultiplier() == 0) {
            return false
        }
        val current = backgroundState
        return current.showsRotatingUnderlay ||
            current.frenzyIntensity > 0.0 ||
            transitionProgress(current, TetrisBlitzAndroidPresentationClock.nowMilliseconds()) < 1f
    }

    private fun activeFrameDelayNs(): Long {
        // Falls back to 60 Hz without a display, and the rate is clamped to 60 to 120. A 90 Hz
        // screen gives 11,111,111 ns, while 144 Hz is clamped to 120 and gives 8,333,333 ns.
        val refreshRate = display?.refreshRate ?: 60f
        val clampedRefreshRate = refreshRate.coerceIn(60f, 120f)
        return (1_000_000_000.0 / clampedRefreshRate).toLong().coerceAtLeast(1L)
    }

    // A frame counts as drawn only if both drawing and posting the canvas succeeded
    private fun drawToSurface(): Boolean {
        return synchronized(drawLock) {
            // Returning here from inside synchronized leaves drawToSurface, because synchronized
            // is inline.
            if (!holder.surface.isValid || width <= 0 || height <= 0) {
                return false
            }
            val canvas = lockRenderCanvas() ?: return false
            var drawn = false
            var posted = false
            try {
                drawBackground(canvas)
                drawn = true
            } catch (_: Exception) {
            } finally {
                try {
                    holder.unlockCanvasAndPost(canvas)
                    posted = true
                } catch (_: Exception) {
                }
            }
            drawn && posted
        }
    }

    private fun lockRenderCanvas(): Canvas? =
        try {
            // A failed lock becomes null, which drawToSurface reports as an undrawn frame for
            // retry.
            holder.lockHardwareCanvas()
        } catch (_: Exception) {
            null
        }

    private fun drawBackground(canvas: Canvas) {
        val nowMs = TetrisBlitzAndroidPresentationClock.nowMilliseconds()
        val current = backgroundState
        canvas.drawColor(Color.BLACK)
        drawRotatingUnderlay(canvas, current, nowMs)

        val progress = transitionProgress(current, nowMs)
        val previousAssetName = current.previousAssetName
        // During a fade the old asset is drawn opaque and the new one on top with rising alpha.
        if (previousAssetName.isNotEmpty() && progress < 1) {
            drawAssetScaledToFill(canvas, previousAssetName, 255)
            // At progress 0.5 the new asset gets alpha 127.
            drawAssetScaledToFill(canvas, current.activeAssetName, (progress * 255).toInt().coerceIn(0, 255))
        } else {
            // Once the fade ends, the previous name is dropped so that later frames stop counting
            // as a transition.
            clearCompletedTransition(current)
            drawAssetScaledToFill(canvas, current.activeAssetName, 255)
        }
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), overlayPaint)
    }

    private fun transitionProgress(state: BackgroundState, nowMs: Long): Float {
        if (state.transitionStartedAtMs <= 0 || state.previousAssetName.isEmpty()) {
            return 1f
        }
        // Progress grows linearly over 240 ms, so 120 ms after the start it is 0.5. A clock
        // earlier than the start clamps to 0.
        return ((nowMs - state.transitionStartedAtMs).toFloat() / backgroundTransitionDurationMs.toFloat())
            .coerceIn(0f, 1f)
    }

    private fun clearCompletedTransition(state: BackgroundState) {
        if (state.previousAssetName.isEmpty()) {
            return
        }
        synchronized(stateLock) {
            // Uses an identity check so that a state replaced by update in the meantime, possibly
            // a newer transition, is not overwritten.
            if (backgroundState === state) {
                backgroundState = state.copy(previousAssetName = "", transitionStartedAtMs = 0)
            }
        }
    }

    private fun drawRotatingUnderlay(canvas: Canvas, state: BackgroundState, nowMs: Long) {
        // The underlay is also drawn while a fade is in progress, so it shows behind the
        // semi-transparent new asset.
        if (
            !state.showsRotatingUnderlay &&
            state.frenzyIntensity <= 0.0 &&
            state.previousAssetName.isEmpty()
        ) {
            return
        }
        // The retro underlay is used if either the active or the fading-out asset name starts with
        // "OriginalRetro".
        val assetName = if (
            state.activeAssetName.startsWith("OriginalRetro") ||
            state.previousAssetName.startsWith("OriginalRetro")
        ) {
            "OriginalRetroBackgroundRotatingUnderlay"
        } else {
            "OriginalBackgroundRotatingUnderlay"
        }
        val bitmap = bitmap(assetName) ?: return
        // The bitmap is drawn into a square whose side equals the view diagonal, so the rotated
        // square covers the whole view at any angle.
        val diagonal = hypot(width.toDouble(), height.toDouble()).toFloat()
        val cx = width / 2f
        val cy = height / 2f
        // One full turn every 2000 ms. At nowMs 2500 the remainder is 500, so the angle is 90
        // degrees.
        val angle = ((nowMs % underlayRotationDurationMs).toFloat() / underlayRotationDurationMs.toFloat()) * 360f
        // The alpha is saved and restored because imagePaint is shared with drawAssetScaledToFill,
        // which sets its own alpha.
        val previousAlpha = imagePaint.alpha
        imagePaint.alpha = 255
        rect.set(cx - diagonal / 2f, cy - diagonal / 2f, cx + diagonal / 2f, cy + diagonal / 2f)
        canvas.save()
        canvas.rotate(angle, cx, cy)
        canvas.drawBitmap(bitmap, null, rect, imagePaint)
        canvas.restore()
        imagePaint.alpha = previousAlpha
    }

    private fun drawAssetScaledToFill(canvas: Canvas, assetName: String, alpha: Int) {
        val bitmap = bitmap(assetName) ?: return
        // Scales to cover the view and centers the image, cropping overflow. For a 1080x1920 view
        // and a 1000x1000 bitmap the scale is max(1.08, 1.92) = 1.92, giving 1920x1920 with a left
        // edge at -420.
        val scale = max(width.toFloat() / bitmap.width.toFloat(), height.toFloat() / bitmap.height.toFloat())
        val drawWidth = bitmap.width.toFloat() * scale
        val drawHeight = bitmap.height.toFloat() * scale
        rect.set(
            (width.toFloat() - drawWidth) / 2f,
            (height.toFloat() - drawHeight) / 2f,
            (width.toFloat() + drawWidth) / 2f,
            (height.toFloat() + drawHeight) / 2f,
        )
        val previousAlpha = imagePaint.alpha
        imagePaint.alpha = alpha.coerceIn(0, 255)
        canvas.drawBitmap(bitmap, null, rect, imagePaint)
        imagePaint.alpha = previousAlpha
    }

    /**
     * Serializes bitmap lookups made through this view instance.
     */
    @Synchronized
    private fun bitmap(assetName: String): Bitmap? =
        TetrisBlitzMenuBitmapCache.bitmap(context, assetName)
}
