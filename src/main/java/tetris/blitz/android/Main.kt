/*
 * Publishes the window's safe-drawing insets in dp to TetrisBlitzAndroidSafeAreaInsets, then hosts
 * App() inside a PresentationRoot that defaults to the dark color scheme and ignores the vertical
 * safe area. The insets are read and published on every composition of PresentationRootView,
 * before the root content is built. SyncSystemBarsWithTheme works on its own: it picks system bar
 * styling from the current theme background and reapplies edge-to-edge whenever that choice
 * changes.
 */
package tetris.blitz.android

import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import skip.foundation.SkipLogger
import skip.ui.ColorScheme
import skip.ui.ComposeContext
import skip.ui.Edge
import skip.ui.PresentationRoot

internal val logger: SkipLogger = SkipLogger(subsystem = "tetris.blitz.android", category = "TetrisBlitzAndroid")

@androidx.compose.runtime.Composable
internal fun PresentationRootView(context: ComposeContext) {
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current
    val windowInsets = WindowInsets.safeDrawing
    // getLeft and getRight are physical edges, so in right-to-left layouts the leading inset comes
    // from the right edge and the trailing inset from the left.
    val physicalStartInset = windowInsets.getLeft(density, layoutDirection).toDouble()
    val physicalEndInset = windowInsets.getRight(density, layoutDirection).toDouble()
    val startInset = if (layoutDirection == LayoutDirection.Ltr) physicalStartInset else physicalEndInset
    val endInset = if (layoutDirection == LayoutDirection.Ltr) physicalEndInset else physicalStartInset
    // Inset getters return pixels, so each is divided by the density factor; for example, 96 px on
    // top at density 2.0 becomes 48 dp.
    val scale = density.density.toDouble()
    TetrisBlitzAndroidSafeAreaInsets.update(topDp = windowInsets.getTop(density).toDouble() / scale, leadingDp = startInset / scale, bottomDp = windowInsets.getBottom(density).toDouble() / scale, trailingDp = endInset / scale)
    PresentationRoot(defaultColorScheme = ColorScheme.dark, ignoreSafeArea = Edge.Set.vertical, context = context) { rootContext ->
        presentationRootContent(0, rootContext, androidx.compose.runtime.currentComposer, 0)
    }
}

/** The presentation root's content: the app. */
@Suppress("UNUSED_PARAMETER")
fun presentationRootContent(index: Int, context: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int?): Unit? {
    App()
    return Unit
}

@androidx.compose.runtime.Composable
internal fun SyncSystemBarsWithTheme() {
    // A background luminance below 0.5 counts as dark, and the dark bar style is chosen for it;
    // any other background gets the light style.
    val lightChrome = MaterialTheme.colorScheme.background.luminance() < 0.5
    val style = if (lightChrome) {
        SystemBarStyle.dark(scrim = android.graphics.Color.TRANSPARENT)
    } else {
        SystemBarStyle.light(scrim = android.graphics.Color.TRANSPARENT, darkScrim = android.graphics.Color.TRANSPARENT)
    }
    // If the context is not a ComponentActivity, the cast yields null and no bar style is applied.
    val activity = LocalContext.current as? ComponentActivity
    // Because the effect is keyed on style, edge-to-edge is reapplied only when the chosen style
    // changes; disposal has nothing to undo.
    androidx.compose.runtime.DisposableEffect(style) {
        activity?.enableEdgeToEdge(statusBarStyle = style, navigationBarStyle = style)
        onDispose { }
    }
}
