// Stand-in for Jetpack Compose's WindowInsets: the insets of the window the composition shows in.
package androidx.compose.foundation.layout

import android.app.Activity
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/** Insets in pixels on each physical side, read from the activity window when asked. */
class WindowInsets internal constructor(private val types: Int) {
    private fun insets(): android.graphics.Insets =
        (LocalContext.current as? Activity)?.window?.decorView?.rootWindowInsets?.getInsets(types) ?: android.graphics.Insets.NONE

    fun getLeft(density: Density, layoutDirection: LayoutDirection) = insets().left
    fun getTop(density: Density) = insets().top
    fun getRight(density: Density, layoutDirection: LayoutDirection) = insets().right
    fun getBottom(density: Density) = insets().bottom

    companion object
}

/** The insets that drawn content must stay clear of: system bars, cutouts and the keyboard. */
val WindowInsets.Companion.safeDrawing: WindowInsets
    get() = WindowInsets(android.view.WindowInsets.Type.systemBars() or android.view.WindowInsets.Type.displayCutout() or android.view.WindowInsets.Type.ime())
