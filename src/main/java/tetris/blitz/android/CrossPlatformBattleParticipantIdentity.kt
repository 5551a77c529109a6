/*
 * Identifies a participant by account ID plus save slot, so one account can appear as several
 * distinct participants. participantID joins both values into one string key, and equals and
 * hashCode compare the same two fields. hasValidContract checks the ID and the slot range, which
 * neither constructor does.
 */
package tetris.blitz.android

import skip.lib.*
import skip.foundation.*

internal class CrossPlatformBattleParticipantIdentity: Codable {
    internal val accountPlayerID: String
    internal val saveSlot: Int

    constructor(accountPlayerID: String, saveSlot: Int) {
        this.accountPlayerID = accountPlayerID
        this.saveSlot = saveSlot
    }

    // Slots 1 through 5 inclusive are valid. A slot of 0, 6 or any negative number fails, as does
    // an ID made only of spaces or newlines.
    internal val hasValidContract: Boolean
        get() {
            if (accountPlayerID.trimmingCharacters(CharacterSet.whitespacesAndNewlines).isEmpty) {
                return false
            }
            if (saveSlot < minimumSaveSlot || saveSlot > maximumSaveSlot) {
                return false
            }
            return true
        }

    // For account "abc" in slot 3 this yields "abc#save-3". The string is built on every read and
    // is not validated, so an invalid identity still produces one.
    internal val participantID: String
        get() = "${accountPlayerID}#save-${saveSlot}"

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        accountPlayerID("accountPlayerID"),
        saveSlot("saveSlot");

        companion object {
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "accountPlayerID" -> CodingKeys.accountPlayerID
                    "saveSlot" -> CodingKeys.saveSlot
                    else -> null
                }
            }
        }
    }

    // Decoding accepts any Int slot and any string ID, and a missing key makes decode throw.
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        accountPlayerID = container.decode(String::class, forKey = CodingKeys.accountPlayerID)
        saveSlot = container.decode(Int::class, forKey = CodingKeys.saveSlot)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(accountPlayerID, forKey = CodingKeys.accountPlayerID)
        container.encode(saveSlot, forKey = CodingKeys.saveSlot)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is CrossPlatformBattleParticipantIdentity) return false
        return accountPlayerID == other.accountPlayerID && saveSlot == other.saveSlot
    }

    // Hashes exactly the fields that equals compares, so equal identities get equal hash codes
    // when used in sets or as dictionary keys.
    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, accountPlayerID)
        result = Hasher.combine(result, saveSlot)
        return result
    }

    companion object: DecodableCompanion<CrossPlatformBattleParticipantIdentity> {
        internal val minimumSaveSlot = 1
        internal val maximumSaveSlot = 5

        override fun init(from: Decoder): CrossPlatformBattleParticipantIdentity = CrossPlatformBattleParticipantIdentity(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
