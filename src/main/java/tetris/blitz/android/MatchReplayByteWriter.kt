/*
 * Builds a replay byte stream in the same encodings the reader decodes: varints, zigzag signed
 * values, little-endian fixed-width integers, length-prefixed UTF-8 strings and bool-flagged
 * optionals. Every write goes through appendByte. Once the buffer reaches one byte past
 * maximumFileByteCount, appendByte stops growing it and sets exceededFileLimit. Callers must check
 * that flag after writing, because no error is thrown.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.arrayOf
import skip.lib.sref

internal class MatchReplayByteWriter {
    /**
     * The getter hands out an sref copy with assignBytes as its write-back, and the setter stores
     * an sref copy.
     */
    internal var bytes: Array<UByte> = arrayOf()
        get() = field.sref({ assignBytes(this, it) })
        private set(newValue) {
            field = newValue.sref()
        }

    internal var exceededFileLimit = false
        private set

    private fun appendByte(byte: UByte) {
        // Allowing maximumFileByteCount + 1 bytes makes an over-limit size observable. Every later
        // byte is dropped silently, so the output is incomplete once the flag is set.
        if (bytes.count >= MatchReplayLimits.maximumFileByteCount.toInt() + 1) {
            exceededFileLimit = true
            return
        }
        bytes.append(byte)
    }

    internal fun appendBool(value: Boolean) {
        appendByte((if (value) 1 else 0).toUByte())
    }

    internal fun appendBytes(newBytes: Array<UByte>) {
        for (byte in newBytes.sref()) {
            appendByte(byte)
        }
    }

    // Little-endian, 4 bytes.
    internal fun appendFixedUInt32(value: UInt) {
        // Lowest byte first. For example, 0x01020304 is written as 04 03 02 01.
        appendByte((value and (255).toUInt()).toUByte())
        appendByte(((value shr 8) and (255).toUInt()).toUByte())
        appendByte(((value shr 16) and (255).toUInt()).toUByte())
        appendByte(((value shr 24) and (255).toUInt()).toUByte())
    }

    // Little-endian, 8 bytes.
    internal fun appendFixedUInt64(value: ULong) {
        var shift = 0
                run {
            shift = 0
            while (shift < 64) {
                // Eight bytes, lowest first, which is the layout readFixedUInt64 expects.
                appendByte(((value shr shift) and (255).toULong()).toUByte())
                shift += 8
            }
        }
    }

    internal fun appendOptionalInt(value: Int?) {
        // A true flag is followed by the zigzag value and a false flag by nothing, matching
        // readOptionalInt and readOptionalInt64.
        if (value != null) {
            appendBool(true)
            appendSigned(value.toLong())
        }
        else {
            appendBool(false)
        }
    }

    internal fun appendOptionalInt64(value: Long?) {
        if (value != null) {
            appendBool(true)
            appendSigned(value)
        }
        else {
            appendBool(false)
        }
    }

    internal fun appendOptionalString(value: String?) {
        if (value != null) {
            appendBool(true)
            appendString(value)
        }
        else {
            appendBool(false)
        }
    }

    // Zigzag encoding: the low bit carries the sign, the rest the magnitude.
    internal fun appendSigned(value: Long) {
        // Examples: 0→0, -1→1, 1→2, -3→5. Negating value + 1 instead of value avoids overflow at
        // Long.MIN_VALUE.
        val encoded = if (value >= 0L) value.toULong() shl 1 else ((-(value + 1L)).toULong() shl 1) or (1).toULong()
        appendUnsigned(encoded)
    }

    internal fun appendString(value: String) {
        val encoded = MatchReplayByteConversion.utf8Bytes(value)
        // The prefix is the UTF-8 byte count, not the character count, as readString expects.
        appendUnsigned(encoded.count.toULong())
        appendBytes(encoded)
    }

    internal fun appendStrings(values: Array<String>) {
        // A count prefix followed by each string gives the layout readIdentifiers reads back.
        appendUnsigned(values.count.toULong())
        for (value in values.sref()) {
            appendString(value)
        }
    }

    // Varint: 7 payload bits per byte, the high bit marks that more bytes follow.
    internal fun appendUnsigned(value: ULong) {
        var remaining = value
        while (remaining >= (128).toULong()) {
            // Example: 300 is written as AC 02, low 7 bits first with the continuation bit set.
            appendByte(((remaining and (127).toULong()) or (128).toULong()).toUByte())
            remaining = remaining shr 7
        }
        appendByte(remaining.toUByte())
    }

    companion object {
        /** The write-back of [bytes]'s copy. */
        @JvmStatic
        fun assignBytes(writer: MatchReplayByteWriter, value: Array<UByte>): Unit? {
            writer.bytes = value
            return Unit
        }
    }
}
