/*
 * Draws a cached bitmap as nine slices at the view's size. update fetches a bitmap only when the
 * asset name changes, and redraws when either the name or the insets change. onDraw cuts the image
 * at four source edges taken from the insets in image pixels. It maps those to four target edges
 * in which each cap is the inset times the display density, shrunk together when the view is
 * narrower or shorter than both caps. Each of the nine cells that has source area is drawn.
 */
package tetris.blitz.android

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

/**
 * Draws a named image as a nine-slice: the four corners keep their size, the edges stretch along
 * one axis and the centre along both. Insets are in the image's pixels, and in points on screen.
 */
internal class TetrisBlitzStandardButtonView(context: Context): android.view.View(context) {
    /**
     * Starts empty, so any update with a different name fetches its bitmap.
     */
    private var asset = ""
    private var bitmap: Bitmap? = null
    /**
     * Stored in the order left, top, right, bottom; onDraw indexes the array in that order.
     */
    private var insets = doubleArrayOf(0.0, 0.0, 0.0, 0.0)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val source = Rect()
    private val destination = RectF()

    /**
     * Returns early when both the name and all four insets are unchanged, so repeated passes with
     * the same arguments cause no redraw.
     */
    internal fun update(asset: String, leftInset: Double, topInset: Double, rightInset: Double, bottomInset: Double) {
        val next = doubleArrayOf(leftInset, topInset, rightInset, bottomInset)
        if (asset == this.asset && next.contentEquals(insets)) return
        if (asset != this.asset) {
            this.asset = asset
            // Only a new name goes to the cache; a change to the insets alone keeps the current
            // bitmap.
            bitmap = TetrisBlitzMenuBitmapCache.bitmap(context, asset)
        }
        insets = next
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn until a bitmap exists, and a lookup that returned null stays blank
        // until the name changes.
        val image = bitmap ?: return
        val density = resources.displayMetrics.density
        // The cut points in image pixels are 0, the left inset, the width minus the right inset,
        // and the width.
        val sourceX = floatArrayOf(0f, insets[0].toFloat(), image.width - insets[2].toFloat(), image.width.toFloat())
        val sourceY = floatArrayOf(0f, insets[1].toFloat(), image.height - insets[3].toFloat(), image.height.toFloat())
        // Caps shrink together when the view is smaller than both caps.
        val capScaleX = minOf(1f, width / maxOf(1f, ((insets[0] + insets[2]) * density).toFloat()))
        val capScaleY = minOf(1f, height / maxOf(1f, ((insets[1] + insets[3]) * density).toFloat()))
        // For example, left and right insets of 20 at density 2 give caps of 80 pixels. A
        // 60-pixel-wide view gets a capScaleX of 0.75, so each cap becomes 30 and the centre
        // column is empty.
        val targetX = floatArrayOf(0f, (insets[0] * density).toFloat() * capScaleX, width - (insets[2] * density).toFloat() * capScaleX, width.toFloat())
        val targetY = floatArrayOf(0f, (insets[1] * density).toFloat() * capScaleY, height - (insets[3] * density).toFloat() * capScaleY, height.toFloat())
        for (row in 0 until 3) {
            for (column in 0 until 3) {
                source.set(sourceX[column].toInt(), sourceY[row].toInt(), sourceX[column + 1].toInt(), sourceY[row + 1].toInt())
                // A slice with no area, such as the one an inset of 0 produces, is skipped.
                if (source.width() <= 0 || source.height() <= 0) continue
                destination.set(targetX[column], targetY[row], targetX[column + 1], targetY[row + 1])
                canvas.drawBitmap(image, source, destination, paint)
            }
        }
    }
}
