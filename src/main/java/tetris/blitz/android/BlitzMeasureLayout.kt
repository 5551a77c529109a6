/*
 * Lays out caller content inside a BoxWithConstraints and passes the content builder the width and
 * height in dp that the box resolves, so the content can fit the space it is given. The custom
 * measure policy measures only the first child against the incoming constraints and takes that
 * child's size as its own. Every intrinsic query gets 10dp. measuredContent turns the box's
 * constraints into the two sizes, using at least 10dp on an unbounded axis, and composes the
 * returned View with the context's content context.
 */
package tetris.blitz.android

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.f1
import androidx.compose.ui.layout.g1
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

import kotlin.math.max

import skip.ui.ComposeContext
import skip.ui.View

@Composable
internal fun blitzMeasureLayout(context: ComposeContext, content: (Double, Double) -> View) {
    // Sizes itself to its single child and reports a fixed 10dp for every intrinsic measurement
    val policy = remember { `BlitzMeasureLayoutKt$blitzMeasureLayout$policy$1$1`() }
    Layout(content = {
        BoxWithConstraints(Modifier.fillMaxSize()) { measuredContent(content, context, this, currentComposer, 0) }
    }, modifier = context.modifier, measurePolicy = policy)
}

/** The layout's measure policy, named as ObjectArgDispatcher calls its placement. */
internal class `BlitzMeasureLayoutKt$blitzMeasureLayout$policy$1$1` : MeasurePolicy {
            override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
                // The content block emits a single BoxWithConstraints that fills whatever
                // constraints it gets, so this list holds that one child.
                val placeable = measurables.first().measure(constraints)
                // The layout takes exactly the child's measured size, so the layout never grows
                // larger or smaller than the child.
                return layout(placeable.width, placeable.height) { ObjectArgDispatcher(this, 9).invoke(placeable) }
            }

            override fun IntrinsicMeasureScope.maxIntrinsicHeight(measurables: List<IntrinsicMeasurable>, width: Int): Int {
                // All four intrinsic queries ignore the children and the given width or height. At
                // density 3, for example, a parent always gets 30px.
                return 10.dp.roundToPx()
            }

            override fun IntrinsicMeasureScope.maxIntrinsicWidth(measurables: List<IntrinsicMeasurable>, height: Int): Int {
                return 10.dp.roundToPx()
            }

            override fun IntrinsicMeasureScope.minIntrinsicHeight(measurables: List<IntrinsicMeasurable>, width: Int): Int {
                return 10.dp.roundToPx()
            }

            override fun IntrinsicMeasureScope.minIntrinsicWidth(measurables: List<IntrinsicMeasurable>, height: Int): Int {
                return 10.dp.roundToPx()
            }

    companion object {
        /** Places the single child at the origin. */
        @JvmStatic
        fun placeChild(scope: g1, placeable: f1): Unit? {
            // placeRelative puts the child at the start edge, which is the right side in
            // right-to-left layouts. Because the layout matches the child's size, offset 0 fills
            // it.
            with(scope) { placeable.placeRelative(0, 0) }
            return Unit
        }
    }
}

/** The box's content: the content at the size the box resolves. */
@Suppress("UNUSED_PARAMETER")
internal fun measuredContent(content: (Double, Double) -> View, context: ComposeContext, scope: BoxWithConstraintsScope, composer: Composer?, changed: Int?): Unit? {
    with(scope) {
        // Unbounded axes fall back to the minimum size, but never below 10dp
        val width = if (constraints.hasBoundedWidth) maxWidth.value else max(minWidth.value, 10f)
        val height = if (constraints.hasBoundedHeight) maxHeight.value else max(minHeight.value, 10f)
        // BoxWithConstraints recomposes when its constraints change, so the content builder runs
        // again with the new sizes.
        content(width.toDouble(), height.toDouble()).Compose(context.content())
    }
    return Unit
}
