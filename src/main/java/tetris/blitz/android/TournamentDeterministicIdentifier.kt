package tetris.blitz.android

/** Record-name digests; the same four seeded FNV-1a hashes as tournamentDeterministicDigest, so both sides name records alike. */
internal class TournamentDeterministicIdentifier {
    companion object {
        private val seeds = longArrayOf(2166136261L, 522970236L, 83318702L, 1135490032L)

        internal fun digest(value: String): String {
            val bytes = value.toByteArray(Charsets.UTF_8)
            return seeds.joinToString(separator = "") { seed -> stableHex(bytes, seed) }
        }

        fun stableHex(bytes: ByteArray, seed: Long): String {
            var hash = seed and 0xffffffffL
            for (byte in bytes) {
                hash = ((hash xor (byte.toLong() and 0xffL)) * 16777619L) and 0xffffffffL
            }
            return hash.toString(16).padStart(8, '0')
        }
    }
}
