/*
 * Converts a string to its UTF-8 bytes as an Array of UByte.
 */
package tetris.blitz.android

import skip.lib.Array

internal object MatchReplayByteConversion {
    internal fun utf8Bytes(value: String): Array<UByte> = Array(value.toByteArray(Charsets.UTF_8).map { it.toUByte() }, nocopy = true)
}
