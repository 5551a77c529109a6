/*
 * Serializes the "claimRankedMysteryBox" relay request, which names a record, a quest and the
 * claiming player's identity. The constructor fixes the three values. encode writes them, after
 * the constant action string, into one keyed container keyed by CodingKeys. All three fields are
 * required, so the output always has four entries.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.Encodable
import skip.lib.Encoder
import skip.lib.RawRepresentable

internal class RandomBattleRelayRankedMysteryBoxRequest: Encodable {
    internal constructor(recordName: String, questID: String, identity: RandomBattleRelayIdentity) {
        this.recordName = recordName
        this.questID = questID
        this.identity = identity
    }

    /**
     * This is the same for every instance and is encoded under "action" so the receiver can tell
     * this request from the other relay requests.
     */
    internal val action = "claimRankedMysteryBox"

    internal val recordName: String

    internal val questID: String

    internal val identity: RandomBattleRelayIdentity

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        action("action"),
        recordName("recordName"),
        questID("questID"),
        identity("identity");

        companion object {
            /**
             * Returns the case whose raw value equals the name, or null when none of the four
             * match.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "action" -> CodingKeys.action
                    "recordName" -> CodingKeys.recordName
                    "questID" -> CodingKeys.questID
                    "identity" -> CodingKeys.identity
                    else -> null
                }
            }
        }
    }

    /**
     * Each field is written with encode rather than encodeIfPresent, because none of them is
     * optional.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(action, forKey = CodingKeys.action)
        container.encode(recordName, forKey = CodingKeys.recordName)
        container.encode(questID, forKey = CodingKeys.questID)
        container.encode(identity, forKey = CodingKeys.identity)
    }

    companion object {
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
