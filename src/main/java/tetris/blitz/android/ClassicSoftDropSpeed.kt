/*
 * Represents the soft-drop speed setting as a multiplier, where a null multiplier means instant
 * soft drop. The public constructor turns any input into a finite multiplier, and the companion's
 * instant value supplies the null case. Codable support writes the multiplier only when it is
 * present.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable
import skip.lib.rounded
import kotlin.math.max
import kotlin.math.min

internal class ClassicSoftDropSpeed: Codable {
    internal val multiplier: Double?

    constructor(multiplier: Double) {
        // Non-finite input such as NaN or infinity is treated as 1.0.
        val sanitized: Double = if (!multiplier.isFinite()) 1.0 else multiplier
        // Clamp into [1, maximumFiniteMultiplier], then keep one decimal place
        val clamped: Double = min(max(1.0, sanitized), Companion.maximumFiniteMultiplier)
        // For example, 3.46 becomes 34.6, rounds to 35 and ends as 3.5; 0.2 clamps to 1.0 and 100
        // clamps to 40.0.
        this.multiplier = (clamped * Companion.decimalPrecision).rounded() / Companion.decimalPrecision
    }

    private constructor(instant: Boolean) {
        this.multiplier = if (instant) null else 1.0
    }

    internal enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        multiplier("multiplier");

        companion object {
            fun init(rawValue: String): CodingKeys? {
                when (rawValue) {
                    "multiplier" -> return CodingKeys.multiplier
                    else -> return null
                }
            }
        }
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        // An instant speed encodes with the key left out, and decoding a missing key yields null,
        // so instant survives a round trip.
        container.encodeIfPresent(multiplier, forKey = CodingKeys.multiplier)
    }

    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        // Decoded values are stored as read, without the clamping and rounding of the public
        // constructor.
        this.multiplier = container.decodeIfPresent(Double::class, forKey = CodingKeys.multiplier)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ClassicSoftDropSpeed) return false
        return multiplier == other.multiplier
    }

    internal val isInstant: Boolean
        get() = multiplier == null

    companion object: DecodableCompanion<ClassicSoftDropSpeed> {
        internal val maximumFiniteMultiplier: Double = 40.0
        private val decimalPrecision: Double = 10.0
        internal val instant: ClassicSoftDropSpeed = ClassicSoftDropSpeed(instant = true)

        override fun init(from: Decoder): ClassicSoftDropSpeed = ClassicSoftDropSpeed(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
