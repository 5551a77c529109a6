/*
 * Describes which app build produced a replay: platform, marketing version and build number. The
 * decoding constructor reads the three properties and encode writes them under the same keys, and
 * equality and hashing use the same three fields. As a mutable value type, it brackets every
 * property assignment with willmutate and didmutate, and scopy gives a separate instance holding
 * the same values.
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

internal class MatchReplayProducer: Codable, MutableStruct {

    /**
     * The setter wraps the store in willmutate and didmutate so each change is reported through
     * the mutable value-type protocol; the other two properties follow the same pattern.
     */
    internal var platform: MatchReplayProducerPlatform
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var marketingVersion: String
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var buildNumber: String
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    internal constructor(platform: MatchReplayProducerPlatform, marketingVersion: String, buildNumber: String) {
        this.platform = platform
        this.marketingVersion = marketingVersion
        this.buildNumber = buildNumber
    }

    /**
     * The raw values are the key strings in the encoded form, so renaming one changes which key
     * decoding looks up.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        platform("platform"),
        marketingVersion("marketingVersion"),
        buildNumber("buildNumber");

        @Suppress("NAME_SHADOWING")
        companion object {
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "platform" -> CodingKeys.platform
                    "marketingVersion" -> CodingKeys.marketingVersion
                    "buildNumber" -> CodingKeys.buildNumber
                    else -> null
                }
            }
        }
    }

    /**
     * Reads all three fields from a keyed container, mirroring encode key for key.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.platform = container.decode(MatchReplayProducerPlatform::class, forKey = CodingKeys.platform)
        this.marketingVersion = container.decode(String::class, forKey = CodingKeys.marketingVersion)
        this.buildNumber = container.decode(String::class, forKey = CodingKeys.buildNumber)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        // The platform is written through its own encode, which stores its integer raw value, so
        // android becomes 2.
        container.encode(platform, forKey = CodingKeys.platform)
        container.encode(marketingVersion, forKey = CodingKeys.marketingVersion)
        container.encode(buildNumber, forKey = CodingKeys.buildNumber)
    }

    /**
     * Per-instance bookkeeping for the mutable value-type protocol; neither field is encoded or
     * compared in equals.
     */
    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0

    override fun equals(other: Any?): Boolean {
        if (other !is MatchReplayProducer) return false
        return this.platform == other.platform && this.marketingVersion == other.marketingVersion && this.buildNumber == other.buildNumber
    }

    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, platform)
        result = Hasher.combine(result, marketingVersion)
        result = Hasher.combine(result, buildNumber)
        return result
    }

    @Suppress("NAME_SHADOWING")
    override fun scopy(): MutableStruct =
        MatchReplayProducer(this as MutableStruct)

    /**
     * Builds a new instance from the three field values, so later assignments on the copy leave
     * this instance untouched.
     */
    private constructor(copy: MutableStruct) {
        @Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "USELESS_CAST") val copy = copy as MatchReplayProducer
        platform = copy.platform
        marketingVersion = copy.marketingVersion
        buildNumber = copy.buildNumber
    }

    companion object: DecodableCompanion<MatchReplayProducer>  {

        override fun init(from: Decoder): MatchReplayProducer = MatchReplayProducer(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
