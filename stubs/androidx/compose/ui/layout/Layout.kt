// Stand-in for Jetpack Compose's custom layout API (Layout, MeasurePolicy, Measurable, Placeable).
package androidx.compose.ui.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.emitNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/** Placeable, under the name `f1` that the Java dispatchers use: a measured child of a size. */
abstract class f1 {
    abstract val width: Int
    abstract val height: Int
    var x = 0
        private set
    var y = 0
        private set

    internal fun place(x: Int, y: Int) {
        this.x = x
        this.y = y
    }
}

typealias Placeable = f1

/** Placeable.PlacementScope, under the name `g1` that the Java dispatchers use. */
open class g1 {
    fun Placeable.placeRelative(x: Int, y: Int) = place(x, y)
}

interface MeasureResult {
    val width: Int
    val height: Int
    fun placeChildren()
}

interface IntrinsicMeasureScope : Density {
    val layoutDirection: LayoutDirection
}

interface MeasureScope : IntrinsicMeasureScope {
    fun layout(width: Int, height: Int, placementBlock: g1.() -> Any?): MeasureResult = object : MeasureResult {
        override val width = width
        override val height = height
        override fun placeChildren() {
            g1().placementBlock()
        }
    }
}

interface IntrinsicMeasurable

interface Measurable : IntrinsicMeasurable {
    fun measure(constraints: Constraints): Placeable
}

interface MeasurePolicy {
    fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult
    fun IntrinsicMeasureScope.minIntrinsicWidth(measurables: List<IntrinsicMeasurable>, height: Int): Int
    fun IntrinsicMeasureScope.minIntrinsicHeight(measurables: List<IntrinsicMeasurable>, width: Int): Int
    fun IntrinsicMeasureScope.maxIntrinsicWidth(measurables: List<IntrinsicMeasurable>, height: Int): Int
    fun IntrinsicMeasureScope.maxIntrinsicHeight(measurables: List<IntrinsicMeasurable>, width: Int): Int
}

/** Composes the content; the node keeps the policy (how the content would be measured and placed) as "measurePolicy". */
fun Layout(content: () -> Unit, modifier: Modifier = Modifier, measurePolicy: MeasurePolicy) {
    emitNode("Layout", modifier, content = content).attrs["measurePolicy"] = measurePolicy
}
