package tetris.blitz.android

import skip.ui.Color
import skip.ui.Rectangle
import skip.ui.View

/** The rule under a menu header; it may reach into the side safe areas on Android. */
internal class OriginalBlitzNavigationHeaderDivider(internal val extendsIntoAndroidSafeAreas: Boolean = false): View {
    override fun body(): View {
        val rule = Rectangle().fill(Color.black.opacity(0.6)).frame(height = 3.0)
        return if (extendsIntoAndroidSafeAreas) rule.ignoresSafeArea() else rule
    }
}
