/*
 * Offers two cascade gravity speeds, normal and fast. Each is tied to a string used as its encoded
 * value, identifier and lookup key. The title property gives the display label, and allCases lists
 * both for iteration.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Identifiable
import skip.lib.RawRepresentable
import skip.lib.arrayOf

enum class TournamentCascadeGravityRate(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CaseIterable, Codable, Identifiable<String>, RawRepresentable<String> {
    normal("normal"),
    fast("fast");

    /**
     * Encodes as the bare raw string, so fast is written as "fast" and read back by
     * init(rawValue).
     */
    override fun encode(to: Encoder) {
        val container = to.singleValueContainer()
        container.encode(rawValue)
    }

    /**
     * Returns rawValue, so the identifier never differs from the stored form.
     */
    override val id: String
        get() {
            return rawValue
        }

    internal val title: String
        get() {
            return when (this) {
                normal -> "Normal"
                fast -> "Fast"
            }
        }

    companion object: CaseIterableCompanion<TournamentCascadeGravityRate>, DecodableCompanion<TournamentCascadeGravityRate> {
        /**
         * Built fresh on each access, in declaration order: normal, then fast.
         */
        override val allCases: Array<TournamentCascadeGravityRate>
            get() {
                return arrayOf(normal, fast)
            }

        // Decoding is provided by the top-level factory function of the same name
        override fun init(from: Decoder): TournamentCascadeGravityRate = TournamentCascadeGravityRate(from)

        /**
         * Returns null for any string other than the exact lowercase names.
         */
        fun init(rawValue: String): TournamentCascadeGravityRate? {
            return when (rawValue) {
                "normal" -> TournamentCascadeGravityRate.normal
                "fast" -> TournamentCascadeGravityRate.fast
                else -> null
            }
        }
    }
}
