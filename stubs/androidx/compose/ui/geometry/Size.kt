// Stand-in for Jetpack Compose's geometry types.
package androidx.compose.ui.geometry

/** A width and height in pixels. */
data class Size(val width: Float, val height: Float)

/** Size under the name that callers use. */
typealias e = Size

/** A geometry value that callers only pass along, under the name they use. */
class c
