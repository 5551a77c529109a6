@file:JvmName("TetrisBlitzStandardButtonViewKt")

package tetris.blitz.android

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import skip.ui.ComposeContext

// Lays the view out to the draw area and renders it onto the Compose canvas.
private fun DrawScope.blitzDrawView(view: TetrisBlitzStandardButtonView) {
    // Layout on every draw keeps the view matched to the canvas size, with fractions dropped.
    drawIntoCanvas { canvas ->
        view.layout(0, 0, size.width.toInt(), size.height.toInt())
        view.draw(canvas.nativeCanvas)
    }
}

@Composable
fun blitzDrawNineSliceAsset(
    context: ComposeContext,
    asset: String,
    leftInset: Double,
    topInset: Double,
    rightInset: Double,
    bottomInset: Double,
) {
    val localContext = LocalContext.current
    // One view is kept across recompositions and rebuilt only when the Android context changes.
    val view = remember(localContext) { TetrisBlitzStandardButtonView(localContext) }
    // Runs on every recomposition, so a changed asset or insets reach the view before it draws.
    view.`update`(asset, leftInset, topInset, rightInset, bottomInset)
    Canvas(
        modifier = context.modifier.`then`(Modifier.fillMaxSize())
    ) {
        drawView(view, this)
    }
}

/** The canvas's draw: the view laid out to the canvas and drawn on it. */
internal fun drawView(view: TetrisBlitzStandardButtonView, scope: DrawScope): Unit? {
    scope.blitzDrawView(view)
    return Unit
}
