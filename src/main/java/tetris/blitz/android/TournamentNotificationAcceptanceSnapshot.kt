/*
 * Stores a tournament notification acceptance: the accepting account player ID, its save slot, the
 * occurrence IDs being accepted, and an optional per-occurrence list of participant player IDs. It
 * reads and writes these four values through skip.lib keyed containers. The occurrences are read
 * as an unkeyed list, and the participant map is read with dictionary coding keys.
 * participantIdentities works out the player IDs for one occurrence, falling back to the account
 * alone. It pairs each ID with the snapshot's save slot and keeps only identities whose
 * hasValidContract is true. hasValidParticipant checks the account ID and slot on their own,
 * against TournamentParticipantIdentity's rules.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Dictionary
import skip.lib.DictionaryCodingKey
import skip.lib.Encoder
import skip.lib.RawRepresentable
import skip.lib.arrayOf
import skip.lib.filter
import skip.lib.sref
import java.util.ArrayList

// MARK: - Acceptance snapshot

/**
 * The accepting tournament account and save slot, together with the occurrences whose
 * notifications are being accepted.
 */
internal class TournamentNotificationAcceptanceSnapshot: Codable {
    internal val accountPlayerID: String
    internal val saveSlot: Int
    /**
     * Occurrences covered by this acceptance.
     */
    internal val occurrenceIDs: Array<String>
    /**
     * Optional participant player IDs per occurrence.  When an occurrence has no entry, the
     * accepting account is its sole participant.
     */
    internal val participantPlayerIDsByOccurrence: Dictionary<String, Array<String>>

    /**
     * The participant map defaults to empty, so unless a caller supplies entries, every occurrence
     * resolves to the accepting account alone.
     */
    constructor(accountPlayerID: String, saveSlot: Int, occurrenceIDs: Array<String>, participantPlayerIDsByOccurrence: Dictionary<String, Array<String>> = Dictionary()) {
        this.accountPlayerID = accountPlayerID
        this.saveSlot = saveSlot
        this.occurrenceIDs = occurrenceIDs.sref()
        this.participantPlayerIDsByOccurrence = participantPlayerIDsByOccurrence.sref()
    }

    /**
     * Raw values are the key strings used in encoded data, so renaming a case changes the stored
     * format.
     */
    internal enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        accountPlayerID("accountPlayerID"),
        saveSlot("saveSlot"),
        occurrenceIDs("occurrenceIDs"),
        participantPlayerIDsByOccurrence("participantPlayerIDsByOccurrence");

        companion object {
            /**
             * Any string other than the four key names yields null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "accountPlayerID" -> CodingKeys.accountPlayerID
                    "saveSlot" -> CodingKeys.saveSlot
                    "occurrenceIDs" -> CodingKeys.occurrenceIDs
                    "participantPlayerIDsByOccurrence" -> CodingKeys.participantPlayerIDsByOccurrence
                    else -> null
                }
            }
        }
    }

    /**
     * Each key is read with decode, not decodeIfPresent, which matches encode always writing all
     * four keys, including an empty participant map.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.accountPlayerID = container.decode(String::class, forKey = CodingKeys.accountPlayerID)
        this.saveSlot = container.decode(Int::class, forKey = CodingKeys.saveSlot)
        // Occurrence IDs are decoded one element at a time until isAtEnd, which keeps their
        // encoded order.
        val nestedloop_container = container.nestedUnkeyedContainer(forKey = CodingKeys.occurrenceIDs)
        val nestedloop_list = ArrayList<String>()
        while (!nestedloop_container.isAtEnd) {
            nestedloop_list.add(nestedloop_container.decode(String::class))
        }
        this.occurrenceIDs = Array(nestedloop_list, nocopy = true)
        val participantsContainer = container.nestedContainer(keyedBy = DictionaryCodingKey::class, forKey = CodingKeys.participantPlayerIDsByOccurrence)
        var participants = Dictionary<String, Array<String>>()
        // Each dictionary key's string value becomes an occurrence ID, mapped to its decoded array
        // of player IDs.
        for (key in participantsContainer.allKeys) {
            participants[key.stringValue] = participantsContainer.decode(Array::class, String::class, forKey = key)
        }
        this.participantPlayerIDsByOccurrence = participants
    }

    override fun encode(`to`: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(accountPlayerID, forKey = CodingKeys.accountPlayerID)
        container.encode(saveSlot, forKey = CodingKeys.saveSlot)
        container.encode(occurrenceIDs, forKey = CodingKeys.occurrenceIDs)
        // Always written, even when empty.
        container.encodeAsDictionary(participantPlayerIDsByOccurrence, forKey = CodingKeys.participantPlayerIDsByOccurrence)
    }

    /**
     * The participant map takes part in equality.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is TournamentNotificationAcceptanceSnapshot) return false
        // Arrays compare element by element, so the same occurrence IDs in a different order make
        // two snapshots unequal.
        return this.accountPlayerID == other.accountPlayerID && this.saveSlot == other.saveSlot && this.occurrenceIDs == other.occurrenceIDs && this.participantPlayerIDsByOccurrence == other.participantPlayerIDsByOccurrence
    }

    internal val hasValidParticipant: Boolean
        get() {
            // Both slot bounds are inclusive, so slots equal to minimumSaveSlot or maximumSaveSlot
            // pass.
            return TournamentParticipantIdentity.isValidAccountPlayerID(accountPlayerID) && saveSlot >= TournamentParticipantIdentity.minimumSaveSlot && saveSlot <= TournamentParticipantIdentity.maximumSaveSlot
        }

    /**
     * Example: with account "acc", slot 2 and map {"o1": ["a","b"]}, "o1" gives identities (a,2)
     * and (b,2), and "o2" gives (acc,2), minus any that fail hasValidContract.
     */
    internal fun participantIdentities(for_: String): Array<TournamentParticipantIdentity> {
        // The fallback applies only when the key is absent. An entry holding an empty array yields
        // no identities, not the account.
        val ids = (participantPlayerIDsByOccurrence[for_] ?: arrayOf(accountPlayerID)).sref()
        // Invalid identities are dropped, so the result can be shorter than the ID list, or empty.
        return ids.map({ makeParticipantIdentity(this, it) }).filter({ hasValidContract(it) })
    }

    companion object: DecodableCompanion<TournamentNotificationAcceptanceSnapshot> {
        /**
         * Every participant shares the snapshot's save slot; only the player ID varies.
         */
        @JvmStatic
        fun makeParticipantIdentity(snapshot: TournamentNotificationAcceptanceSnapshot, playerID: String): TournamentParticipantIdentity = TournamentParticipantIdentity(playerID, snapshot.saveSlot)

        @JvmStatic
        fun hasValidContract(identity: TournamentParticipantIdentity): Boolean = identity.hasValidContract

        /**
         * Lets generic decoding code build a snapshot through the companion, which forwards to the
         * Decoder constructor.
         */
        override fun init(from: Decoder): TournamentNotificationAcceptanceSnapshot = TournamentNotificationAcceptanceSnapshot(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
