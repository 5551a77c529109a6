/*
 * Carries only the optional replay reference kept with a stored relay result. It is coded through
 * skip.lib's Codable under a key whose wire name differs from the property name. The companion's
 * init(from:) builds it from a Decoder, and encode writes it back under that same key.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

internal class RandomBattleRelayStoredResultMetadata: Codable {
    internal val replayReference: tetris.blitz.android.MatchReplayRemoteReference?
    constructor(replayReference: tetris.blitz.android.MatchReplayRemoteReference? = null) {
        this.replayReference = replayReference
    }

    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        // A missing key yields null rather than an error, so an empty keyed container still
        // decodes.
        replayReference = container.decodeIfPresent(tetris.blitz.android.MatchReplayRemoteReference::class, forKey = CodingKeys.replayReference)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        // When replayReference is null no key is written at all, which the decoder above reads
        // back as null.
        container.encodeIfPresent(replayReference, forKey = CodingKeys.replayReference)
    }

    internal enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        /**
         * The wire name is "_battleReplayReference", not the case name, so encoded data and string
         * lookups both use that string.
         */
        replayReference("_battleReplayReference");

        companion object {
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "_battleReplayReference" -> CodingKeys.replayReference
                    else -> null
                }
            }
        }
    }

    internal companion object: DecodableCompanion<RandomBattleRelayStoredResultMetadata> {
        override fun init(from: Decoder): RandomBattleRelayStoredResultMetadata = RandomBattleRelayStoredResultMetadata(from = from)

        /**
         * Unlike the two sibling classes, this lookup helper is internal, so other code in the
         * module can turn a raw key string into a case or null.
         */
        internal fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
