// Stand-in for Jetpack Compose Material 3's theme and colour scheme.
package androidx.compose.material3

import androidx.compose.ui.graphics.Color

/** The theme colours that callers read. */
data class ColorScheme(val background: Color)

object MaterialTheme {
    /** Material 3's baseline light background, until MaterialTheme(colorScheme) provides one. */
    var colorScheme = ColorScheme(background = Color(1f, 0.984f, 0.996f))
        private set

    internal fun <T> providing(scheme: ColorScheme, content: () -> T): T {
        val outer = colorScheme
        colorScheme = scheme
        try {
            return content()
        } finally {
            colorScheme = outer
        }
    }
}

/** Composes the content with the given colour scheme. */
fun MaterialTheme(colorScheme: ColorScheme = MaterialTheme.colorScheme, content: () -> Unit) =
    MaterialTheme.providing(colorScheme, content)
