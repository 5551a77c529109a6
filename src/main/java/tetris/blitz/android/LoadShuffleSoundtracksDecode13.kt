/*
 * Reads the next unkeyed-container element as a String and returns it as is.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object LoadShuffleSoundtracksDecode13 : (UnkeyedDecodingContainer) -> String {

    override fun invoke(container: UnkeyedDecodingContainer): String
        = container.decode(String::class)
}
