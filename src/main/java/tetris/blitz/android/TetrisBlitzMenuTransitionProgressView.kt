/*
 * Draws the menu transition overlay on a translucent surface placed above the window: a loading
 * bar, in gradient or retro bitmap style, and optionally top and bottom curtain bitmaps that close
 * and open. The host calls update with a phase name, start dates and durations in seconds; update
 * stores them under renderSignal and requests a frame. A dedicated thread waits on renderSignal
 * and draws once per pending request. During the timed loader phase a Choreographer callback
 * supplies display-rate requests, while animating curtains are paced by the thread's own timed
 * waits. Surface callbacks start and stop the thread, and detaching also removes the frame
 * callback.
 */
package tetris.blitz.android

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import android.os.SystemClock
import android.view.Choreographer
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import skip.foundation.Date

/**
 * Menu transition loader bar and curtains, drawn on a dedicated render thread.
 */
class TetrisBlitzMenuTransitionProgressView(context: Context) : SurfaceView(context), SurfaceHolder.Callback, Choreographer.FrameCallback {

    /**
     * Converts dp to pixels for the stroke width, bar height, corner radius and glow sizes.
     */
    private val density = resources.displayMetrics.density
    private val rect = RectF()
    private val shaderMatrix = Matrix()
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { setColor(Color.argb(184, 0, 0, 0)); style = Paint.Style.FILL }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { setColor(Color.argb(148, 255, 149, 0)); style = Paint.Style.STROKE; strokeWidth = density }
    private val glowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply { style = Paint.Style.FILL }
    private val imagePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    /**
     * A 256×1 gradient that the shader matrix stretches to the current fill width.
     */
    private val gradientBitmap = createGradientBitmap()
    /**
     * CLAMP repeats the edge colours outside the bitmap, and also installs the shader on
     * fillPaint.
     */
    private val gradientShader = BitmapShader(gradientBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).also { fillPaint.shader = it }
    // State written by update and read by the render thread.
    @Volatile private var phaseName = "idle"
    /**
     * Kept within 0..1 by update.
     */
    @Volatile private var resourceProgress = 0f
    /**
     * Stored in SystemClock.elapsedRealtime milliseconds, so it can be compared directly with the
     * clock sampled while drawing.
     */
    @Volatile private var loaderStartedAtMs = 0L
    @Volatile private var loaderDurationMs = 0L
    @Volatile private var coverStartedAtMs = 0L
    @Volatile private var coverDurationMs = 0L
    /**
     * At least 1 px, as enforced by update.
     */
    @Volatile private var barHeightPx = 1f
    @Volatile private var usesRetroPresentation = false
    @Volatile private var drawsCurtains = false
    /**
     * One display frame in milliseconds, derived in onAttachedToWindow.
     */
    @Volatile private var frameIntervalMs = 16L
    /**
     * A pending-draw flag that the render loop consumes; it is set only while holding
     * renderSignal, except in startRenderThread.
     */
    @Volatile private var renderFrameRequested = false
    @Volatile private var renderThreadRunning = false
    // Guards the drawing state and wakes the render thread.
    private val renderSignal = Object()
    @Volatile private var renderThread: Thread? = null
    /**
     * Not volatile; it is read and written only by the frame-callback scheduling paths.
     */
    private var frameCallbackPosted = false

    /**
     * The translucent format lets pixels left uncleared show the content underneath, and
     * setZOrderOnTop places the surface above the window.
     */
    init {
        holder.addCallback(this)
        holder.setFormat(PixelFormat.TRANSLUCENT)
        setZOrderOnTop(true)
        isClickable = false
        isFocusable = false
        isEnabled = false
    }

    /**
     * While any phase other than idle is active, touches are consumed so the content beneath
     * cannot be tapped; when idle, returning false lets them pass through.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean = phaseName != "idle"
    override fun onTouchEvent(event: MotionEvent): Boolean = phaseName != "idle"

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Example: 90 Hz gives 1000/90 = 11 ms, 240 Hz is clamped to 120 and gives 8 ms, and a
        // missing display falls back to 60 Hz, which gives 16 ms.
        val refreshRate = display?.refreshRate?.toDouble() ?: 60.0
        frameIntervalMs = (1000.0 / refreshRate.coerceIn(30.0, 120.0)).toLong().coerceAtLeast(1L)
        updateFrameCallback()
    }

    override fun onDetachedFromWindow() {
        // The callback is removed before the thread is stopped, so no further draw requests are
        // queued during teardown.
        Choreographer.getInstance().removeFrameCallback(this)
        frameCallbackPosted = false
        stopRenderThread()
        super.onDetachedFromWindow()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        startRenderThread()
        // startRenderThread has already set the pending flag, so this call returns without
        // notifying unless the thread was already running.
        requestRenderFrame()
        updateFrameCallback()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        requestRenderFrame()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Blocks until the render thread exits, so nothing draws to the surface after this
        // callback returns.
        stopRenderThread()
    }

    override fun doFrame(frameTimeNanos: Long) {
        // A posted frame callback runs once; clear the flag before scheduling
        // the next one.
        frameCallbackPosted = false
        if (!isAttachedToWindow) { return }
        // Each vsync requests one draw and posts again only while needsDisplayFrames still holds.
        requestRenderFrame()
        updateFrameCallback()
    }

    /**
     * Coalesces draw requests; the render thread draws once per pending
     * request.
     */
    private fun requestRenderFrame() {
        synchronized(renderSignal) {
            // Repeated calls before the next draw produce only one draw.
            if (renderFrameRequested) { return }
            renderFrameRequested = true
            renderSignal.notifyAll()
        }
    }

    private fun startRenderThread() {
        // Prevents a second thread from starting when surfaceCreated fires again.
        if (renderThreadRunning) { return }
        renderThreadRunning = true
        // The first loop pass draws immediately instead of waiting.
        renderFrameRequested = true
        renderThread = Thread({ runRenderLoop() }, "TetrisMenuLoader").also { it.start() }
    }

    private fun stopRenderThread() {
        // This is cleared before notifying, so a waiting loop sees the stop as soon as it wakes.
        renderThreadRunning = false
        synchronized(renderSignal) {
            renderFrameRequested = true
            renderSignal.notifyAll()
        }
        // Interrupting breaks any wait that is still in progress.
        renderThread?.interrupt()
        // Waits for the thread to finish, so no two render threads ever run at once.
        try { renderThread?.join() } catch (_: InterruptedException) { }
        renderThread = null
        // Leaves no stale request behind for the next startRenderThread.
        renderFrameRequested = false
    }

    private fun runRenderLoop() {
        while (renderThreadRunning) {
            try {
                synchronized(renderSignal) {
                    // With no pending request the thread waits indefinitely, except while curtains
                    // animate; then it waits one frame interval and breaks out to draw regardless.
                    while (renderThreadRunning && !renderFrameRequested) {
                        if (drawsCurtains && needsDisplayFrames()) {
                            renderSignal.wait(frameIntervalMs.toLong())
                            break
                        }
                        renderSignal.wait()
                    }
                    // Consumes the request before drawing, so a request that arrives during the
                    // draw triggers another pass.
                    renderFrameRequested = false
                }
            } catch (_: InterruptedException) {
                // An interrupt while still running is ignored, and the loop goes on to draw.
                if (!renderThreadRunning) { return }
            }
            if (!renderThreadRunning) { return }
            // The draw happens outside the wait lock; drawProgressToSurface takes the lock again
            // only around drawProgress.
            drawProgressToSurface()
        }
    }

    private fun drawProgressToSurface() {
        // Skips the frame when the surface is invalid or the view has no size; the request has
        // already been consumed.
        if (!holder.surface.isValid || width <= 0 || height <= 0) { return }
        val canvas = lockRenderCanvas() ?: return
        try {
            // Clear the previous frame before drawing.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            // Holding the lock keeps update from changing the fields partway through a frame.
            synchronized(renderSignal) { drawProgress(canvas) }
        } finally {
            // The canvas is always posted, even if drawing throws, and any exception from posting
            // is swallowed.
            try { holder.unlockCanvasAndPost(canvas) } catch (_: Exception) { }
        }
    }

    private fun lockRenderCanvas(): Canvas? {
        // Null when the hardware canvas cannot be locked.
        return try { holder.lockHardwareCanvas() } catch (_: Exception) { null }
    }

    /**
     * Converts seconds to milliseconds and dp to pixels. Example: barHeight 4.0 at density 2.5
     * gives 10 px, and loaderDuration 0.75 gives 750 ms. Only changes to the phase, progress,
     * loader timing, bar height or presentation request a frame here. Changes that touch only the
     * cover fields or drawsCurtains do not.
     */
    internal fun update(phaseName: String, loaderStartedAt: Date, loaderDuration: Double, barHeight: Double, usesRetroPresentation: Boolean, coverStartedAt: Date, coverDuration: Double, drawsCurtains: Boolean, loadProgress: Double = 0.0) {
        synchronized(renderSignal) {
            // Host start dates are converted to the elapsed-realtime clock
            // that the draw loop samples.
            val nextLoaderStartedAt = nativeStartedAtMs(loaderStartedAt)
            val nextLoaderDuration = (loaderDuration * 1000.0).toLong().coerceAtLeast(0L)
            val nextBarHeight = (density * barHeight).toFloat().coerceAtLeast(1f)
            val display = this.phaseName != phaseName || resourceProgress != loadProgress.toFloat() || loaderStartedAtMs != nextLoaderStartedAt ||
                loaderDurationMs != nextLoaderDuration || barHeightPx != nextBarHeight || this.usesRetroPresentation != usesRetroPresentation

            this.phaseName = phaseName
            resourceProgress = loadProgress.toFloat().coerceIn(0f, 1f)
            loaderStartedAtMs = nextLoaderStartedAt
            loaderDurationMs = nextLoaderDuration
            barHeightPx = nextBarHeight
            this.usesRetroPresentation = usesRetroPresentation
            coverStartedAtMs = nativeStartedAtMs(coverStartedAt)
            coverDurationMs = (coverDuration * 1000.0).toLong().coerceAtLeast(0L)
            this.drawsCurtains = drawsCurtains
            // The overlay stays visible while curtains are drawn or during the loading and opening
            // phases; otherwise it is made invisible.
            val nextVisibility = if (drawsCurtains || phaseName == "loading" || phaseName == "opening") View.VISIBLE else View.INVISIBLE
            if (visibility != nextVisibility) { visibility = nextVisibility }
            if (display) { requestRenderFrame() }
        }
        // Called outside the lock; it may post a Choreographer callback.
        updateFrameCallback()
    }

    // Maps a host start date onto the elapsed-realtime clock.
    private fun nativeStartedAtMs(startedAt: Date): Long {
        // Example: a date 0.5 s in the past gives now − 500 ms. Future dates clamp to 0 elapsed,
        // which gives now.
        val elapsed = (Date().timeIntervalSince(startedAt).times(1000.0)).toLong().coerceAtLeast(0L)
        return SystemClock.elapsedRealtime() - elapsed
    }

    /**
     * With curtains in closing or opening, this stays true until the cover animation ends; for
     * example, a start at 1000 with 400 ms stays true while now < 1400. Otherwise it is true only
     * during loading, until the loader duration ends. A zero duration gives false.
     */
    private fun needsDisplayFrames(): Boolean {
        if (drawsCurtains && (phaseName == "closing" || phaseName == "opening")) {
            return coverDurationMs > 0L && SystemClock.elapsedRealtime() < coverStartedAtMs + coverDurationMs
        }
        if (phaseName != "loading") { return false }
        return loaderDurationMs > 0L && SystemClock.elapsedRealtime() < loaderStartedAtMs + loaderDurationMs
    }

    /**
     * Posts a frame callback while the loader still needs display-rate frames.
     * Curtain frames are paced by the render thread instead.
     */
    private fun updateFrameCallback() {
        // Curtain animation is excluded because the render thread paces itself with timed waits.
        if (drawsCurtains || !isAttachedToWindow || frameCallbackPosted || !needsDisplayFrames()) { return }
        frameCallbackPosted = true
        Choreographer.getInstance().postFrameCallback(this)
    }

    private fun drawProgress(canvas: Canvas) {
        if (drawsCurtains) {
            drawCurtains(canvas)
            // The loader bar is drawn over the curtains only while loading or opening.
            if (phaseName != "loading" && phaseName != "opening") { return }
        }
        // The bar spans the full view width.
        val trackWidth = width.toFloat()
        val displayProgress = progressAt(SystemClock.elapsedRealtime())
        if (usesRetroPresentation) {
            drawRetroProgress(canvas, trackWidth, displayProgress)
            return
        }
        val centerY = height / 2f
        val halfHeight = barHeightPx / 2f
        val top = centerY - halfHeight
        val bottom = centerY + halfHeight
        val corner = 4f * density
        rect.set(0f, top, trackWidth, bottom)
        canvas.drawRoundRect(rect, corner, corner, backgroundPaint)
        canvas.drawRoundRect(rect, corner, corner, borderPaint)
        // Example: a width of 1000 at progress 0.4 fills to 400 px; at 0 only the track is drawn.
        val fillRight = trackWidth * displayProgress
        if (fillRight <= 0f) { return }
        // Three glow bands, drawn widest and faintest first and under the fill, each extending
        // past the bar by its expansion on every side.
        drawGlowBand(canvas, fillRight, centerY, 18f * density, 18)
        drawGlowBand(canvas, fillRight, centerY, 11f * density, 26)
        drawGlowBand(canvas, fillRight, centerY, 6f * density, 38)
        // Scales the 256 px gradient to the fill width, so the whole gradient always spans the
        // filled part. Example: fillRight 512 gives a scale of 2. The minimum of 1 avoids a zero
        // scale.
        shaderMatrix.reset(); shaderMatrix.setScale(fillRight.coerceAtLeast(1f) / gradientBitmap.width, 1f)
        gradientShader.setLocalMatrix(shaderMatrix)
        rect.set(0f, top, fillRight, bottom)
        canvas.drawRoundRect(rect, corner, corner, fillPaint)
    }

    /**
     * Returns a bitmap from the shared cache, or null if it is unavailable; callers then skip that
     * image.
     */
    private fun bitmap(assetName: String): Bitmap? = TetrisBlitzMenuBitmapCache.bitmap(context, assetName)

    private fun createGradientBitmap(): Bitmap {
        val bitmap = Bitmap.createBitmap(256, 1, Bitmap.Config.ARGB_8888)
        val pixels = IntArray(256) { index ->
            val fraction = index / 255f
            // Red stays 255, green runs from 107 to 209 and blue from 5 to 31 across the 256
            // pixels.
            Color.rgb((255 - 0 * fraction).toInt(), (107 + 102 * fraction).toInt(), (5 + 26 * fraction).toInt())
        }
        bitmap.setPixels(pixels, 0, 256, 0, 0, 256, 1)
        return bitmap
    }

    /**
     * Draws the top and bottom curtain bitmaps sliding in from the screen edges
     * and the dark band between them.
     */
    private fun drawCurtains(canvas: Canvas) {
        val now = SystemClock.elapsedRealtime()
        // The fraction of the cover animation that has elapsed; a zero duration counts as
        // complete. Example: 200 ms into 400 ms gives 0.5, so closing draws at 0.5 and opening at
        // 1 − 0.5.
        val coverProgress = if (coverDurationMs <= 0L) 1f else ((now - coverStartedAtMs).toDouble() / coverDurationMs.toDouble()).toFloat().coerceIn(0f, 1f)
        val progress = when (phaseName) {
            "closing" -> coverProgress
            "opening" -> 1f - coverProgress
            "loading" -> 1f
            else -> 0f
        }
        // The height of each curtain region above and below the loader bar. Example: a height of
        // 1000 and a 10 px bar give 495, so textureHeight is 505.
        val barHeight = (height - barHeightPx) / 2f
        val texturePadding = barHeight.coerceAtLeast(1f)
        val textureHeight = barHeightPx + texturePadding
        if (progress > 0.98f) {
            // Nearly covered: start from an opaque black field.
            canvas.drawColor(Color.BLACK)
        }
        for (isTop in listOf(true, false)) {
            val source = bitmap(if (isTop) "menuTransition_top" else "menuTransition_bottom") ?: continue
            // At progress 0 each curtain sits just past its edge; at 1 it covers its half.
            val offset = if (isTop) (progress - 1f) * textureHeight else (1f - progress) * textureHeight + (height - texturePadding)
            // Takes the larger factor so the image covers the strip like a center crop.
            val scale = maxOf(width.toFloat() / source.width, texturePadding / source.height)
            val scaleWidth = source.width * scale; val scaleHeight = source.height * scale
            // The clip trims whatever the crop scale pushes outside the strip.
            canvas.save(); canvas.clipRect(0f, offset, width.toFloat(), offset + texturePadding)
            rect.set((width - scaleWidth) / 2f, offset + (texturePadding - scaleHeight) / 2f, (width + scaleWidth) / 2f, offset + (texturePadding + scaleHeight) / 2f)
            canvas.drawBitmap(source, null, rect, imagePaint)
            canvas.restore()
        }
        // The center band darkens faster than the curtains close.
        val dimming = (progress * 1.35f).coerceAtMost(1f)
        // Example: progress 0.5 gives a dimming of 0.675, which is alpha 172. This reuses
        // glowPaint as a plain fill.
        glowPaint.setColor(Color.argb((dimming * 255f).toInt(), 0, 0, 0))
        canvas.drawRect(0f, (height - barHeightPx) / 2f, width.toFloat(), (height + barHeightPx) / 2f, glowPaint)
    }

    private fun drawRetroProgress(canvas: Canvas, trackWidth: Float, displayProgress: Float) {
        val fillRight = trackWidth * displayProgress
        if (fillRight <= 0f) { return }
        // The retro bar is 28 dp tall, capped at the view height.
        val barHeight = minOf(height.toFloat(), 28f * density)
        val top = (height - barHeight) / 2f
        val bottom = top + barHeight
        bitmap("OriginalRetroLoadingBarFill")?.let {
            rect.set(0f, top, fillRight, bottom)
            canvas.drawBitmap(it, null, rect, imagePaint)
        }
        bitmap("OriginalRetroLoadingBarHead")?.let {
            // The head keeps a 104:28 width-to-height ratio and ends at the fill edge, clamped at
            // the left edge. Example: a 28 px bar gives a 104 px head.
            rect.set((fillRight - barHeight * 104f / 28f).coerceAtLeast(0f), top, fillRight, bottom)
            canvas.drawBitmap(it, null, rect, imagePaint)
        }
    }

    private fun progressAt(nowMs: Long): Float {
        // Opening shows a full bar, loading shows the reported resource progress, and every other
        // phase shows an empty bar.
        return when (phaseName) {
            "opening" -> 1f
            "loading" -> resourceProgress
            else -> 0f
        }
    }

    private fun drawGlowBand(canvas: Canvas, fillRight: Float, centerY: Float, expansion: Float, alpha: Int) {
        glowPaint.setColor(Color.argb(alpha, 255, 117, 8))
        // The corner radius equals the expansion, so each band is rounded in proportion to its
        // spread.
        rect.set(-expansion, centerY - barHeightPx / 2f - expansion, fillRight + expansion, centerY + barHeightPx / 2f + expansion)
        canvas.drawRoundRect(rect, expansion, expansion, glowPaint)
    }

    companion object {
        /** The render thread's body, as FrameCallbackRunnable calls it. */
        @JvmStatic
        fun runRenderLoop(view: TetrisBlitzMenuTransitionProgressView) = view.runRenderLoop()
    }
}
