package tetris.blitz.android

import skip.lib.lowercased

/** One spelling per key: characters compare without case ("A" is "a"), and named keys such as "left" stay as they are. */
internal object KeyboardInputNormalizer {
    internal fun normalized(input: String): String = input.lowercased()
}
