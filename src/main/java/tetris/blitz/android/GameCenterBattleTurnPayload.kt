/*
 * Holds one player's result for a battle turn as a serializable value: identity, score, lines
 * cleared, multiplier, power-ups, finisher, send time and an optional replay reference. A value is
 * built either by the memberwise constructor or by decoding a keyed container. It is written back
 * out by encode. Decoding and encoding share the CodingKeys strings, so both sides read and write
 * the same field names. The three optional fields are written only when non-null and read as null
 * when absent, while powerupsUsed must be present. Equality compares all eleven fields.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable
import skip.lib.sref

internal class GameCenterBattleTurnPayload: Codable {
    internal val playerID: String
    internal val playerName: String
    internal val score: Long
    internal val linesCleared: Int
    internal val finalMultiplier: Double
    /**
     * Null is distinct from an empty list here: null comes from a missing key or an explicit null,
     * while an empty array in the payload decodes to an empty list.
     */
    internal val equippedPowerups: Array<PowerupType>?
    internal val powerupsUsed: Array<PowerupType>
    /**
     * Null when no finisher was used; encode then omits the key entirely.
     */
    internal val finisherUsed: FinisherType?
    internal val finisherPoints: Long
    internal val sentAt: Date
    internal val replayReference: MatchReplayRemoteReference?

    private enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        // These raw strings are the field names in the payload, so changing one stops existing
        // payloads from decoding that field.
        playerID("playerID"),
        playerName("playerName"),
        score("score"),
        linesCleared("linesCleared"),
        finalMultiplier("finalMultiplier"),
        equippedPowerups("equippedPowerups"),
        powerupsUsed("powerupsUsed"),
        finisherUsed("finisherUsed"),
        finisherPoints("finisherPoints"),
        sentAt("sentAt"),
        replayReference("replayReference");

        companion object {
            /**
             * Maps a field name back to its key and returns null for any unknown string, so a case
             * added above must also be added here.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "playerID" -> CodingKeys.playerID
                    "playerName" -> CodingKeys.playerName
                    "score" -> CodingKeys.score
                    "linesCleared" -> CodingKeys.linesCleared
                    "finalMultiplier" -> CodingKeys.finalMultiplier
                    "equippedPowerups" -> CodingKeys.equippedPowerups
                    "powerupsUsed" -> CodingKeys.powerupsUsed
                    "finisherUsed" -> CodingKeys.finisherUsed
                    "finisherPoints" -> CodingKeys.finisherPoints
                    "sentAt" -> CodingKeys.sentAt
                    "replayReference" -> CodingKeys.replayReference
                    else -> null
                }
            }
        }
    }

    /**
     * Only the three optional fields have defaults, so callers must pass every other value
     * explicitly.
     */
    internal constructor(playerID: String, playerName: String, score: Long, linesCleared: Int, finalMultiplier: Double, equippedPowerups: Array<PowerupType>? = null, powerupsUsed: Array<PowerupType>, finisherUsed: FinisherType? = null, finisherPoints: Long, sentAt: Date, replayReference: MatchReplayRemoteReference? = null) {
        this.playerID = playerID
        this.playerName = playerName
        this.score = score
        this.linesCleared = linesCleared
        this.finalMultiplier = finalMultiplier
        this.equippedPowerups = equippedPowerups.sref()
        this.powerupsUsed = powerupsUsed.sref()
        this.finisherUsed = finisherUsed
        this.finisherPoints = finisherPoints
        this.sentAt = sentAt.sref()
        this.replayReference = replayReference
    }

    /**
     * Fields are read in declaration order, and a missing or mistyped required key fails the whole
     * decode.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        playerID = container.decode(String::class, forKey = CodingKeys.playerID)
        playerName = container.decode(String::class, forKey = CodingKeys.playerName)
        score = container.decode(Long::class, forKey = CodingKeys.score)
        linesCleared = container.decode(Int::class, forKey = CodingKeys.linesCleared)
        finalMultiplier = container.decode(Double::class, forKey = CodingKeys.finalMultiplier)
        // Optional list: decoded element by element from a nested unkeyed container when present and not null
        equippedPowerups = if (container.contains(CodingKeys.equippedPowerups) && !container.decodeNil(forKey = CodingKeys.equippedPowerups)) {
            val _array = container.nestedUnkeyedContainer(forKey = CodingKeys.equippedPowerups)
            val _elements = ArrayList<PowerupType>()
            // Each decode advances the unkeyed cursor, so the loop ends once every element is
            // consumed; for example, a two-element array gives a two-element list.
            while (!_array.isAtEnd) {
                _elements.add(_array.decode(PowerupType::class))
            }
            Array(_elements, true)
        } else null
        // Unlike equippedPowerups, this key is required, and asking for a nested container under a
        // missing key fails the decode.
        val _usedArray = container.nestedUnkeyedContainer(forKey = CodingKeys.powerupsUsed)
        val _usedElements = ArrayList<PowerupType>()
        while (!_usedArray.isAtEnd) {
            _usedElements.add(_usedArray.decode(PowerupType::class))
        }
        powerupsUsed = Array(_usedElements, true)
        // decodeIfPresent returns null when the key is absent, matching encodeIfPresent in encode.
        finisherUsed = container.decodeIfPresent(FinisherType::class, forKey = CodingKeys.finisherUsed)
        finisherPoints = container.decode(Long::class, forKey = CodingKeys.finisherPoints)
        sentAt = container.decode(Date::class, forKey = CodingKeys.sentAt)
        replayReference = container.decodeIfPresent(MatchReplayRemoteReference::class, forKey = CodingKeys.replayReference)
    }

    /**
     * Writes the same keys that the decoding constructor reads; each encodeIfPresent skips its key
     * when the value is null.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(playerID, forKey = CodingKeys.playerID)
        container.encode(playerName, forKey = CodingKeys.playerName)
        container.encode(score, forKey = CodingKeys.score)
        container.encode(linesCleared, forKey = CodingKeys.linesCleared)
        container.encode(finalMultiplier, forKey = CodingKeys.finalMultiplier)
        container.encodeIfPresent(equippedPowerups, forKey = CodingKeys.equippedPowerups)
        container.encode(powerupsUsed, forKey = CodingKeys.powerupsUsed)
        container.encodeIfPresent(finisherUsed, forKey = CodingKeys.finisherUsed)
        container.encode(finisherPoints, forKey = CodingKeys.finisherPoints)
        container.encode(sentAt, forKey = CodingKeys.sentAt)
        container.encodeIfPresent(replayReference, forKey = CodingKeys.replayReference)
    }

    /**
     * Compares every stored field with ==, including the optional lists and sentAt, so two
     * payloads are equal only when all eleven fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is GameCenterBattleTurnPayload) return false
        return playerID == other.playerID && playerName == other.playerName && score == other.score && linesCleared == other.linesCleared && finalMultiplier == other.finalMultiplier && equippedPowerups == other.equippedPowerups && powerupsUsed == other.powerupsUsed && finisherUsed == other.finisherUsed && finisherPoints == other.finisherPoints && sentAt == other.sentAt && replayReference == other.replayReference
    }

    /**
     * Lets generic decoding code create an instance through init(from) without calling the
     * constructor directly.
     */
    companion object : DecodableCompanion<GameCenterBattleTurnPayload> {
        override fun init(from: Decoder): GameCenterBattleTurnPayload = GameCenterBattleTurnPayload(from)

        /**
         * Wraps CodingKeys.init in a function named after the type and returns null for unknown
         * names.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
