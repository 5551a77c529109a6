// Stand-in for the AndroidSVG library's class under the shortened name the code calls: only its numeric helper.
package com.caverock.androidsvg

object a2 {
    /** The larger of `value - inset` and `minimum`. */
    @JvmStatic
    fun g(value: Double, inset: Double, minimum: Double): Double = maxOf(value - inset, minimum)
}
