// Stand-in for Jetpack Compose's foundation Canvas composable and background modifier.
package androidx.compose.foundation

import android.graphics.Bitmap
import androidx.compose.foundation.layout.windowConstraints
import androidx.compose.ui.Modifier
import androidx.compose.ui.element
import androidx.compose.ui.emitNode
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection

fun Modifier.background(color: Color) = element("background", color)

/** Runs onDraw on a bitmap the size of the window; the node keeps the bitmap as "drawing". */
fun Canvas(modifier: Modifier, onDraw: DrawScope.() -> Any?) {
    val constraints = windowConstraints()
    val bitmap = Bitmap.createBitmap(constraints.maxWidth, constraints.maxHeight, Bitmap.Config.ARGB_8888)
    val size = Size(bitmap.width.toFloat(), bitmap.height.toFloat())
    DrawScope(androidx.compose.ui.graphics.Canvas(android.graphics.Canvas(bitmap)), size, LocalLayoutDirection.current, LocalDensity.current).onDraw()
    emitNode("Canvas", modifier).attrs["drawing"] = bitmap
}
