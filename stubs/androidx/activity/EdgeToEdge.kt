// Stand-in for AndroidX Activity's edge-to-edge display: content under transparent system bars.
package androidx.activity

import android.content.res.Configuration
import android.graphics.Color
import android.view.WindowInsetsController

/** How a system bar looks in light and dark mode: its scrim colour and whether its icons are dark. */
class SystemBarStyle private constructor(private val lightScrim: Int, private val darkScrim: Int, private val darkIconsIn: (Boolean) -> Boolean) {
    internal fun scrim(darkMode: Boolean) = if (darkMode) darkScrim else lightScrim
    internal fun darkIcons(darkMode: Boolean) = darkIconsIn(darkMode)

    companion object {
        /** Follows the mode: dark icons on lightScrim in light mode, light icons on darkScrim in dark mode. */
        fun auto(lightScrim: Int, darkScrim: Int) = SystemBarStyle(lightScrim, darkScrim) { darkMode -> !darkMode }

        /** For dark content: light icons in both modes. */
        fun dark(scrim: Int) = SystemBarStyle(scrim, scrim) { false }

        /** For light content: dark icons in both modes. */
        fun light(scrim: Int, darkScrim: Int) = SystemBarStyle(scrim, darkScrim) { true }
    }
}

/** SystemBarStyle under the name that callers use. */
typealias p0 = SystemBarStyle

/** Lays the content out under the status and navigation bars and styles the bars. */
fun ComponentActivity.enableEdgeToEdge(
    statusBarStyle: SystemBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
    navigationBarStyle: SystemBarStyle = SystemBarStyle.auto(Color.argb(0xe6, 0xff, 0xff, 0xff), Color.argb(0x80, 0x1b, 0x1b, 0x1b)),
) {
    val darkMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    window.setDecorFitsSystemWindows(false)
    @Suppress("DEPRECATION")
    window.statusBarColor = statusBarStyle.scrim(darkMode)
    @Suppress("DEPRECATION")
    window.navigationBarColor = navigationBarStyle.scrim(darkMode)
    val lightBars = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
    val appearance = (if (statusBarStyle.darkIcons(darkMode)) WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS else 0) or
        (if (navigationBarStyle.darkIcons(darkMode)) WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS else 0)
    window.decorView.windowInsetsController?.setSystemBarsAppearance(appearance, lightBars)
}
