/*
 * Holds a set of nine handling settings as a mutable value type that can be copied, compared,
 * hashed and round-tripped through a keyed Codable container: three Long microframe counts, an
 * optional soft-drop multiplier, three flags and two string identifiers. Every property setter
 * wraps its assignment in willmutate and didmutate, the MutableStruct hooks that work with the
 * supdate and smutatingcount state declared below. scopy builds an independent instance by copying
 * each field. encode writes each field under its CodingKeys name, and the Decoder constructor
 * reads them back under the same keys, with only softDropMultiplier allowed to be absent.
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

class MatchReplayClassicHandlingConfiguration: MutableStruct, Codable {
    /**
     * Every stored property uses the same setter shape: willmutate runs before the backing field
     * changes and didmutate after, so each write is bracketed by the MutableStruct hooks,
     * including the writes made by the constructors below. A new property must follow this
     * pattern. It must also be added to equals, hashCode, the copy constructor, encode, the
     * decoding constructor and CodingKeys.
     */
    internal var arrMicroframes: Long
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var dasMicroframes: Long
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var dcdMicroframes: Long
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * The only optional field: a null here means the key is left out when encoding, and a missing
     * key decodes back to null.
     */
    internal var softDropMultiplier: Int?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var preventsAccidentalHardDrops: Boolean
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var cancelsDASWhenChangingDirections: Boolean
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var prefersSoftDropOverHorizontalMovement: Boolean
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var rotationBufferingIdentifier: String
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var holdBufferingIdentifier: String
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * Takes every field explicitly with no defaults, and each assignment goes through the setter
     * hooks above.
     */
    internal constructor(arrMicroframes: Long, dasMicroframes: Long, dcdMicroframes: Long, softDropMultiplier: Int?, preventsAccidentalHardDrops: Boolean, cancelsDASWhenChangingDirections: Boolean, prefersSoftDropOverHorizontalMovement: Boolean, rotationBufferingIdentifier: String, holdBufferingIdentifier: String) {
        this.arrMicroframes = arrMicroframes
        this.dasMicroframes = dasMicroframes
        this.dcdMicroframes = dcdMicroframes
        this.softDropMultiplier = softDropMultiplier
        this.preventsAccidentalHardDrops = preventsAccidentalHardDrops
        this.cancelsDASWhenChangingDirections = cancelsDASWhenChangingDirections
        this.prefersSoftDropOverHorizontalMovement = prefersSoftDropOverHorizontalMovement
        this.rotationBufferingIdentifier = rotationBufferingIdentifier
        this.holdBufferingIdentifier = holdBufferingIdentifier
    }

    /**
     * Value equality over all nine fields; two null softDropMultiplier values count as equal, and
     * an object of any other type is never equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is MatchReplayClassicHandlingConfiguration) return false
        val lhs = this
        val rhs = other
        return lhs.arrMicroframes == rhs.arrMicroframes && lhs.dasMicroframes == rhs.dasMicroframes && lhs.dcdMicroframes == rhs.dcdMicroframes && lhs.softDropMultiplier == rhs.softDropMultiplier && lhs.preventsAccidentalHardDrops == rhs.preventsAccidentalHardDrops && lhs.cancelsDASWhenChangingDirections == rhs.cancelsDASWhenChangingDirections && lhs.prefersSoftDropOverHorizontalMovement == rhs.prefersSoftDropOverHorizontalMovement && lhs.rotationBufferingIdentifier == rhs.rotationBufferingIdentifier && lhs.holdBufferingIdentifier == rhs.holdBufferingIdentifier
    }

    /**
     * Folds the same nine fields as equals, in declaration order, into a seed of 1 via
     * Hasher.combine, so equal instances always hash alike; keep this list in step with equals.
     */
    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, arrMicroframes)
        result = Hasher.combine(result, dasMicroframes)
        result = Hasher.combine(result, dcdMicroframes)
        result = Hasher.combine(result, softDropMultiplier)
        result = Hasher.combine(result, preventsAccidentalHardDrops)
        result = Hasher.combine(result, cancelsDASWhenChangingDirections)
        result = Hasher.combine(result, prefersSoftDropOverHorizontalMovement)
        result = Hasher.combine(result, rotationBufferingIdentifier)
        result = Hasher.combine(result, holdBufferingIdentifier)
        return result
    }

    /**
     * Callback slot required by MutableStruct; it starts unset, and scopy does not carry it over
     * to the new instance.
     */
    override var supdate: ((Any) -> Unit)? = null

    /**
     * Counter required by MutableStruct, starting at zero for every instance, copies included.
     */
    override var smutatingcount: Int = 0

    // Copies every field of another instance through the mutation-tracking setters.
    private constructor(copy: MutableStruct) {
        val configuration = copy as MatchReplayClassicHandlingConfiguration
        this.arrMicroframes = configuration.arrMicroframes
        this.dasMicroframes = configuration.dasMicroframes
        this.dcdMicroframes = configuration.dcdMicroframes
        this.softDropMultiplier = configuration.softDropMultiplier
        this.preventsAccidentalHardDrops = configuration.preventsAccidentalHardDrops
        this.cancelsDASWhenChangingDirections = configuration.cancelsDASWhenChangingDirections
        this.prefersSoftDropOverHorizontalMovement = configuration.prefersSoftDropOverHorizontalMovement
        this.rotationBufferingIdentifier = configuration.rotationBufferingIdentifier
        this.holdBufferingIdentifier = configuration.holdBufferingIdentifier
    }

    /**
     * Returns a separate instance with equal field values, so later writes to one do not change
     * the other.
     */
    override fun scopy(): MutableStruct = MatchReplayClassicHandlingConfiguration(this)

    /**
     * Writes each field under its CodingKeys raw name, so renaming a key changes the encoded
     * format and breaks decoding of data written earlier.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(arrMicroframes, forKey = CodingKeys.arrMicroframes)
        container.encode(dasMicroframes, forKey = CodingKeys.dasMicroframes)
        container.encode(dcdMicroframes, forKey = CodingKeys.dcdMicroframes)
        // When softDropMultiplier is null no entry is written, so the container holds eight keys
        // in that case and nine otherwise.
        container.encodeIfPresent(softDropMultiplier, forKey = CodingKeys.softDropMultiplier)
        container.encode(preventsAccidentalHardDrops, forKey = CodingKeys.preventsAccidentalHardDrops)
        container.encode(cancelsDASWhenChangingDirections, forKey = CodingKeys.cancelsDASWhenChangingDirections)
        container.encode(prefersSoftDropOverHorizontalMovement, forKey = CodingKeys.prefersSoftDropOverHorizontalMovement)
        container.encode(rotationBufferingIdentifier, forKey = CodingKeys.rotationBufferingIdentifier)
        container.encode(holdBufferingIdentifier, forKey = CodingKeys.holdBufferingIdentifier)
    }

    /**
     * Reverses encode key by key. The eight fields read with decode are required, so a missing key
     * or a value of the wrong type makes decoding fail.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        arrMicroframes = container.decode(Long::class, forKey = CodingKeys.arrMicroframes)
        dasMicroframes = container.decode(Long::class, forKey = CodingKeys.dasMicroframes)
        dcdMicroframes = container.decode(Long::class, forKey = CodingKeys.dcdMicroframes)
        // decodeIfPresent yields null for an absent key, matching the encodeIfPresent call in
        // encode.
        softDropMultiplier = container.decodeIfPresent(Int::class, forKey = CodingKeys.softDropMultiplier)
        preventsAccidentalHardDrops = container.decode(Boolean::class, forKey = CodingKeys.preventsAccidentalHardDrops)
        cancelsDASWhenChangingDirections = container.decode(Boolean::class, forKey = CodingKeys.cancelsDASWhenChangingDirections)
        prefersSoftDropOverHorizontalMovement = container.decode(Boolean::class, forKey = CodingKeys.prefersSoftDropOverHorizontalMovement)
        rotationBufferingIdentifier = container.decode(String::class, forKey = CodingKeys.rotationBufferingIdentifier)
        holdBufferingIdentifier = container.decode(String::class, forKey = CodingKeys.holdBufferingIdentifier)
    }

    /**
     * Each raw value is spelled exactly like its property, and these strings are the keys that
     * appear in the encoded container.
     */
    internal enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        arrMicroframes("arrMicroframes"),
        dasMicroframes("dasMicroframes"),
        dcdMicroframes("dcdMicroframes"),
        softDropMultiplier("softDropMultiplier"),
        preventsAccidentalHardDrops("preventsAccidentalHardDrops"),
        cancelsDASWhenChangingDirections("cancelsDASWhenChangingDirections"),
        prefersSoftDropOverHorizontalMovement("prefersSoftDropOverHorizontalMovement"),
        rotationBufferingIdentifier("rotationBufferingIdentifier"),
        holdBufferingIdentifier("holdBufferingIdentifier");

        companion object {
            /**
             * Maps a raw key string back to its case by exact, case-sensitive match; any other
             * string returns null instead of failing.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "arrMicroframes" -> CodingKeys.arrMicroframes
                    "dasMicroframes" -> CodingKeys.dasMicroframes
                    "dcdMicroframes" -> CodingKeys.dcdMicroframes
                    "softDropMultiplier" -> CodingKeys.softDropMultiplier
                    "preventsAccidentalHardDrops" -> CodingKeys.preventsAccidentalHardDrops
                    "cancelsDASWhenChangingDirections" -> CodingKeys.cancelsDASWhenChangingDirections
                    "prefersSoftDropOverHorizontalMovement" -> CodingKeys.prefersSoftDropOverHorizontalMovement
                    "rotationBufferingIdentifier" -> CodingKeys.rotationBufferingIdentifier
                    "holdBufferingIdentifier" -> CodingKeys.holdBufferingIdentifier
                    else -> null
                }
            }
        }
    }

    /**
     * Lets generic decoding code build this type through DecodableCompanion; init(from) only
     * forwards to the decoding constructor.
     */
    companion object: DecodableCompanion<MatchReplayClassicHandlingConfiguration> {
        override fun init(from: Decoder): MatchReplayClassicHandlingConfiguration = MatchReplayClassicHandlingConfiguration(from = from)

        /**
         * Gives CodingKeys(rawValue = ...) call syntax inside the companion by forwarding to
         * CodingKeys.init, so an unknown string also gives null here.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
