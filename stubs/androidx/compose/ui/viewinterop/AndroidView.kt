// Stand-in for Jetpack Compose's AndroidView: hosts an Android View in the composition.
package androidx.compose.ui.viewinterop

import android.content.Context
import android.view.View
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.emitNode
import androidx.compose.ui.platform.LocalContext
import skip.ui.Geometry
import kotlin.math.roundToInt

/**
 * Makes the view once for its place in the tree and hands it to update on every pass; the node keeps the view as "view".
 * The view is measured and laid out, as Compose does, within the space it is offered.
 */
fun <T : View> AndroidView(factory: (Context) -> T, modifier: Modifier = Modifier, update: (T) -> Unit = {}) {
    val context = LocalContext.current
    val view = remember { factory(context) }
    update(view)
    val density = view.resources.displayMetrics.density
    val width = (Geometry.width * density).roundToInt()
    val height = (Geometry.height * density).roundToInt()
    view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST))
    if (view.width != view.measuredWidth || view.height != view.measuredHeight) view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    emitNode("AndroidView", modifier, view.javaClass.simpleName).attrs["view"] = view
}
