/*
 * Holds an active-play time paired with a state checksum as a value type with Codable support.
 * Each setter brackets its assignment with willmutate and didmutate, and scopy builds a separate
 * instance through the private copy constructor. Encoding and decoding use the two CodingKeys
 * names. Equality and hashing both use the two fields, so equal checkpoints hash alike.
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

class MatchReplayCheckpoint: Codable, MutableStruct {
    internal var activeTimeMilliseconds: Long
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var stateChecksum: ULong
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    internal constructor(activeTimeMilliseconds: Long, stateChecksum: ULong) {
        this.activeTimeMilliseconds = activeTimeMilliseconds
        this.stateChecksum = stateChecksum
    }

    constructor(from: Decoder) {
        val container = from.container(CodingKeys::class)
        this.activeTimeMilliseconds = container.decode(Long::class, CodingKeys.activeTimeMilliseconds)
        this.stateChecksum = container.decode(ULong::class, CodingKeys.stateChecksum)
    }

    private constructor(copy: MutableStruct) {
        // The cast holds because scopy only ever passes this instance.
        val checkpoint = copy as MatchReplayCheckpoint
        this.activeTimeMilliseconds = checkpoint.activeTimeMilliseconds
        this.stateChecksum = checkpoint.stateChecksum
    }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0

    override fun scopy(): MutableStruct = MatchReplayCheckpoint(this as MutableStruct)

    override fun encode(to: Encoder) {
        val container = to.container(CodingKeys::class)
        container.encode(activeTimeMilliseconds, CodingKeys.activeTimeMilliseconds)
        container.encode(stateChecksum, CodingKeys.stateChecksum)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is MatchReplayCheckpoint) {
            return false
        }
        return activeTimeMilliseconds == other.activeTimeMilliseconds && stateChecksum == other.stateChecksum
    }

    override fun hashCode(): Int {
        var result = 1
        // Fields are combined in a fixed order starting from 1, matching the fields equals
        // compares.
        result = Hasher.combine(result, activeTimeMilliseconds)
        result = Hasher.combine(result, stateChecksum)
        return result
    }

    /**
     * The raw values are the key strings written to and read from the encoded form, so renaming
     * one changes the format.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        activeTimeMilliseconds("activeTimeMilliseconds"),
        stateChecksum("stateChecksum");

        companion object {
            /**
             * Maps a key string back to its case and returns null for any name it does not know.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "activeTimeMilliseconds" -> CodingKeys.activeTimeMilliseconds
                    "stateChecksum" -> CodingKeys.stateChecksum
                    else -> null
                }
            }
        }
    }

    companion object: DecodableCompanion<MatchReplayCheckpoint> {
        override fun init(from: Decoder): MatchReplayCheckpoint = MatchReplayCheckpoint(from = from)

        /**
         * Lets CodingKeys(rawValue) be called like a constructor, delegating to init.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue)
    }
}
