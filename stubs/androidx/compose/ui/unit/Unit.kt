// Stand-in for Jetpack Compose's unit types: Dp, Density, LayoutDirection, Constraints.
package androidx.compose.ui.unit

import kotlin.math.roundToInt

/** A length in density-independent pixels. */
data class Dp(val value: Float) : Comparable<Dp> {
    override fun compareTo(other: Dp) = value.compareTo(other.value)
    override fun toString() = "${value}.dp"

    companion object {
        val Unspecified = Dp(Float.NaN)
    }
}

/** Dp under the name that callers use. */
typealias f = Dp

val Int.dp: Dp get() = Dp(toFloat())
val Double.dp: Dp get() = Dp(toFloat())
val Float.dp: Dp get() = Dp(this)

/** Pixels per dp and the font scale of a screen. */
interface Density {
    val density: Float
    val fontScale: Float

    fun Dp.toPx(): Float = value * density
    fun Dp.roundToPx(): Int = toPx().roundToInt()
}

fun Density(density: Float, fontScale: Float = 1f): Density = DensityValue(density, fontScale)

private data class DensityValue(override val density: Float, override val fontScale: Float) : Density

/** Density under the name that callers use. */
typealias c = Density

enum class LayoutDirection { Ltr, Rtl }

/** LayoutDirection under the name that callers use. */
typealias m = LayoutDirection

/** The smallest and largest size in pixels that a layout may take; Infinity marks an open axis. */
data class Constraints(val minWidth: Int = 0, val maxWidth: Int = Infinity, val minHeight: Int = 0, val maxHeight: Int = Infinity) {
    val hasBoundedWidth get() = maxWidth != Infinity
    val hasBoundedHeight get() = maxHeight != Infinity

    companion object {
        const val Infinity = Int.MAX_VALUE
    }
}

/** A unit value that callers only pass along, under the name they use. */
class k
