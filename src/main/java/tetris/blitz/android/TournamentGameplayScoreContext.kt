/*
 * Holds two optional reference scores for a tournament run: the next score to beat and the
 * first-place score. Both are decoded with decodeIfPresent and encoded with encodeIfPresent, so a
 * missing key becomes null and a null value writes no key at all. Equality and hashing use both
 * fields in the same order, so two contexts are equal only when both scores match, null included.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Hasher
import skip.lib.RawRepresentable

internal class TournamentGameplayScoreContext: Codable {
    internal val nextScoreToBeat: Long?
    internal val firstPlaceScore: Long?

    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        // Missing keys are allowed here, so an empty object decodes to a context with both scores
        // null.
        this.nextScoreToBeat = container.decodeIfPresent(Long::class, forKey = CodingKeys.nextScoreToBeat)
        this.firstPlaceScore = container.decodeIfPresent(Long::class, forKey = CodingKeys.firstPlaceScore)
    }

    /**
     * Both parameters default to null, so calling it with no arguments gives the same empty
     * context that decoding {} produces.
     */
    internal constructor(nextScoreToBeat: Long? = null, firstPlaceScore: Long? = null) {
        this.nextScoreToBeat = nextScoreToBeat
        this.firstPlaceScore = firstPlaceScore
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encodeIfPresent(nextScoreToBeat, forKey = CodingKeys.nextScoreToBeat)
        container.encodeIfPresent(firstPlaceScore, forKey = CodingKeys.firstPlaceScore)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is TournamentGameplayScoreContext) return false
        return this.nextScoreToBeat == other.nextScoreToBeat && this.firstPlaceScore == other.firstPlaceScore
    }

    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, nextScoreToBeat)
        result = Hasher.combine(result, firstPlaceScore)
        return result
    }

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        nextScoreToBeat("nextScoreToBeat"),
        firstPlaceScore("firstPlaceScore");

        companion object {
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "nextScoreToBeat" -> CodingKeys.nextScoreToBeat
                    "firstPlaceScore" -> CodingKeys.firstPlaceScore
                    else -> null
                }
            }
        }
    }

    companion object: DecodableCompanion<TournamentGameplayScoreContext> {
        override fun init(from: Decoder): TournamentGameplayScoreContext = TournamentGameplayScoreContext(from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue)
    }
}
