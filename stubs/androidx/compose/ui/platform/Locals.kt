// Stand-in for Jetpack Compose's Android composition locals: the context, density and layout direction.
package androidx.compose.ui.platform

import android.content.Context
import android.view.View
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/** The Android context that the composition runs in: the activity that shows it. */
object LocalContext {
    /** Set by the activity that composes (ComponentActivity sets itself when it is created). */
    var host: Context? = null

    val current: Context get() = checkNotNull(host) { "LocalContext read outside a composition" }
}

object LocalDensity {
    val current: Density
        get() = LocalContext.current.resources.let { Density(it.displayMetrics.density, it.configuration.fontScale) }
}

object LocalLayoutDirection {
    val current: LayoutDirection
        get() = if (LocalContext.current.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) LayoutDirection.Rtl else LayoutDirection.Ltr
}
