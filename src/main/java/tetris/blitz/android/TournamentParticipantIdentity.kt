/*
 * Identifies a tournament participant by an account player ID plus a save slot, and writes both
 * under fixed coding keys. From those two fields it derives a string ID and per-occurrence
 * tie-break digests. Neither constructor checks the values; hasValidContract applies the slot
 * range and the account ID rules in isValidAccountPlayerID. Equality, hashing and the derived ID
 * all depend on the same two fields.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Hasher
import skip.lib.Identifiable
import skip.lib.Int
import skip.lib.RawRepresentable
import skip.lib.arrayOf
import skip.lib.count
import skip.lib.hasPrefix
import skip.lib.isEmpty

class TournamentParticipantIdentity: Codable, Identifiable<String> {
    internal val accountPlayerID: String 
    internal val saveSlot: Int 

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

    /**
     * Decodes both keys as required, so a missing key makes decoding fail. Out-of-range slots or
     * malformed account IDs are accepted here and are only caught by hasValidContract.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        accountPlayerID= container.decode(String::class, forKey = CodingKeys.accountPlayerID)
        saveSlot = container.decode(Int::class, forKey = CodingKeys.saveSlot)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(accountPlayerID, forKey = CodingKeys.accountPlayerID)
        container.encode(saveSlot, forKey = CodingKeys.saveSlot)
    }

    /**
     * Stores the arguments unchanged; callers that need the contract enforced must check
     * hasValidContract afterwards.
     */
    constructor(accountPlayerID: String, saveSlot: Int) {
        this.accountPlayerID = accountPlayerID
        this.saveSlot = saveSlot
    }

    override fun equals(other: Any?): Boolean {
        if (other !is TournamentParticipantIdentity) return false
        return this.accountPlayerID == (other as TournamentParticipantIdentity).accountPlayerID && this.saveSlot == (other as TournamentParticipantIdentity).saveSlot
    }

    /**
     * Hashes the same two fields that equals compares, so equal identities always hash alike.
     */
    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, accountPlayerID)
        result = Hasher.combine(result, saveSlot)
        return result
    }

    /**
     * For account "gameCenter:x" in slot 3 this yields "tournament-participant-v1-", then the
     * digest of the account ID, a dash and "3".
     */
    internal val participantID: String
        get() = "tournament-participant-v1-${(TournamentDeterministicIdentifier.digest(accountPlayerID))}-${(saveSlot)}"

    override val id: String
        get() = participantID

    /**
     * Slots 1 through 5 pass, while 0 or 6 fail even when the account ID is well formed.
     */
    internal val hasValidContract: Boolean
        get() = Companion.isValidAccountPlayerID(accountPlayerID) && saveSlot.toInt() >= Companion.minimumSaveSlot && saveSlot.toInt() <= Companion.maximumSaveSlot

    /**
     * Joins the occurrence ID and the participant ID with a pipe before digesting, so the digest
     * input changes with each occurrence for the same participant.
     */
    internal fun tieBreakDigest(occurrenceID: String): String = TournamentDeterministicIdentifier.digest("${occurrenceID}|${participantID}")

    companion object: DecodableCompanion<TournamentParticipantIdentity> {
        internal val minimumSaveSlot = 1
        internal val maximumSaveSlot = 5
        internal val maximumAccountPlayerIDUTF8ByteCount = 255


        internal fun isValidAccountPlayerID(value: String): Boolean {
            val utf8Bytes = value.encodeToByteArray()
            val byteCount = utf8Bytes.size
            val providerBoundaries = arrayOf("installation:", "gameCenter:", "playGames:")
            // Rejects empty input, more than 255 UTF-8 bytes, or a value that does not start with
            // one of the three prefixes followed by at least one more character. "playGames:"
            // alone fails, while "playGames:a" passes this step.
            if (value.isEmpty || byteCount > Companion.maximumAccountPlayerIDUTF8ByteCount || !providerBoundaries.contains(where = { prefix -> value.hasPrefix(prefix) && value.count > prefix.count })) return false
            // Reject control characters
            for (byte in utf8Bytes) {
                // Masking with 0xff turns Kotlin's signed byte into 0–255, so bytes of multi-byte
                // UTF-8 characters (0x80 and above) are not taken as control codes. Only ASCII
                // 0x00–0x1F and DEL are rejected.
                val code = Int(byte) and 0xff
                if (code <= 0x1f || code == 0x7f) {
                    return false
                }
            }

            return true
        }

        override fun init(from: Decoder): TournamentParticipantIdentity = TournamentParticipantIdentity(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
