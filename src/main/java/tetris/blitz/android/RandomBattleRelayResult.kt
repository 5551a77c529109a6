/*
 * Holds one relay result, made of a score, a result-data string and an optional replay reference,
 * and converts it to and from a keyed container through skip.lib's Codable. Decoding goes through
 * the companion's init(from:), which calls the Decoder constructor. Encoding writes the same three
 * keys that CodingKeys names.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

internal class RandomBattleRelayResult: Codable {
    internal val score: Long
    internal val resultDataBase64: String
    internal val replayReference: tetris.blitz.android.MatchReplayRemoteReference?
    constructor(score: Long, resultDataBase64: String, replayReference: tetris.blitz.android.MatchReplayRemoteReference? = null) {
        this.score = score
        this.resultDataBase64 = resultDataBase64
        this.replayReference = replayReference
    }

    /**
     * score and resultDataBase64 use decode, so both keys must be present. replayReference uses
     * decodeIfPresent and becomes null when its key is absent.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        score = container.decode(Long::class, forKey = CodingKeys.score)
        resultDataBase64 = container.decode(String::class, forKey = CodingKeys.resultDataBase64)
        replayReference = container.decodeIfPresent(tetris.blitz.android.MatchReplayRemoteReference::class, forKey = CodingKeys.replayReference)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(score, forKey = CodingKeys.score)
        container.encode(resultDataBase64, forKey = CodingKeys.resultDataBase64)
        // encodeIfPresent leaves the key out when replayReference is null, so a result encoded
        // without a reference decodes back with null.
        container.encodeIfPresent(replayReference, forKey = CodingKeys.replayReference)
    }

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        score("score"),
        resultDataBase64("resultDataBase64"),
        replayReference("replayReference");

        companion object {
            /**
             * Maps a wire key to its case and returns null for any unlisted string. A new key must
             * be added both to the enum and to this match.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "score" -> CodingKeys.score
                    "resultDataBase64" -> CodingKeys.resultDataBase64
                    "replayReference" -> CodingKeys.replayReference
                    else -> null
                }
            }
        }
    }

    companion object: DecodableCompanion<RandomBattleRelayResult> {
        override fun init(from: Decoder): RandomBattleRelayResult = RandomBattleRelayResult(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
