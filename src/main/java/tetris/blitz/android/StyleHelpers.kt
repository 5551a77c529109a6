/*
 * Gathers small single-expression helpers with no shared state: scaling, max/min bounding and
 * clamping of Double values, integer addition and joining, and applying common text, line-limit
 * and orange-button modifiers to views.
 */
package tetris.blitz.android

import skip.lib.Double
import skip.lib.max
import skip.lib.min
import skip.lib.sref
import skip.ui.Button
import skip.ui.Color
import skip.ui.Text
import skip.ui.View

object StyleHelpers {
    fun multiplyDoubles(d: Double, d1: Double): Double = Double(d) * d1
    fun scaleByInt(d: Double, i: Int): Double = Double(i) * d
    fun maxOfScaled(d: Double, d1: Double, d2: Double): Comparable<*> = max(d2, Double(d) * d1)
    /**
     * Bounds d1 below by d and above by d2. For example, d=0, d1=1.5, d2=1 gives max(0, 1.5)=1.5,
     * then min(1, 1.5)=1. If d exceeds d2, the result is d2.
     */
    fun clampToRange(d: Double, d1: Double, d2: Double): Comparable<*> = min(d2, max(d, d1))
    /**
     * A zero number gives an infinite or NaN quotient before the min with d1 is taken.
     */
    fun minOfQuotient(number: Number, d: Double, d1: Double): Comparable<*> = min(d1, d / number.toDouble())
    fun asDouble(d: Double): Double = Double(d)
    /**
     * toInt() truncates toward zero, so 2.9 plus 1 gives 3 and -2.9 plus 1 gives -1.
     */
    fun plusInt(number: Number, i: Int): Int = number.toInt() + i
    // [i] is a default-argument mask: bit 0 set leaves onUpdate at its default (null); [o] is unused.
    internal fun placedIndicesRef(state: GameState, function: Function1<Any?, Unit>?, i: Int, o: Any?): Any? = state.placedBlocks.indices.sref(if ((i and 1) != 0) null else function)
    /**
     * For example, 3, 7 and "/" give "3/7"; with an empty separator the digits run together.
     */
    fun joinWithSeparator(i: Int, i1: Int, s: String): String = "$i$s$i1"
    fun singleLineShrink(d: Double, i: Int, view: View): View = view.lineLimit(i).minimumScaleFactor(d)
    fun orangeButton(function: () -> Unit, function1: () -> View): View = Button(action = function, label = function1).originalBlitzOrangeButtonCompat()
    fun maxOfProduct(d: Double, d1: Double, d2: Double): Comparable<*> = max(d2, d * d1)
    fun whiteForeground(companion: Color.Companion, d: Double, text: Text): Text = text.foregroundStyle(companion.white.opacity(d))
}
