/*
 * Reads the next element of an unkeyed container as a Long and returns it cast to String.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object LoadShuffleSoundtracksDecode6 : (UnkeyedDecodingContainer) -> String {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(container: UnkeyedDecodingContainer): String {
        return container.decode(Long::class) as String
    }
}
