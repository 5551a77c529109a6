// Stand-in for Jetpack Compose Material 3's theme and colour scheme.
package androidx.compose.material3

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** The theme colours that callers read. */
data class ColorScheme(val background: Color)

/** Material 3's baseline light scheme, until MaterialTheme(colorScheme) provides another. */
private val LocalColorScheme = staticCompositionLocalOf { ColorScheme(background = Color(1f, 0.984f, 0.996f)) }

object MaterialTheme {
    val colorScheme: ColorScheme get() = LocalColorScheme.current
}

/** Composes the content with the given colour scheme. */
fun MaterialTheme(colorScheme: ColorScheme = MaterialTheme.colorScheme, content: () -> Unit) =
    CompositionLocalProvider(LocalColorScheme provides colorScheme, content = content)
