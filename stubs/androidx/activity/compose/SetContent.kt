// Stand-in for androidx.activity.compose: setContent gives the activity a stand-in screen and composes it once.
package androidx.activity.compose

import androidx.activity.ComponentActivity
import skip.ui.Screen

fun ComponentActivity.setContent(content: () -> Unit) {
    Screen(this, content).compose()
}
