// Stand-in for Jetpack Compose's graphics types: Color, Canvas, ImageBitmap, Path.
package androidx.compose.ui.graphics

import android.graphics.Bitmap
import kotlin.math.pow

/** An sRGB colour with components from 0 to 1. */
data class Color(val red: Float, val green: Float, val blue: Float, val alpha: Float = 1f) {
    companion object {
        val Black = Color(0f, 0f, 0f)
    }
}

/** Relative luminance (0 for black, 1 for white) of the linearised sRGB components. */
fun Color.luminance(): Float {
    fun linear(c: Float) = if (c <= 0.04045f) c / 12.92f else ((c + 0.055f) / 1.055f).toDouble().pow(2.4).toFloat()
    return 0.2126f * linear(red) + 0.7152f * linear(green) + 0.0722f * linear(blue)
}

/** A drawing surface; it draws through an Android canvas. */
class Canvas(internal val androidCanvas: android.graphics.Canvas)

val Canvas.nativeCanvas: android.graphics.Canvas get() = androidCanvas

/** An image held as an Android bitmap. */
class ImageBitmap(val bitmap: Bitmap) {
    /** The asset that the bitmap was decoded from, where the host recorded it in [assetNames]. */
    val assetName: String? get() = assetNames[bitmap]

    companion object {
        /** Asset names of decoded bitmaps, as the host that decodes them records them (under Robolectric, the tests' BitmapFactory shadow). */
        @JvmField val assetNames: MutableMap<Bitmap, String> = java.util.Collections.synchronizedMap(java.util.WeakHashMap())
    }
}

fun Bitmap.asImageBitmap() = ImageBitmap(this)

/** A vector outline. */
class Path

/** Path under the name that callers use. */
typealias p0 = Path
