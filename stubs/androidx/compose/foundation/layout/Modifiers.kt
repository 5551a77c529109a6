// Stand-in for Jetpack Compose's layout modifiers and padding values; each modifier is kept as an element.
package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.element
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun Modifier.fillMaxSize(fraction: Float = 1f) = element("fillMaxSize", fraction)

fun Modifier.fillMaxWidth(fraction: Float = 1f) = element("fillMaxWidth", fraction)

fun Modifier.widthIn(min: Dp = Dp.Unspecified, max: Dp = Dp.Unspecified) = element("widthIn", min, max)

/** Size modifiers under the names that callers use. */
object z1 {
    /** wrapContentSize: the content takes its own size, aligned in the incoming space. */
    @JvmStatic
    fun w(modifier: Modifier, align: Alignment, unbounded: Boolean) = modifier.element("wrapContentSize", align, unbounded)
}

data class PaddingValues(val start: Dp = 0.dp, val top: Dp = 0.dp, val end: Dp = 0.dp, val bottom: Dp = 0.dp)
