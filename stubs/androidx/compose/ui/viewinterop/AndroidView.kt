// Stand-in for Jetpack Compose's AndroidView: hosts an Android View in the composition.
package androidx.compose.ui.viewinterop

import android.content.Context
import android.view.View
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.emitNode
import androidx.compose.ui.platform.LocalContext

/** Makes the view once for its place in the tree and hands it to update on every pass; the node keeps the view as "view". */
fun <T : View> AndroidView(factory: (Context) -> T, modifier: Modifier = Modifier, update: (T) -> Unit = {}) {
    val context = LocalContext.current
    val view = remember { factory(context) }
    update(view)
    emitNode("AndroidView", modifier, view.javaClass.simpleName).attrs["view"] = view
}
