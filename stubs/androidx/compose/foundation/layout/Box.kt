// Stand-in for Jetpack Compose's boxes: Box, BoxWithConstraints and their scopes.
package androidx.compose.foundation.layout

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.emitNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

/** The receiver of a Box's content. */
interface BoxScope

/** BoxScope under the name that callers use. */
typealias v = BoxScope

/** BoxWithConstraintsScope, under the name `y` that the Java dispatchers use: the space the content gets. */
class y(val constraints: Constraints, density: Float) : BoxScope {
    val minWidth = Dp(constraints.minWidth / density)
    val maxWidth = Dp(if (constraints.hasBoundedWidth) constraints.maxWidth / density else Float.POSITIVE_INFINITY)
    val minHeight = Dp(constraints.minHeight / density)
    val maxHeight = Dp(if (constraints.hasBoundedHeight) constraints.maxHeight / density else Float.POSITIVE_INFINITY)
}

typealias BoxWithConstraintsScope = y

private object BoxContent : BoxScope

fun Box(modifier: Modifier = Modifier, content: BoxScope.() -> Unit) {
    emitNode("Box", modifier) { BoxContent.content() }
}

/** Composes the content with the space of the window that the composition shows in. */
fun BoxWithConstraints(modifier: Modifier = Modifier, content: BoxWithConstraintsScope.() -> Unit) {
    emitNode("BoxWithConstraints", modifier) { y(windowConstraints(), LocalDensity.current.density).content() }
}

/** The same, with the content in its compiled form (scope, composer, change flags). */
fun BoxWithConstraints(modifier: Modifier = Modifier, content: Function3<BoxWithConstraintsScope, Composer, Int, Any?>) =
    BoxWithConstraints(modifier) { content(this, Composer.current ?: Composer(), 0) }

/** The window's size in pixels as fixed constraints. */
internal fun windowConstraints(): Constraints {
    val metrics = LocalContext.current.resources.displayMetrics
    return Constraints(metrics.widthPixels, metrics.widthPixels, metrics.heightPixels, metrics.heightPixels)
}

/** Content scopes that callers only pass along, under the names they use. */
interface w1
interface h
interface d0
