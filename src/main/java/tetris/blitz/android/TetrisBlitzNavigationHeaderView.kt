package tetris.blitz.android

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

/** Draws a header plate's bitmap stretched to the view; it loads the bitmap again on attach and when the name changes. */
class TetrisBlitzNavigationHeaderView(context: Context) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val destination = RectF()

    internal var assetName = ""
        private set
    internal var loadedName = ""
        private set
    internal var bitmap: Bitmap? = null
        private set

    init {
        isClickable = false
        isFocusable = false
    }

    fun update(name: String) {
        assetName = name
        // Compose hands the update on the main thread, so the plate follows it at once.
        TetrisBlitzNavigationHeaderRunnable(this, 1).run()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        post(TetrisBlitzNavigationHeaderRunnable(this, 0))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        post(TetrisBlitzNavigationHeaderRunnable(this, 2))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val currentBitmap = bitmap ?: return
        destination.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawBitmap(currentBitmap, null, destination, paint)
    }

    private fun load() {
        loadedName = assetName
        bitmap = if (assetName.isEmpty()) null else TetrisBlitzMenuBitmapCache.bitmap(context, assetName)
    }

    companion object {
        /** Attached to a window: the bitmap loads afresh. */
        @JvmStatic
        fun synchronizeOnAttach(view: TetrisBlitzNavigationHeaderView) {
            view.load()
            view.invalidate()
        }

        /** A new name, or an earlier lookup that left no bitmap, loads it again. */
        @JvmStatic
        fun synchronizeOnUpdate(view: TetrisBlitzNavigationHeaderView) {
            if (view.assetName != view.loadedName || view.bitmap == null) {
                view.load()
                view.invalidate()
            }
        }

        /** A new size draws the plate again, stretched to it. */
        @JvmStatic
        fun synchronizeOnSizeChange(view: TetrisBlitzNavigationHeaderView) {
            view.invalidate()
        }
    }
}
