/*
 * Reads the next element of an unkeyed container as a Byte and returns it cast to String.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object LoadShuffleSoundtracksDecode3 : (UnkeyedDecodingContainer) -> String {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(container: UnkeyedDecodingContainer): String {
        return container.decode(Byte::class) as String
    }
}
