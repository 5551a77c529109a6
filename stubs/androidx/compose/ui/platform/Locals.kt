// Stand-in for Jetpack Compose's Android composition locals: the context, density and layout direction.
package androidx.compose.ui.platform

import android.content.Context
import android.view.View
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import skip.ui.Screen

/** The activity whose screen is composing, unless a caller provides another context. */
val LocalContext = staticCompositionLocalOf<Context> { checkNotNull(Screen.current?.activity) { "LocalContext read outside a composition" } }

val LocalDensity = staticCompositionLocalOf {
    LocalContext.current.resources.let { Density(it.displayMetrics.density, it.configuration.fontScale) }
}

val LocalLayoutDirection = staticCompositionLocalOf {
    if (LocalContext.current.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) LayoutDirection.Rtl else LayoutDirection.Ltr
}
