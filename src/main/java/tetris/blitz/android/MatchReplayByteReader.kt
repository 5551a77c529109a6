/*
 * Decodes a replay byte stream by moving a cursor forward through a fixed byte array, throwing
 * MatchReplayFormatError on short input or out-of-range values. The varint decoding in
 * readUnsigned underlies every integer, count and string length. Zigzag decoding on top of it
 * gives signed values, and a one-byte bool flag comes before each optional field. The stream names
 * no fields, so reads must be called in the same order the writer emitted them.
 */
package tetris.blitz.android

import skip.foundation.Data
import skip.foundation.StringEncoding
import skip.foundation.String
import skip.lib.Array
import skip.lib.arrayOf
import skip.lib.max
import skip.lib.sref

internal class MatchReplayByteReader {
    constructor(bytes: Array<UByte>) {
        this.bytes = bytes.sref()
    }

    internal val bytes: Array<UByte>

    /**
     * Position of the next unread byte. readBool and readUnsigned can advance past a bad byte
     * before throwing, so after an error the position is not a clean resume point.
     */
    internal var index = 0
        private set

    /**
     * True only when every byte has been consumed, so a caller can detect trailing data after a
     * full decode.
     */
    internal val isAtEnd: Boolean
        get() {
            return index == bytes.count
        }

    /**
     * Only 0 and 1 are accepted; any other byte is rejected rather than read as true.
     */
    internal fun readBool(): Boolean {
        if (index >= bytes.count) {
            throw MatchReplayFormatError.truncated
        }
        val byte = bytes[index]
        index += 1
        if (byte == (0).toUByte()) {
            return false
        }
        if (byte != (1).toUByte()) {
            throw MatchReplayFormatError.invalidField("boolean")
        }
        return true
    }

    internal fun readBytes(count: Int): Array<UByte> {
        // Comparing against the remaining byte count avoids overflowing index + count. For
        // example, with 10 bytes, index 8 and count 3, the check 3 > 2 throws truncated.
        if (count < 0 || count > bytes.count - index) {
            throw MatchReplayFormatError.truncated
        }
        // The slice is copied into a new array, so the result does not depend on later cursor
        // moves.
        val result = Array(bytes[index until index + count])
        index += count
        return result.sref()
    }

    // Little-endian, 8 bytes.
    internal fun readFixedUInt64(): ULong {
        var result: ULong = 0u
        var shift = 0
        for (byte in readBytes(8).sref()) {
            // The first byte is the lowest. For example, bytes 01 02 followed by six zeros give
            // 0x0201, which is 513.
            result = result or (byte.toULong() shl shift)
            shift += 8
        }
        return result
    }

    internal fun readIdentifier(): String {
        return readString(MatchReplayLimits.maximumIdentifierUTF8ByteCount)
    }

    internal fun readIdentifiers(): Array<String> {
        // The count is capped before reserveCapacity, so an oversized encoded count fails before
        // any memory is reserved.
        val count = readInt(MatchReplayLimits.maximumConfigurationCollectionCount)
        var values = arrayOf<String>()
        values.reserveCapacity(count)
                run {
            var index = 0
            while (index < count) {
                values.append(readIdentifier())
                index += 1
            }
        }
        return values.sref()
    }

    internal fun readInt(maximum: Int): Int {
        val value = readUnsigned()
        if (value > maximum.toULong()) {
            throw MatchReplayFormatError.invalidField("integer")
        }
        return value.toInt()
    }

    internal fun readInt64(): Long {
        val value = readUnsigned()
        // Rejecting values above Long.max keeps toLong from wrapping to a negative number.
        if (value > Long.max.toULong()) {
            throw MatchReplayFormatError.invalidField("integer")
        }
        return value.toLong()
    }

    internal fun readOptionalContextIdentifier(): String? {
        if (!readBool()) {
            return null
        }
        // Context identifiers use their own byte limit, not the identifier limit.
        return readString(MatchReplayLimits.maximumContextIdentifierUTF8ByteCount)
    }

    internal fun readOptionalIdentifier(): String? {
        if (!readBool()) {
            return null
        }
        return readIdentifier()
    }

    internal fun readOptionalInt(maximumMagnitude: Int): Int? {
        if (!readBool()) {
            return null
        }
        return readSignedInt(maximumMagnitude)
    }

    internal fun readOptionalInt64(): Long? {
        if (!readBool()) {
            return null
        }
        return readSigned()
    }

    // Zigzag decoding: the low bit carries the sign, the rest the magnitude.
    internal fun readSigned(): Long {
        val encoded = readUnsigned()
        val magnitude = encoded shr 1
        if (magnitude > Long.max.toULong()) {
            throw MatchReplayFormatError.invalidField("integer")
        }
        val signedMagnitude: Long = magnitude.toLong()
        // Even codes map to 0, 1, 2, … and odd codes to -1, -2, …. For example, 4 gives 2 and 5
        // gives -3. Subtracting 1 after negating keeps Long.MIN_VALUE reachable without overflow.
        return if ((encoded and (1).toULong()) == (0).toULong()) signedMagnitude else -signedMagnitude - 1L
    }

    internal fun readSignedInt(maximumMagnitude: Int): Int {
        val value = readSigned()
        if (value < -(maximumMagnitude.toLong()) || value > maximumMagnitude.toLong()) {
            throw MatchReplayFormatError.invalidField("integer")
        }
        return value.toInt()
    }

    internal fun readString(maximumByteCount: Int): String {
        // The limit counts UTF-8 bytes, not characters. Bytes that are not valid UTF-8 raise
        // invalidUTF8.
        val count = readInt(maximumByteCount)
        val data = Data(readBytes(count))
        val value = String(data, StringEncoding.utf8)
        if (value == null) {
            throw MatchReplayFormatError.invalidUTF8
        }
        return value
    }

    // Varint: 7 payload bits per byte, the high bit marks that more bytes follow.
    internal fun readUnsigned(): ULong {
        var shift: Int = 0
        var result: ULong = 0u
                run {
            var byteNumber = 0
            // A ULong needs at most 10 varint bytes. At the tenth byte the shift is 63, so only
            // one bit fits, which is why a value above 1 there is rejected.
            while (byteNumber < 10) {
                if (index >= bytes.count) {
                    throw MatchReplayFormatError.truncated
                }
                val byte = bytes[index]
                index += 1
                if (byteNumber == 9 && byte > (1).toUByte()) {
                    throw MatchReplayFormatError.invalidField("varint")
                }
                val payload: ULong = (byte and (127).toUByte()).toULong()
                // Example: bytes AC 02 give 0x2C | (2 shl 7) = 44 + 256 = 300.
                result = result or (payload shl shift)
                if ((byte and (128).toUByte()) == (0).toUByte()) {
                    return result
                }
                shift += 7
                byteNumber += 1
            }
        }
        throw MatchReplayFormatError.invalidField("varint")
    }
}
