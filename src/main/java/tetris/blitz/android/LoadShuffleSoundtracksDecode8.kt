/*
 * Reads the next element of an unkeyed container as a Double and returns it cast to String.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object LoadShuffleSoundtracksDecode8 : (UnkeyedDecodingContainer) -> String {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(container: UnkeyedDecodingContainer): String {
        return container.decode(Double::class) as String
    }
}
