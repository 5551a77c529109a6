// Stand-in for Jetpack Compose's AndroidView: hosts an Android View in the composition.
package androidx.compose.ui.viewinterop

import android.content.Context
import android.view.View
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

/** Makes the view with factory and hands it to update. */
fun <T : View> AndroidView(factory: (Context) -> T, modifier: Modifier = Modifier, update: (T) -> Unit = {}) {
    update(factory(LocalContext.current))
}
