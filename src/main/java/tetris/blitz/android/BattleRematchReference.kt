/*
 * Holds the three values that identify a rematch request: the earlier battle's record name, the
 * opponent's player ID and the request time in milliseconds. These values are written to and read
 * from a keyed container under CodingKeys, whose raw strings match the property names. Decoding
 * enters through the companion's init(from:), which calls the Decoder constructor, and encode(to:)
 * writes the same three keys back.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

class BattleRematchReference: Codable {
    internal val originalBattleRecordName: String
    internal val opponentPlayerID: String
    internal val requestedAtMilliseconds: Long

    constructor(originalBattleRecordName: String, opponentPlayerID: String, requestedAtMilliseconds: Long) {
        this.originalBattleRecordName = originalBattleRecordName
        this.opponentPlayerID = opponentPlayerID
        this.requestedAtMilliseconds = requestedAtMilliseconds
    }

    /**
     * kind is computed rather than stored, so it is never encoded and every instance reports
     * rematch whatever its fields hold.
     */
    internal val kind: BattleRankedMatchKind
        get() {
            return BattleRankedMatchKind.rematch
        }


    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        originalBattleRecordName("originalBattleRecordName"),
        opponentPlayerID("opponentPlayerID"),
        requestedAtMilliseconds("requestedAtMilliseconds");

        override val debugDescription: String
            get() = super<CodingKey>.debugDescription

        override val description: String
            get() = super<CodingKey>.description

        override val intValue: Int?
            get() = super<CodingKey>.intValue

        override val stringValue: String
            get() = super<CodingKey>.stringValue

        companion object {

            /**
             * Maps a raw key string back to its case by exact match; any other string returns
             * null.
             */
            fun init(rawValue: String): CodingKeys? {
                when (rawValue) {
                    "originalBattleRecordName" -> return originalBattleRecordName
                    "opponentPlayerID" -> return opponentPlayerID
                    "requestedAtMilliseconds" -> return requestedAtMilliseconds
                }
                return null
            }
        }
    }

    /**
     * Each key is read with a non-optional decode, so all three must be present in the input for
     * the constructor to finish.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.originalBattleRecordName = container.decode(String::class, forKey = CodingKeys.originalBattleRecordName)
        this.opponentPlayerID = container.decode(String::class, forKey = CodingKeys.opponentPlayerID)
        this.requestedAtMilliseconds = container.decode(Long::class, forKey = CodingKeys.requestedAtMilliseconds)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(originalBattleRecordName, forKey = CodingKeys.originalBattleRecordName)
        container.encode(opponentPlayerID, forKey = CodingKeys.opponentPlayerID)
        container.encode(requestedAtMilliseconds, forKey = CodingKeys.requestedAtMilliseconds)
    }

    /**
     * Two references are equal only when the battle name, the opponent ID and the millisecond
     * timestamp all match.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is BattleRematchReference) return false
        return originalBattleRecordName == other.originalBattleRecordName && opponentPlayerID == other.opponentPlayerID && requestedAtMilliseconds == other.requestedAtMilliseconds
    }

    companion object: DecodableCompanion<BattleRematchReference> {
        override fun init(from: Decoder): BattleRematchReference = BattleRematchReference(from = from)

        /**
         * This private helper lets CodingKeys(rawValue) be called like a constructor by passing
         * the string to CodingKeys.init.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue)
    }}
