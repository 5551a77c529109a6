package tetris.blitz.android

import kotlin.jvm.internal.Ref
import skip.foundation.Data
import skip.foundation.Date
import skip.foundation.JSONDecoder
import skip.foundation.JSONEncoder
import skip.foundation.StringEncoding
import skip.foundation.UserDefaults
import skip.lib.Array
import skip.lib.Dictionary
import skip.lib.InOut
import skip.lib.MainActor
import skip.lib.Set
import skip.lib.sref

/**
 * Which tournament occurrences the player joined from the menu, per save slot: the occurrence IDs, a
 * snapshot of each joined tournament (so ended ones can still be settled after they leave the
 * catalog), and the player IDs that took part in each. Kept in UserDefaults under slot keys, and
 * published to the notification poller as its acceptance snapshot.
 */
@Suppress("UNCHECKED_CAST")
internal class TournamentMenuAcceptanceStore {
    companion object {
        private const val archiveKey = "tournamentMenuAcceptance-v1"
        private const val participantsKey = "tournamentMenuParticipants-v1"
        private const val maximumParticipantsPerOccurrence = 8

        internal fun load(slot: Int = SaveSlotManager.shared.activeSlot): Set<String> = Set(loadArchive(slot).identifiers)

        internal fun loadTournamentSnapshots(slot: Int = SaveSlotManager.shared.activeSlot): Array<HostedTournament> =
            loadArchive(slot).tournaments.sorted { a, b -> compareTournaments(a, b) }

        /** Joins a tournament in the active slot; returns the stored IDs, which callers take as their new set. */
        internal fun save(acceptedOccurrenceIDs: Set<String>, tournament: HostedTournament): Set<String> {
            val slot = SaveSlotManager.shared.activeSlot
            val ids = Set(acceptedOccurrenceIDs)
            ids.insert(tournament.id)
            val snapshots = loadArchive(slot).tournaments.filter { it.id != tournament.id }
            snapshots.append(tournament)
            saveArchive(ids, snapshots, slot)
            return ids
        }

        /** Keeps every accepted ID; catalog copies of accepted tournaments replace their stored snapshots. */
        internal fun reconcileWithCatalog(tournaments: Array<HostedTournament>, acceptedOccurrenceIDs: Set<String>): Set<String> {
            val slot = SaveSlotManager.shared.activeSlot
            val ids = Set(acceptedOccurrenceIDs)
            ids.formUnion(load(slot))
            val refreshed = tournaments.filter { containsTournament(ids, it) }
            val refreshedIDs = Set(refreshed.map { it.id })
            val snapshots = loadArchive(slot).tournaments.filter { !refreshedIDs.contains(it.id) && ids.contains(it.id) }
            snapshots.append(contentsOf = refreshed)
            saveArchive(ids, snapshots, slot)
            return ids
        }

        /**
         * An accepted tournament shows until it ends; after that only while a successful, settled catalog
         * refresh still lists it, so its results and rewards stay reachable.
         */
        internal fun shouldShowAcceptedTournament(tournament: HostedTournament, acceptedOccurrenceIDs: Set<String>, catalogOccurrenceIDs: Set<String>, currentDate: Date, catalogIsCurrent: Boolean): Boolean {
            if (!containsTournament(acceptedOccurrenceIDs, tournament)) return false
            if (currentDate < tournament.endDate) return true
            return catalogIsCurrent && containsTournament(catalogOccurrenceIDs, tournament)
        }

        /** Reloads the active slot's acceptances after the save sync and republishes them to the poller. */
        internal suspend fun synchronizeWithCloud(): Set<String> = MainActor.run {
            val slot = SaveSlotManager.shared.activeSlot
            SaveGameSyncCoordinator.shared.synchronizeSlot(slot)
            refreshNotificationBridge()
            load(slot)
        }

        /** Writes the acceptance snapshot that the background poller reads for claim notifications. */
        internal fun refreshNotificationBridge() {
            val slot = SaveSlotManager.shared.activeSlot
            val ids = load(slot).sorted()
            val mappings = loadParticipantMappings(slot)
            val snapshot = TournamentNotificationAcceptanceSnapshot(accountPlayerID = TournamentPlayerIdentityStore.shared.currentProfile.playerID, saveSlot = slot, occurrenceIDs = ids, participantPlayerIDsByOccurrence = Dictionary(uniqueKeysWithValues = mappings.filter { ids.contains(it.element0) }))
            val defaults = UserDefaults.standard
            if (ids.isEmpty || !snapshot.hasValidParticipant) {
                defaults.removeObject(forKey = TournamentNotificationPolling.acceptancePreferenceKey)
                return
            }
            val text = skip.foundation.String(data = JSONEncoder().encode(snapshot), encoding = StringEncoding.utf8) ?: return
            defaults.set(text, forKey = TournamentNotificationPolling.acceptancePreferenceKey)
        }

        /** Remembers that a player ID played an occurrence in a slot (newest last, at most eight). */
        internal fun recordParticipantIdentity(playerID: String, tournament: HostedTournament, slot: Int) {
            val identity = TournamentParticipantIdentity(accountPlayerID = normalizedKey(playerID), saveSlot = slot)
            if (!identity.hasValidContract) return
            val mappingsRef = Ref.ObjectRef<Any?>()
            mappingsRef.element = loadParticipantMappings(slot)
            val mappings = InOut(IndexedSupplier(mappingsRef, 25) as () -> Dictionary<String, Array<String>>, SwitchFunction1(mappingsRef, 17) as (Dictionary<String, Array<String>>) -> Unit)
            val playerIDs = (mappings.value[tournament.id] ?: Array()).filter { it != identity.accountPlayerID }
            playerIDs.append(identity.accountPlayerID)
            mappings.value[tournament.id] = playerIDs.suffix(maximumParticipantsPerOccurrence)
            UserDefaults.standard.set(JSONEncoder().encode(TournamentParticipantMappingsArchive(mappings = mappings.value)), forKey = SaveSlotManager.shared.key(participantsKey, slot = slot))
            if (slot == SaveSlotManager.shared.activeSlot) refreshNotificationBridge()
        }

        /** Everyone who played the occurrence from this slot; nobody when no play was recorded. */
        internal fun participantIdentities(tournamentID: String, activeSaveSlot: Int): Array<TournamentParticipantIdentity> {
            val playerIDs = loadParticipantMappings(activeSaveSlot)[tournamentID] ?: return Array()
            return playerIDs.map { TournamentParticipantIdentity(accountPlayerID = it, saveSlot = activeSaveSlot) }.filter { it.hasValidContract }
        }

        private fun loadArchive(slot: Int): TournamentMenuAcceptanceArchive {
            val data = UserDefaults.standard.data(forKey = SaveSlotManager.shared.key(archiveKey, slot = slot))
            val archive = data?.let { try { JSONDecoder().decode(TournamentMenuAcceptanceArchive::class, from = it) } catch (_: Throwable) { null } }
            return archive ?: TournamentMenuAcceptanceArchive(identifiers = Array(), tournaments = Array())
        }

        private fun saveArchive(ids: Set<String>, tournaments: Array<HostedTournament>, slot: Int) {
            val archive = TournamentMenuAcceptanceArchive(identifiers = ids.sorted(), tournaments = tournaments.sorted { a, b -> compareTournaments(a, b) })
            UserDefaults.standard.set(JSONEncoder().encode(archive), forKey = SaveSlotManager.shared.key(archiveKey, slot = slot))
            SaveGameSyncCoordinator.shared.markSlotDirty(slot)
            if (slot == SaveSlotManager.shared.activeSlot) refreshNotificationBridge()
        }

        private fun loadParticipantMappings(slot: Int): Dictionary<String, Array<String>> {
            val data: Data = UserDefaults.standard.data(forKey = SaveSlotManager.shared.key(participantsKey, slot = slot)) ?: return Dictionary()
            return try { JSONDecoder().decode(TournamentParticipantMappingsArchive::class, from = data).mappings } catch (_: Throwable) { Dictionary() }
        }

        // Bodies of the lambdas above, which the dispatcher classes call.
        fun compareTournaments(lhs: HostedTournament, rhs: HostedTournament): Boolean = TournamentsPlaceholderView.sortsTournamentBefore(lhs, rhs)
        fun containsTournament(set: Set<String>, tournament: HostedTournament): Boolean = set.contains(tournament.id)
        fun keyMatches(slot: Int, key: String): Boolean = key == SaveSlotManager.shared.key(archiveKey, slot = slot)
        fun acceptanceKey(identity: TournamentParticipantIdentity): String = identity.participantID
        fun normalizedKey(key: String): String = key.trim()
        @JvmStatic fun dictionaryLambda0(ref: Ref.ObjectRef<Any?>, value: Dictionary<*, *>) { ref.element = value }
        @JvmStatic fun dictionaryLambda1(ref: Ref.ObjectRef<Any?>, value: Dictionary<*, *>) { ref.element = value }
        @JvmStatic fun dictionaryLambda2(ref: Ref.ObjectRef<Any?>, value: Dictionary<*, *>) { ref.element = value }
        @JvmStatic fun dictionaryLambda3(ref: Ref.ObjectRef<Any?>, value: Dictionary<*, *>) { ref.element = value }
        fun readAcceptedIDs(ref: Ref.ObjectRef<Any?>): Any? = ref.element
        fun readAcceptanceArchive(ref: Ref.ObjectRef<Any?>): Any? = ref.element
        fun readStoredAcceptances(ref: Ref.ObjectRef<Any?>): Any? = ref.element
        fun readPendingAcceptances(ref: Ref.ObjectRef<Any?>): Any? = ref.element
    }
}
