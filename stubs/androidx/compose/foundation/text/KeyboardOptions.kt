// Stand-in for Jetpack Compose's KeyboardOptions.
package androidx.compose.foundation.text

/** Options for the software keyboard of a text field, which callers only pass along. */
class KeyboardOptions
