package tetris.blitz.android

import skip.lib.Array

internal object MatchReplayStateChecksum {
    private const val offsetBasis: ULong = 0xcbf29ce484222325uL
    private const val prime: ULong = 0x100000001b3uL

    /** FNV-1a, 64 bit. */
    internal fun fnv1a64(bytes: Array<UByte>): ULong {
        var hash = offsetBasis
        for (byte in bytes) {
            hash = (hash xor byte.toULong()) * prime
        }
        return hash
    }
}
