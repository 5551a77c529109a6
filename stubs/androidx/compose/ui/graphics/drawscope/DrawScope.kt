// Stand-in for Jetpack Compose's DrawScope.
package androidx.compose.ui.graphics.drawscope

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/** DrawScope, under the name `e` that the Java dispatchers use: a canvas of a given size. */
class e(val canvas: Canvas, val size: Size, val layoutDirection: LayoutDirection, density: Density) : Density by density

typealias DrawScope = e

inline fun DrawScope.drawIntoCanvas(block: (Canvas) -> Unit) = block(canvas)
