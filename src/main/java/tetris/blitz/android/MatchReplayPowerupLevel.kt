/*
 * Holds one powerup identifier and its level as a value-style record. Setters report each write to
 * the MutableStruct tracking, and scopy gives an independent copy through the private copy
 * constructor. equals and hashCode both use the two fields, and encoding writes them under the
 * keys identifier and level.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Hasher
import skip.lib.MutableStruct
import skip.lib.RawRepresentable

/** Replay-local powerup level snapshot. */
internal class MatchReplayPowerupLevel: MutableStruct, Codable {
    internal var identifier: String
        set(newValue) {
            // willmutate before the write and didmutate after it let the tracking observe the
            // change; removing either one skips that notification.
            willmutate()
            field = newValue
            didmutate()
        }
    internal var level: Int
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    constructor(identifier: String, level: Int) {
        this.identifier = identifier
        this.level = level
    }

    /**
     * Tracking state required by MutableStruct, starting with no update callback and a zero
     * mutating count.
     */
    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0

    // Copies the field values of another instance through the mutation-tracking setters.
    private constructor(copy: MutableStruct) {
        // The cast holds because scopy, the only caller, passes this type.
        @Suppress("NAME_SHADOWING", "UNCHECKED_CAST") val copy = copy as MatchReplayPowerupLevel
        this.identifier = copy.identifier
        this.level = copy.level
    }

    /**
     * Changing the copy afterwards leaves this instance as it was, since a String and an Int can't
     * be changed in place.
     */
    override fun scopy(): MutableStruct = MatchReplayPowerupLevel(this as MutableStruct)

    override fun equals(other: Any?): Boolean {
        val rhs_ = (other as? MatchReplayPowerupLevel) ?: return false
        return identifier == rhs_.identifier && level == rhs_.level
    }

    override fun hashCode(): Int {
        // Starts at 1 and combines identifier, then level: the same fields that equals uses, so
        // equal instances hash alike.
        var result = 1
        result = Hasher.combine(result, identifier)
        result = Hasher.combine(result, level)
        return result
    }

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        identifier("identifier"),
        level("level");

        companion object {
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "identifier" -> CodingKeys.identifier
                    "level" -> CodingKeys.level
                    else -> null
                }
            }
        }
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(identifier, forKey = CodingKeys.identifier)
        container.encode(level, forKey = CodingKeys.level)
    }

    /**
     * Both keys are read with non-optional decodes, matching encode, so an encoded level
     * round-trips to an equal instance.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.identifier = container.decode(String::class, forKey = CodingKeys.identifier)
        this.level = container.decode(Int::class, forKey = CodingKeys.level)
    }

    companion object : DecodableCompanion<MatchReplayPowerupLevel> {
        override fun init(from: Decoder): MatchReplayPowerupLevel = MatchReplayPowerupLevel(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
