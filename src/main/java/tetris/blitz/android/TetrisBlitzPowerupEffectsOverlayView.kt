package tetris.blitz.android

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView

/**
 * Sparks of the powerups going off over the matrix, drawn on a surface by its own render thread:
 * each effect bursts from its cell and fades over its duration.
 */
class TetrisBlitzPowerupEffectsOverlayView(context: Context) : SurfaceView(context), SurfaceHolder.Callback {
    /** One effect at a cell (in pixels), in its powerup's colour, from startedAtMs for durationMs. */
    data class NativeEffect(val centerX: Float, val centerY: Float, val argb: Int, val startedAtMs: Long, val durationMs: Long)

    @Volatile private var effects: List<NativeEffect> = emptyList()
    @Volatile private var blockSizePx = 0f
    @Volatile private var renderThreadRunning = false
    private var renderThread: Thread? = null
    private val renderSignal = Object()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        holder.addCallback(this)
        holder.setFormat(PixelFormat.TRANSPARENT)
        setZOrderOnTop(true)
        isClickable = false
        isFocusable = false
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean = false

    override fun onTouchEvent(event: MotionEvent): Boolean = false

    override fun surfaceCreated(holder: SurfaceHolder) {
        if (renderThreadRunning) return
        renderThreadRunning = true
        val thread = Thread(FrameCallbackRunnable(this, 5))
        thread.name = "TetrisPowerupEffectsRenderer"
        renderThread = thread
        thread.start()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        renderThreadRunning = false
        synchronized(renderSignal) { renderSignal.notifyAll() }
        renderThread?.interrupt()
        try {
            renderThread?.join()
        } catch (error: InterruptedException) {
            // Shutdown goes on.
        }
        renderThread = null
    }

    /** Takes the effects to draw; sizes are in density-independent pixels. */
    internal fun update(effects: List<NativeEffect>, blockSize: Double) {
        val scale = resources.displayMetrics.density
        blockSizePx = (blockSize * scale).toFloat()
        val scaled = effects.map { it.copy(centerX = it.centerX * scale, centerY = it.centerY * scale) }
        if (scaled == this.effects) return
        this.effects = scaled
        synchronized(renderSignal) { renderSignal.notifyAll() }
    }

    private fun drawFrame(now: Long): Boolean {
        val canvas = holder.lockCanvas() ?: return false
        var active = false
        try {
            canvas.drawColor(0, PorterDuff.Mode.CLEAR)
            for (effect in effects) {
                val progress = (now - effect.startedAtMs).toFloat() / effect.durationMs.coerceAtLeast(1L)
                if (progress < 0f || progress > 1f) continue
                active = true
                drawEffect(canvas, effect, progress)
            }
        } finally {
            holder.unlockCanvasAndPost(canvas)
        }
        return active
    }

    /** A glow that swells and fades at the cell, and eight sparks flying out of it. */
    private fun drawEffect(canvas: Canvas, effect: NativeEffect, progress: Float) {
        val alpha = ((1f - progress) * 255f).toInt().coerceIn(0, 255)
        paint.color = (effect.argb and 0x00FFFFFF) or ((alpha / 3) shl 24)
        canvas.drawCircle(effect.centerX, effect.centerY, blockSizePx * (0.6f + progress), paint)
        paint.color = (effect.argb and 0x00FFFFFF) or (alpha shl 24)
        for (spark in 0 until 8) {
            val angle = spark * Math.PI / 4.0
            val reach = blockSizePx * 2f * progress
            canvas.drawCircle(effect.centerX + (kotlin.math.cos(angle) * reach).toFloat(), effect.centerY + (kotlin.math.sin(angle) * reach).toFloat(), blockSizePx * 0.12f, paint)
        }
    }

    companion object {
        /** The body of the launched render thread: frames while an effect plays, then it waits for the next update. */
        @JvmStatic
        fun launchRenderThread(view: TetrisBlitzPowerupEffectsOverlayView) {
            while (view.renderThreadRunning) {
                val playing = view.drawFrame(TetrisBlitzAndroidPresentationClock.nowMilliseconds())
                try {
                    if (playing) Thread.sleep(16L) else synchronized(view.renderSignal) { view.renderSignal.wait(250L) }
                } catch (error: InterruptedException) {
                    return
                }
            }
        }
    }
}
