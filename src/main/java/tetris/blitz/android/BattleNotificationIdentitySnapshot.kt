/*
 * Holds the account player ID, save slot and display name for a battle notification. Encodes and
 * decodes them with Skip's Codable under three fixed string keys. hasValidIdentity decides whether
 * the stored values form a usable identity. It relies on TournamentParticipantIdentity for the ID
 * format and the save-slot range, and on companion constants for UTF-8 size caps. Decoding goes
 * through the companion's init, which forwards to the Decoder constructor.
 */
package tetris.blitz.android

import skip.foundation.CharacterSet
import skip.foundation.trimmingCharacters
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

class BattleNotificationIdentitySnapshot: Codable {
    internal val accountPlayerID: String
    internal val saveSlot: Int
    internal val displayName: String

    constructor(accountPlayerID: String, saveSlot: Int, displayName: String) {
        this.accountPlayerID = accountPlayerID
        this.saveSlot = saveSlot
        this.displayName = displayName
    }

    /**
     * Computed on every access rather than stored. The ID, the slot and the trimmed name must all
     * pass for the result to be true.
     */
    internal val hasValidIdentity: Boolean
        get() {
            // Only the trimmed name is measured and scanned, so a name of only spaces or newlines
            // yields 0 bytes and fails.
            val trimmedName = displayName.trimmingCharacters(CharacterSet.whitespacesAndNewlines)
            // Limits count UTF-8 bytes, not characters: "é" counts 2, so a 96-byte cap may hold
            // fewer than 96 letters.
            val nameByteCount = trimmedName.encodeToByteArray().size
            // Bytes are compared unsigned so that control characters (0-31 and DEL) are rejected
            return TournamentParticipantIdentity.isValidAccountPlayerID(accountPlayerID) &&
                accountPlayerID.encodeToByteArray().size <= maximumAccountPlayerIDUTF8ByteCount &&
                saveSlot in TournamentParticipantIdentity.minimumSaveSlot..TournamentParticipantIdentity.maximumSaveSlot &&
                nameByteCount > 0 &&
                nameByteCount <= maximumDisplayNameUTF8ByteCount &&
                trimmedName.encodeToByteArray().all { (it.toInt() and 0xff).let { value -> value > 31 && value != 127 } }
        }

    /**
     * All three fields are compared as stored, including the untrimmed name, so "Ann" and "Ann "
     * are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is BattleNotificationIdentitySnapshot) return false
        return accountPlayerID == other.accountPlayerID && saveSlot == other.saveSlot && displayName == other.displayName
    }

    /**
     * The raw values equal the property names and are the keys written to and read from the
     * encoded form.
     */
    private enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        accountPlayerID("accountPlayerID"),
        saveSlot("saveSlot"),
        displayName("displayName");

        companion object {
            /**
             * Any string other than the three keys maps to null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "accountPlayerID" -> CodingKeys.accountPlayerID
                    "saveSlot" -> CodingKeys.saveSlot
                    "displayName" -> CodingKeys.displayName
                    else -> null
                }
            }
        }
    }

    /**
     * No validity check runs here, so a decoded snapshot may still have hasValidIdentity false.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.accountPlayerID = container.decode<String>(String::class, forKey = CodingKeys.accountPlayerID)
        this.saveSlot = container.decode<Int>(Int::class, forKey = CodingKeys.saveSlot)
        this.displayName = container.decode<String>(String::class, forKey = CodingKeys.displayName)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(accountPlayerID, forKey = CodingKeys.accountPlayerID)
        container.encode(saveSlot, forKey = CodingKeys.saveSlot)
        container.encode(displayName, forKey = CodingKeys.displayName)
    }

    companion object : DecodableCompanion<BattleNotificationIdentitySnapshot> {
        /**
         * Both caps are in UTF-8 bytes and are read only by hasValidIdentity.
         */
        internal val maximumAccountPlayerIDUTF8ByteCount = 160
        internal val maximumDisplayNameUTF8ByteCount = 96

        override fun init(from: Decoder): BattleNotificationIdentitySnapshot = BattleNotificationIdentitySnapshot(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue)
    }
}
