/*
 * Describes one battle for notification purposes: its ID, its BattleNotificationPhase and an
 * optional opponent name, and converts it to and from keyed Codable form. encode and the Decoder
 * constructor use the same three CodingKeys, so a value written by one reads back through the
 * other. equals compares all three fields, so two observations are equal only when ID, phase and
 * opponent name all match.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

internal class BattleNotificationObservation : Codable {
    internal val battleID: String
    internal val phase: BattleNotificationPhase
    internal val opponentName: String?

    constructor(battleID: String, phase: BattleNotificationPhase, opponentName: String? = null) {
        this.battleID = battleID
        this.phase = phase
        this.opponentName = opponentName
    }

    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.battleID = container.decode(String::class, forKey = CodingKeys.battleID)
        this.phase = container.decode(BattleNotificationPhase::class, forKey = CodingKeys.phase)
        // A missing opponentName key decodes to null instead of throwing, unlike battleID and
        // phase, which must be present.
        this.opponentName = container.decodeIfPresent(String::class, forKey = CodingKeys.opponentName)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(battleID, forKey = CodingKeys.battleID)
        container.encode(phase, forKey = CodingKeys.phase)
        // A null opponentName leaves the key out of the output entirely, and decodeIfPresent above
        // reads that absence back as null.
        container.encodeIfPresent(opponentName, forKey = CodingKeys.opponentName)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is BattleNotificationObservation) return false
        return battleID == other.battleID && phase == other.phase && opponentName == other.opponentName
    }

    /**
     * Decoding reaches this companion to build instances, and it forwards to the Decoder
     * constructor.
     */
    internal companion object : DecodableCompanion<BattleNotificationObservation> {
        override fun init(from: Decoder): BattleNotificationObservation = BattleNotificationObservation(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }

    internal enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null) : CodingKey, RawRepresentable<String> {
        battleID("battleID"),
        phase("phase"),
        opponentName("opponentName");

        companion object {
            /**
             * Any key name other than the three listed maps to null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "battleID" -> CodingKeys.battleID
                    "phase" -> CodingKeys.phase
                    "opponentName" -> CodingKeys.opponentName
                    else -> null
                }
            }
        }
    }
}
