/*
 * Appends replay state through MatchReplayByteWriter and reduces the bytes to a 64-bit checksum.
 * Builders fed the same calls in the same order give equal checksums. Optionals write a presence
 * flag before their value and strings write their byte length first, so adjacent values cannot run
 * together.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Long
import skip.lib.ULong

/// Serializes state values into a byte stream and hashes it with FNV-1a 64.
internal class MatchReplayStateChecksumBuilder {
    private val writer = MatchReplayByteWriter()

    internal fun appendBool(value: Boolean) {
        writer.appendBool(value)
    }

    internal fun appendInt(value: Int) {
        // Widening to Long means appendInt and appendInt64 write the same bytes for equal values.
        writer.appendSigned(Long(value))
    }

    internal fun appendInt64(value: Long) {
        writer.appendSigned(value)
    }

    internal fun appendOptionalInt(value: Int?) {
        if (value != null) {
            appendBool(true)
            appendInt(value)
            return
        }
        appendBool(false)
    }

    internal fun appendOptionalString(value: String?) {
        if (value != null) {
            appendBool(true)
            appendString(value)
            return
        }
        appendBool(false)
    }

    // Length-prefixed UTF-8 bytes.
    internal fun appendString(value: String) {
        val bytes: Array<UByte> = MatchReplayByteConversion.utf8Bytes(value)
        writer.appendUnsigned(ULong(bytes.count))
        writer.appendBytes(bytes)
    }

    internal fun appendUInt64(value: kotlin.ULong) {
        writer.appendFixedUInt64(value)
    }

    /**
     * The writer is not reset, so later appends extend the same stream.
     */
    internal fun finalize(): kotlin.ULong {
        return MatchReplayStateChecksum.fnv1a64(writer.bytes)
    }
}
