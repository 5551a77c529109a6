/*
 * Renders a game timer bar on a transparent SurfaceView that sits above the window: a tinted,
 * glowing border plus a fill whose width follows the ratio of remaining to initial time. update()
 * copies the caller's state into volatile fields, sets visibility, asks for a redraw, and starts
 * Choreographer callbacks while the bar is animating. A dedicated render thread waits on
 * renderSignal and draws one frame per pending request. Each doFrame adds a request, and the loop
 * ends once needsDisplayFrames returns false. The render thread starts in surfaceCreated and is
 * joined in surfaceDestroyed or on detach, and between updates the drawn time is extrapolated from
 * an anchor.
 */
package tetris.blitz.android

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LightingColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.RectF
import android.view.Choreographer
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import kotlin.math.abs
import kotlin.math.max

import skip.foundation.Date
import skip.lib.Array

/**
 * Registers itself as its holder's callback and acts as its own Choreographer frame callback, so
 * surface lifecycle and vsync both feed the same render request path.
 */
internal class TetrisBlitzTimerBarView(
    context: Context
) : SurfaceView(context), SurfaceHolder.Callback, Choreographer.FrameCallback {

    @Volatile
    private var gameState: GameState? = null

    @Volatile
    private var timerRuns = false

    @Volatile
    private var timerScale = 1.0

    @Volatile
    private var presentationTimeOverride: Double? = null

    @Volatile
    private var roundIntroStartedAt: Date? = null

    @Volatile
    private var isFrenzyActive = false

    @Volatile
    private var usesRetroMode = false

    @Volatile
    private var hasFlash = false

    /**
     * Flash times are milliseconds on TetrisBlitzAndroidPresentationClock, the same clock
     * drawTimerBar and timerFillAlpha read, so they compare directly.
     */
    @Volatile
    private var flashStartedAtMs = 0L

    @Volatile
    private var flashDurationMs = 0L

    @Volatile
    private var flashOnDurationMs = 0L

    @Volatile
    private var flashOffDurationMs = 0L

    @Volatile
    private var timeShiftPresentations = listOf<NativeTimeShiftPresentation>()

    /**
     * Compared in update so that a new clock generation alone counts as a change and forces a
     * redraw.
     */
    @Volatile
    private var presentationClockGeneration = Long.MIN_VALUE
    /**
     * Not volatile; it guards against posting the frame callback twice and is cleared in doFrame
     * and on detach.
     */
    private var frameCallbackPosted = false

    @Volatile
    private var renderThread: Thread? = null

    @Volatile
    private var renderThreadRunning = false

    /**
     * Read and written under renderSignal, so several requests made before the worker wakes
     * collapse into one draw.
     */
    @Volatile
    private var renderFrameRequested = false
    private val renderSignal = Object()
    /**
     * The anchor fields are touched only by the render thread in drawTimerBar; NaN forces an
     * anchor on the first draw.
     */
    private var lastObservedRemaining = Double.NaN
    private var anchoredRemaining = 0.0
    private var anchoredTimerRuns = false
    private var anchoredTimerScale = 1.0
    private var anchorPresentationMilliseconds = 0L
    private val assetRoot = "tetris/blitz/android/Resources/Module.xcassets"
    /**
     * Null results are cached too, so a missing asset is looked up once and never retried.
     */
    private val bitmapCache = hashMapOf<String, android.graphics.Bitmap?>()
    private val imagePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val borderGlowPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    /**
     * LightingColorFilter with an add of 0 multiplies each channel of the border image by the tint
     * colour.
     */
    private val normalBorderColorFilter = LightingColorFilter(normalBorderTint, 0)
    private val frenzyBorderColorFilter = LightingColorFilter(frenzyBorderTint, 0)
    private val retroBorderColorFilter = LightingColorFilter(retroBorderTint, 0)
    private val retroFrenzyBorderColorFilter = LightingColorFilter(retroFrenzyBorderTint, 0)
    /**
     * Prebuilt glow images, dropped by borderGlowBitmap when the size changes and by update when
     * retro mode flips.
     */
    private var normalBorderGlowBitmap: android.graphics.Bitmap? = null
    private var frenzyBorderGlowBitmap: android.graphics.Bitmap? = null
    private var borderGlowBitmapWidth = 0
    private var borderGlowBitmapHeight = 0
    /**
     * Shared destination rectangle, reset before every drawBitmap call that uses it.
     */
    private val rect = RectF()

    /**
     * A translucent format with z-order on top lets transparent pixels show the window beneath,
     * and with the touch overrides below the view takes no input.
     */
    init {
        holder.addCallback(this)
        holder.setFormat(PixelFormat.TRANSLUCENT)
        setZOrderOnTop(true)
        isClickable = false
        isFocusable = false
        isEnabled = false
    }

    internal fun update(
        gameState: GameState,
        timerRuns: Boolean,
        timerScale: Double,
        presentationTimeOverride: Double?,
        roundIntroStartedAt: Date?,
        isFrenzyActive: Boolean,
        usesRetroMode: Boolean,
        timerBarFlashState: GameState.TimerBarFlashState?,
        timeShiftPresentations: Array<TimeShiftPresentation>
    ) {
        // A negative scale is clamped to 0, which stops extrapolation rather than running time
        // backwards.
        val safeTimerScale = max(0.0, timerScale)
        val hasFlash = timerBarFlashState != null
        // Without a flash state every flash field becomes 0, and hasFlash is false.
        val flashStartedAtMs = timerBarFlashState?.startDate?.let(::presentationStartedAtMs) ?: 0L
        // Seconds become whole milliseconds, e.g. 0.25 gives 250; negatives clamp to 0.
        val flashDurationMs = timerBarFlashState?.duration?.let { max(0L, (it * 1000.0).toLong()) } ?: 0L
        val flashOnDurationMs = timerBarFlashState?.onDuration?.let { max(0L, (it * 1000.0).toLong()) } ?: 0L
        val flashOffDurationMs = timerBarFlashState?.offDuration?.let { max(0L, (it * 1000.0).toLong()) } ?: 0L
        // Mapped into a data class so the list comparison in didChange compares by value.
        val timeShiftPresentations = timeShiftPresentations.map {
            NativeTimeShiftPresentation(
                id = it.id.toString(),
                startedAtMs = presentationStartedAtMs(it.startDate),
                secondsAdded = it.secondsAdded
            )
        }
        val presentationClockGeneration = TetrisBlitzAndroidPresentationClock.currentGeneration()
        // gameState is compared by identity, so a new state object counts as a change even if its
        // contents match.
        val didChange =
            this.gameState !== gameState ||
                this.timerRuns != timerRuns ||
                this.timerScale != safeTimerScale ||
                this.presentationTimeOverride != presentationTimeOverride ||
                this.roundIntroStartedAt != roundIntroStartedAt ||
                this.isFrenzyActive != isFrenzyActive ||
                this.usesRetroMode != usesRetroMode ||
                this.hasFlash != hasFlash ||
                this.flashStartedAtMs != flashStartedAtMs ||
                this.flashDurationMs != flashDurationMs ||
                this.flashOnDurationMs != flashOnDurationMs ||
                this.flashOffDurationMs != flashOffDurationMs ||
                this.timeShiftPresentations != timeShiftPresentations ||
                this.presentationClockGeneration != presentationClockGeneration

        this.gameState = gameState
        this.timerRuns = timerRuns
        this.timerScale = safeTimerScale
        this.presentationTimeOverride = presentationTimeOverride
        this.roundIntroStartedAt = roundIntroStartedAt
        this.isFrenzyActive = isFrenzyActive
        if (this.usesRetroMode != usesRetroMode) {
            normalBorderGlowBitmap = null
            frenzyBorderGlowBitmap = null
        }
        this.usesRetroMode = usesRetroMode
        this.hasFlash = hasFlash
        this.flashStartedAtMs = flashStartedAtMs
        this.flashDurationMs = flashDurationMs
        this.flashOnDurationMs = flashOnDurationMs
        this.flashOffDurationMs = flashOffDurationMs
        this.timeShiftPresentations = timeShiftPresentations
        this.presentationClockGeneration = presentationClockGeneration
        // INVISIBLE keeps the view's layout space while nothing is shown.
        val nextVisibility = if (timerRuns || presentationTimeOverride != null || hasFlash) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        if (visibility != nextVisibility) {
            visibility = nextVisibility
        }
        // Redraws only on change; a running timer gets its steady frames from doFrame instead.
        if (didChange) {
            requestRenderFrame()
        }
        // Called on every update so that a state that starts animating also starts the
        // Choreographer loop.
        updateFrameCallback()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    /**
     * The flag is cleared first so updateFrameCallback can post again. Each vsync yields one
     * render request until needsDisplayFrames turns false.
     */
    override fun doFrame(frameTimeNanos: Long) {
        frameCallbackPosted = false
        if (!isAttachedToWindow) {
            return
        }
        requestRenderFrame()
        updateFrameCallback()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateFrameCallback()
    }

    /**
     * The callback is removed and the render thread joined before super, so no frame is posted or
     * drawn after detach.
     */
    override fun onDetachedFromWindow() {
        Choreographer.getInstance().removeFrameCallback(this)
        frameCallbackPosted = false
        stopRenderThread()
        super.onDetachedFromWindow()
    }

    /**
     * startRenderThread already marks a frame as pending, so the first loop pass draws at once.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        startRenderThread()
        requestRenderFrame()
        updateFrameCallback()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        requestRenderFrame()
    }

    /**
     * stopRenderThread joins the worker, so no draw touches the surface after this returns, as the
     * SurfaceHolder contract requires.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        stopRenderThread()
    }

    /**
     * Runs on the render thread and reads each volatile field once into a local, so one frame sees
     * consistent values.
     */
    private fun drawTimerBar(canvas: Canvas) {
        val state = gameState ?: return
        val nowMilliseconds = TetrisBlitzAndroidPresentationClock.nowMilliseconds()
        // An override time, when set, replaces the state's own remaining time.
        val remaining = presentationTimeOverride ?: state.timeRemaining
        val safeRemaining = max(0.0, remaining)
        val timerRuns = timerRuns
        val safeTimerScale = max(0.0, timerScale)
        // The anchor is reset when the observed time moves by more than 1e-6 s, or when the run
        // flag or scale changes. Example: 8.0 s observed at anchor time T with scale 1 and no new
        // value 300 ms later draws 8.0 − 0.3 × 1 = 7.7 s.
        val didAnchorChange =
            lastObservedRemaining.isNaN() ||
                abs(safeRemaining - lastObservedRemaining) > 1.0e-6 ||
                timerRuns != anchoredTimerRuns ||
                abs(safeTimerScale - anchoredTimerScale) > 1.0e-6
        if (didAnchorChange) {
            lastObservedRemaining = safeRemaining
            anchoredRemaining = safeRemaining
            anchorPresentationMilliseconds = nowMilliseconds
            anchoredTimerRuns = timerRuns
            anchoredTimerScale = safeTimerScale
        }
        val elapsedRenderSeconds =
            if (anchoredTimerRuns) {
                // Clamped at 0 in case the clock reads earlier than the anchor.
                max(0L, nowMilliseconds - anchorPresentationMilliseconds) / 1000.0
            } else {
                0.0
            }
        val roundIntroStartedAt = roundIntroStartedAt
        // During a round intro the bar follows the intro's fill progress times the initial
        // duration, not the timer.
        val displayRemaining =
            roundIntroStartedAt?.let { startedAt ->
                val baseSeconds = state.initialTimeDuration
                OriginalRoundTimeIntro.fillProgress(Date().timeIntervalSince(startedAt)) * baseSeconds
            } ?: max(0.0, anchoredRemaining - elapsedRenderSeconds * anchoredTimerScale)
        val initialTimeDuration = state.initialTimeDuration
        val safeInitialSeconds = max(0.0, initialTimeDuration)
        // A zero or negative initial duration gives an empty bar instead of dividing by zero.
        val ratioValue =
            if (safeInitialSeconds <= 0.0) {
                0f
            } else {
                (displayRemaining / safeInitialSeconds).toFloat()
            }
        val ratio = ratioValue.coerceIn(0f, 1f)
        val width = width.toFloat()
        val height = height.toFloat()
        // The bar is centred vertically, with the rest of the height left for the blurred glow.
        // Example: a height of 46 gives barHeight ≈ 32 and barTop ≈ 7.
        val barHeight = originalBarToGlowHeightRatio * height
        val barTop = (height - barHeight) / 2f
        val barBottom = barTop + barHeight
        val fillWidth = ratio * width
        // During the intro the tint is judged from the initial duration, not the rising intro
        // value.
        val tintRemaining = if (roundIntroStartedAt != null) {
            state.initialTimeDuration
        } else {
            displayRemaining
        }
        val lowTimeColor = lowTimeTimerColor(tintRemaining)
        val dynamicColorFilter = lowTimeColor?.let { LightingColorFilter(it, 0) }

        canvas.save()
        // Mirrors all drawing vertically about the centre; only y is flipped, so the fill still
        // grows from the left.
        canvas.scale(1f, -1f, width / 2f, height / 2f)
        try {
            val border = bitmap(if (usesRetroMode) "OriginalRetroGameplayTimerBarBorder" else "OriginalGameplayTimerBarBorder")
            if (border != null) {
                // A low-time colour gets a glow drawn every frame in that colour, and retro mode
                // also draws live with its fixed tints. Otherwise the cached normal or frenzy glow
                // image is used.
                if (dynamicColorFilter != null) {
                    drawDynamicBorderGlow(
                        canvas = canvas,
                        border = border,
                        viewWidth = width,
                        barTop = barTop,
                        barBottom = barBottom,
                        barHeight = barHeight,
                        colorFilter = dynamicColorFilter
                    )
                } else if (usesRetroMode) {
                    drawDynamicBorderGlow(
                        canvas = canvas,
                        border = border,
                        viewWidth = width,
                        barTop = barTop,
                        barBottom = barBottom,
                        barHeight = barHeight,
                        colorFilter = if (isFrenzyActive) retroFrenzyBorderColorFilter else retroBorderColorFilter
                    )
                } else {
                    borderGlowBitmap(
                        border = border,
                        width = max(1, width.toInt()),
                        height = max(1, height.toInt()),
                        barTop = barTop,
                        barBottom = barBottom,
                        barHeight = barHeight,
                        usesFrenzyTint = isFrenzyActive
                    )?.let { glowBitmap ->
                        canvas.drawBitmap(glowBitmap, 0f, 0f, imagePaint)
                    }
                }
                // Low-time colour takes precedence; otherwise the tint is chosen by retro mode and
                // frenzy.
                borderPaint.colorFilter = dynamicColorFilter ?: (when {
                    usesRetroMode && isFrenzyActive -> retroFrenzyBorderColorFilter
                    usesRetroMode -> retroBorderColorFilter
                    isFrenzyActive -> frenzyBorderColorFilter
                    else -> normalBorderColorFilter
                })
                rect.set(0f, barTop, width, barBottom)
                canvas.drawBitmap(border, null, rect, borderPaint)
                // The filter is cleared because borderPaint is reused on the next frame.
                borderPaint.colorFilter = null
            }

            // The fill images are drawn full width and cut by a clip rather than squashed.
            // Example: width 300 and ratio 0.4 clip at 120.
            if (fillWidth > 0f) {
                val fillAlpha = timerFillAlpha(nowMilliseconds)
                canvas.save()
                canvas.clipRect(0f, 0f, fillWidth, height)
                try {
                    // During a flash, a glow image covering the whole view is drawn under the fill
                    // with the same blink alpha.
                    if (hasFlash) {
                        val flashFill = bitmap(if (usesRetroMode) "OriginalRetroGameplayTimerBarFillGlow" else "OriginalGameplayTimerBarFillGlow")
                        if (flashFill != null) {
                            // The alpha is restored because imagePaint also draws the cached glow
                            // image at full opacity.
                            val previousAlpha = imagePaint.alpha
                            imagePaint.alpha = fillAlpha
                            rect.set(0f, 0f, width, height)
                            canvas.drawBitmap(flashFill, null, rect, imagePaint)
                            imagePaint.alpha = previousAlpha
                        }
                    }
                    val fill = bitmap(if (usesRetroMode) "OriginalRetroGameplayTimerBarFill" else "OriginalGameplayTimerBarFill")
                    if (fill != null) {
                        val previousAlpha = imagePaint.alpha
                        imagePaint.alpha = fillAlpha
                        rect.set(0f, barTop, width, barBottom)
                        canvas.drawBitmap(fill, null, rect, imagePaint)
                        imagePaint.alpha = previousAlpha
                    }
                } finally {
                    canvas.restore()
                }
            }
        } finally {
            canvas.restore()
        }
    }

    /**
     * Does nothing while a request is already pending; notifyAll wakes the render loop waiting on
     * renderSignal.
     */
    private fun requestRenderFrame() {
        synchronized(renderSignal) {
            if (renderFrameRequested) {
                return
            }
            renderFrameRequested = true
            renderSignal.notifyAll()
        }
    }

    /**
     * Sets a pending request before starting, so the new thread draws immediately without waiting
     * for a signal.
     */
    private fun startRenderThread() {
        if (renderThreadRunning) {
            return
        }
        renderThreadRunning = true
        renderFrameRequested = true
        val thread = Thread { runRenderLoop(this) }
        thread.name = "TetrisTimerBar"
        renderThread = thread
        thread.start()
    }

    private fun stopRenderThread() {
        // Clears the run flag before signalling so the woken worker sees it and exits.
        renderThreadRunning = false
        // The pending flag is set so the worker's wait loop exits even if it has not yet
        // re-checked the run flag.
        synchronized(renderSignal) {
            renderFrameRequested = true
            renderSignal.notifyAll()
        }
        // The interrupt also unblocks a wait, and join waits for any draw in progress; an
        // interrupt of the calling thread while joining is ignored.
        renderThread?.interrupt()
        try {
            renderThread?.join()
        } catch (_: InterruptedException) {
        }
        renderThread = null
        // Reset so no stale request carries over to the next startRenderThread.
        renderFrameRequested = false
    }

    private fun drawTimerBarToSurface() {
        val surface = holder.surface
        // Skips the frame on an invalid surface or a zero-size view.
        if (!surface.isValid || width <= 0 || height <= 0) {
            return
        }
        val canvas = lockRenderCanvas() ?: return
        try {
            // Cleared each frame so the translucent surface holds only the current bar.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            drawTimerBar(canvas)
        } finally {
            try {
                // Exceptions from posting are swallowed, so a surface lost mid-frame does not kill
                // the render thread.
                holder.unlockCanvasAndPost(canvas)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * A failed hardware lock returns null and that frame is skipped.
     */
    private fun lockRenderCanvas(): Canvas? {
        return try {
            holder.lockHardwareCanvas()
        } catch (_: Exception) {
            null
        }
    }

    private fun updateFrameCallback() {
        // Posts only when attached, not already posted, and needsDisplayFrames says the bar is
        // animating.
        if (!isAttachedToWindow || frameCallbackPosted || !needsDisplayFrames()) {
            return
        }
        frameCallbackPosted = true
        Choreographer.getInstance().postFrameCallback(this)
    }

    // Pulsing red/orange tint for the last ten seconds; the pulse speeds up below five seconds.
    private fun lowTimeTimerColor(timeRemaining: Double): Int? =
        when {
            // No tint at zero or below, or at 10 s and above.
            timeRemaining <= 0.0 -> null
            timeRemaining >= lowTimeThresholdSeconds -> null
            else -> {
                // Example: at 7.25 s the interval is 1.0, the remainder is (10 − 7.25) % 1 = 0.75,
                // and the weight is 0.5, giving rgb(96, 64, 0). At 3.0 s the remainder is (5 − 3)
                // % 0.5 = 0, giving rgb(64, 0, 0).
                val interval = if (timeRemaining >= lowTimeFastPulseThresholdSeconds) lowTimeSlowCycleSeconds else lowTimeFastCycleSeconds
                val remainder = (if (timeRemaining >= lowTimeFastPulseThresholdSeconds) lowTimeThresholdSeconds - timeRemaining else lowTimeFastPulseThresholdSeconds - timeRemaining) % interval
                val normalized = remainder / interval
                val weight = if (normalized <= 0.5) normalized * 2.0 else (1.0 - normalized) * 2.0
                Color.rgb(
                    (64.0 + 64.0 * weight).toInt().coerceIn(0, 255),
                    (128.0 * weight).toInt().coerceIn(0, 255),
                    0
                )
            }
        }

    private fun bitmap(assetName: String): android.graphics.Bitmap? {
        // containsKey is used so that cached nulls are returned without another lookup.
        if (bitmapCache.containsKey(assetName)) {
            return bitmapCache[assetName]
        }
        val imagesetPath = "$assetRoot/$assetName.imageset"
        // It first tries `<name>.png` inside the imageset folder, then the first PNG found in that
        // folder.
        var bitmap = decodeBitmapAsset("$imagesetPath/$assetName.png")
        if (bitmap == null) {
            val fallbackName = try {
                context.assets.list(imagesetPath)?.firstOrNull { it.endsWith(".png", ignoreCase = true) }
            } catch (_: Exception) {
                null
            }
            if (fallbackName != null) {
                bitmap = decodeBitmapAsset("$imagesetPath/$fallbackName")
            }
        }
        bitmapCache[assetName] = bitmap
        return bitmap
    }

    private fun decodeBitmapAsset(path: String): android.graphics.Bitmap? =
        try {
            // use closes the asset stream; decodeStream returns null for data it cannot decode.
            context.assets.open(path).use(BitmapFactory::decodeStream)
        } catch (_: Exception) {
            null
        }

    /**
     * Blink alpha for the fill. With no flash it is fully opaque, a zero-length flash hides the
     * fill, and outside the flash window it is opaque. Example: on 200, off 100, elapsed 250 gives
     * a local time of 250 > 200, so alpha is 0.
     */
    private fun timerFillAlpha(nowMs: Long): Int {
        if (!hasFlash) {
            return 255
        }
        if (flashDurationMs <= 0L) {
            return 0
        }

        val elapsedMs = nowMs - flashStartedAtMs
        if (elapsedMs < 0L || elapsedMs > flashDurationMs) {
            return 255
        }

        val cycleDurationMs = max(1L, flashOnDurationMs + flashOffDurationMs)
        val cycleLocalMs = elapsedMs % cycleDurationMs
        // Uses <=, so a local time exactly equal to the on duration still counts as on.
        return if (cycleLocalMs <= flashOnDurationMs) 255 else 0
    }

    /**
     * The intro period always needs frames. When the presentation clock's effective rate
     * multiplier is 0, nothing else does.
     */
    private fun needsDisplayFrames(): Boolean {
        roundIntroStartedAt?.let { startedAt ->
            if (Date().timeIntervalSince(startedAt) <= OriginalRoundTimeIntro.duration) {
                return true
            }
        }
        if (TetrisBlitzAndroidPresentationClock.effectiveRateMultiplier() == 0) {
            return false
        }
        // A running timer with time left needs frames; after that only a flash still inside its
        // window does, and a zero-length flash needs frames for as long as hasFlash holds.
        if (timerRuns && (gameState?.timeRemaining ?: 0.0) > 0.0) {
            return true
        }
        if (!hasFlash) {
            return false
        }
        val flashDurationMs = flashDurationMs
        if (flashDurationMs <= 0L) {
            return true
        }
        return TetrisBlitzAndroidPresentationClock.nowMilliseconds() <= flashStartedAtMs + flashDurationMs
    }

    /**
     * Converts through the presentation clock so the stored start times match nowMilliseconds
     * readings.
     */
    private fun presentationStartedAtMs(startedAt: Date): Long {
        return TetrisBlitzAndroidPresentationClock.milliseconds(startedAt)
    }

    /**
     * Builds the blurred, tinted border once per size and tint and returns the cached image
     * afterwards. If allocation fails it returns null, and no glow is drawn that frame.
     */
    private fun borderGlowBitmap(
        border: android.graphics.Bitmap,
        width: Int,
        height: Int,
        barTop: Float,
        barBottom: Float,
        barHeight: Float,
        usesFrenzyTint: Boolean
    ): android.graphics.Bitmap? {
        if (width != borderGlowBitmapWidth || height != borderGlowBitmapHeight) {
            borderGlowBitmapWidth = width
            borderGlowBitmapHeight = height
            normalBorderGlowBitmap = null
            frenzyBorderGlowBitmap = null
        }

        val cached = if (usesFrenzyTint) frenzyBorderGlowBitmap else normalBorderGlowBitmap
        if (cached != null) {
            return cached
        }

        val glowBitmap = try {
            android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888)
        } catch (_: Exception) {
            return null
        }
        val glowCanvas = Canvas(glowBitmap)
        borderGlowPaint.alpha = if (usesFrenzyTint) frenzyBorderGlowAlpha else normalBorderGlowAlpha
        borderGlowPaint.colorFilter = if (usesFrenzyTint) frenzyBorderColorFilter else normalBorderColorFilter
        // Blur radius scales with the bar, with a minimum of 1 px; a 32 px bar gives 5.12.
        borderGlowPaint.maskFilter = BlurMaskFilter(
            max(1f, barHeight * borderGlowRadiusRatio),
            BlurMaskFilter.Blur.NORMAL
        )
        rect.set(0f, barTop, width.toFloat(), barBottom)
        glowCanvas.drawBitmap(border, null, rect, borderGlowPaint)
        borderGlowPaint.maskFilter = null
        // Filters and alpha are reset because borderGlowPaint is shared with
        // drawDynamicBorderGlow.
        borderGlowPaint.colorFilter = null
        borderGlowPaint.alpha = 255

        if (usesFrenzyTint) {
            frenzyBorderGlowBitmap = glowBitmap
        } else {
            normalBorderGlowBitmap = glowBitmap
        }
        return glowBitmap
    }

    /**
     * Same blur as borderGlowBitmap but drawn straight onto the frame, so the colour can change
     * every frame; it always uses the frenzy glow alpha.
     */
    private fun drawDynamicBorderGlow(
        canvas: Canvas,
        border: android.graphics.Bitmap,
        viewWidth: Float,
        barTop: Float,
        barBottom: Float,
        barHeight: Float,
        colorFilter: LightingColorFilter
    ) {
        borderGlowPaint.alpha = frenzyBorderGlowAlpha
        borderGlowPaint.colorFilter = colorFilter
        borderGlowPaint.maskFilter = BlurMaskFilter(
            max(1f, barHeight * borderGlowRadiusRatio),
            BlurMaskFilter.Blur.NORMAL
        )
        rect.set(0f, barTop, viewWidth, barBottom)
        canvas.drawBitmap(border, null, rect, borderGlowPaint)
        borderGlowPaint.maskFilter = null
        borderGlowPaint.colorFilter = null
        borderGlowPaint.alpha = 255
    }

    /**
     * A data class, so equals compares fields and the list check in update detects value changes.
     */
    data class NativeTimeShiftPresentation(
        val id: String,
        val startedAtMs: Long,
        val secondsAdded: Double
    )

    companion object {
        /** The render thread's body: waits for each requested frame and draws it, until the thread stops. */
        @JvmStatic
        fun runRenderLoop(view: TetrisBlitzTimerBarView) {
            with(view) {
                while (renderThreadRunning) {
                    try {
                        // The wait sits in a while loop, so a spurious wakeup goes back to
                        // waiting.
                        synchronized(renderSignal) {
                            while (renderThreadRunning && !renderFrameRequested) {
                                renderSignal.wait()
                            }
                            // The request is consumed before drawing, so a request made during a
                            // draw causes one more draw.
                            renderFrameRequested = false
                            Unit
                        }
                    } catch (_: InterruptedException) {
                        // An interrupt ends the loop only when the thread is being stopped.
                        if (!renderThreadRunning) {
                            return@with
                        }
                    }
                    // Re-checked after waking, because stopRenderThread sets a pending request
                    // only to wake the thread.
                    if (!renderThreadRunning) {
                        return@with
                    }
                    drawTimerBarToSurface()
                }
            }
        }

        const val originalBarToGlowHeightRatio = 0.6956522f
        const val lowTimeThresholdSeconds = 10.0
        const val lowTimeFastPulseThresholdSeconds = 5.0
        const val lowTimeSlowCycleSeconds = 1.0
        const val lowTimeFastCycleSeconds = 0.5
        const val normalBorderGlowAlpha = 158
        const val frenzyBorderGlowAlpha = 184
        /**
         * These colours are used as multipliers in LightingColorFilter.
         */
        val normalBorderTint = Color.rgb(0x07, 0xB0, 0xF6)
        val frenzyBorderTint = Color.rgb(0xC1, 0x06, 0x7F)
        val retroBorderTint = Color.rgb(0x7A, 0x88, 0x52)
        val retroFrenzyBorderTint = Color.rgb(0xFF, 0x99, 0x00)
        const val borderGlowRadiusRatio = 0.16f
    }
}
