/*
 * Shows one named bitmap from TetrisBlitzMenuBitmapCache, scaled to cover the whole view and
 * centered, with a translucent black layer drawn over it. update fetches and stores the bitmap,
 * and onDraw lays it out on each draw.
 */
package tetris.blitz.android

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

/** Draws a single background bitmap scaled to fill the view. */
class TetrisBlitzStaticBackgroundView(context: Context) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val destination = RectF()

    private var assetName = ""
    private var bitmap: Bitmap? = null

    init {
        isClickable = false
        isFocusable = false

        // Warm the shared menu bitmap cache.
        TetrisBlitzMenuBitmapCache.warm(context)
    }

    /**
     * Fetches again when the name changes or the last lookup gave no bitmap, so a null result is
     * retried on the next call even with the same name; a repeated name with a bitmap already held
     * does nothing.
     */
    fun update(name: String) {
        if (name != assetName || bitmap == null) {
            assetName = name
            bitmap = TetrisBlitzMenuBitmapCache.bitmap(context, name)
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val currentBitmap = bitmap ?: return

        // Cover scaling takes the larger ratio so both sides are filled and the overflow is
        // cropped; e.g. a 1000x500 bitmap in a 400x400 view gives max(0.4, 0.8) = 0.8, drawn at
        // 800x400.
        val scale = maxOf(
            width.toFloat() / currentBitmap.width,
            height.toFloat() / currentBitmap.height,
        )
        val drawnWidth = currentBitmap.width * scale
        val drawnHeight = currentBitmap.height * scale
        // Centers the scaled rectangle so the overflow spills equally past both edges; 800 wide in
        // a 400-wide view gives left -200 and right 600.
        destination.set(
            (width - drawnWidth) / 2f,
            (height - drawnHeight) / 2f,
            (width + drawnWidth) / 2f,
            (height + drawnHeight) / 2f,
        )
        canvas.drawBitmap(currentBitmap, null, destination, paint)

        // A subtle dark wash over the background.
        canvas.drawColor(Color.argb(46, 0, 0, 0))
    }
}
