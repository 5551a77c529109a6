/*
 * Tracks, per save slot, which tournament reward claims and grants have been paid, so that a
 * second delivery of either returns alreadyApplied. deliver validates the claim, replays any
 * leftover pending transactions and builds a new transaction from the current balances. apply then
 * sets the economy to that transaction's absolute targets. finalize moves the claim from pending
 * to the applied claim and grant lists and flags the slot dirty. Because apply writes targets
 * rather than adding amounts, replaying an interrupted transaction sets the same values again
 * instead of paying twice. Every read and write of a slot's file goes through loadArchive and
 * saveArchive.
 */
package tetris.blitz.android

import kotlin.jvm.internal.Ref
import skip.foundation.Data
import skip.foundation.Date
import skip.foundation.FileManager
import skip.foundation.JSONDecoder
import skip.foundation.JSONEncoder
import skip.foundation.URL
import skip.lib.Array
import skip.lib.Dictionary
import skip.lib.InOut
import skip.lib.Set
import skip.lib.sref

/**
 * Pays claimed tournament rewards into a save slot exactly once. A transaction with absolute targets
 * is written before the economy is touched, so a crash between the two is repaired by replaying it.
 * One JSON archive per slot under Application Support.
 */
@Suppress("UNCHECKED_CAST")
internal class TournamentRewardDeliveryStore {
    /**
     * Folder holding the per-slot archive files. saveArchive creates it if it is missing.
     */
    private val directoryURL: URL
    /**
     * Called with a slot number after deliver's duplicate-grant path and after finalize save the
     * archive. The shared store forwards the call to SaveGameSyncCoordinator.
     */
    private val markSlotDirty: (Int) -> Unit

    /**
     * Backs shared. Archives go under Application Support in TournamentRewards, and changed slots
     * are reported to SaveGameSyncCoordinator.
     */
    private constructor() {
        directoryURL = URL.applicationSupportDirectory.appendingPathComponent(directoryName, isDirectory = true)
        markSlotDirty = { notifySlotDirty(it) }
    }

    /** Stores built on another directory notify nobody of changed slots unless told to. */
    constructor(directoryURL: URL, markSlotDirty: (Int) -> Unit = { ignoreSlotDirty(it) }) {
        this.directoryURL = directoryURL.sref()
        this.markSlotDirty = markSlotDirty
    }

    /**
     * Overload that reads and writes the live economy of goldStore.
     */
    internal fun deliver(result: TournamentRewardClaim, goldStore: GoldStore, preparedAt: Date = Date.now): TournamentRewardDeliveryResult =
        deliver(result, economy = TournamentRewardEconomyAccess.live(goldStore), preparedAt = preparedAt)

    internal fun deliver(result: TournamentRewardClaim, economy: TournamentRewardEconomyAccess, preparedAt: Date = Date.now): TournamentRewardDeliveryResult {
        val claim = result
        validateIdentity(claim)
        val saveSlot = claim.participant.saveSlot
        // A pending transaction for this claim must be the same delivery, not a different payout.
        loadArchive(saveSlot).pendingTransactions.first { matchesClaim(claim, it) }?.let { existing ->
            if (!transactionMatches(existing, claim)) throw TournamentRewardDeliveryError.preparedTransactionConflict
        }
        // Any pending transactions are replayed first. If this very claim was left pending by a
        // crash, it is applied and finalized here, and the contains check below then returns
        // alreadyApplied instead of paying again.
        recoverPendingDeliveries(saveSlot, economy)
        // The archive is reloaded after recovery. state wraps archiveRef in a getter and setter
        // pair, so normalizeAppliedIdentifiers can reassign the archive's arrays through it.
        val archiveRef = Ref.ObjectRef<Any?>()
        archiveRef.element = loadArchive(saveSlot)
        val state = InOut(IndexedSupplier(archiveRef, 29) as () -> TournamentRewardDeliveryArchive, SwitchFunction1(archiveRef, 21) as (TournamentRewardDeliveryArchive) -> Unit)
        if (state.value.appliedClaimRecordNames.contains(claim.recordName)) {
            return TournamentRewardDeliveryResult.alreadyApplied
        }
        // Another claim of the same grant already paid: record this one without paying again.
        if (state.value.appliedGrantRecordNames.contains(claim.grantRecordName)) {
            // Example: claim B arrives after claim A of grant G was applied. B's name is added to
            // the applied claims and nothing is paid.
            state.value.appliedClaimRecordNames.append(claim.recordName)
            normalizeAppliedIdentifiers(state)
            saveArchive(state.value, saveSlot)
            markSlotDirty(saveSlot)
            return TournamentRewardDeliveryResult.alreadyApplied
        }
        // Targets are computed from the balances after recovery, so any transaction replayed above
        // is already counted.
        val transaction = prepareTransaction(claim, economy, preparedAt)
        state.value.pendingTransactions.append(transaction)
        // The transaction is saved as pending before apply touches the economy. If apply throws,
        // the transaction stays pending for recoverPendingDeliveries to replay.
        saveArchive(state.value, saveSlot)
        apply(transaction, economy)
        // finalize reloads the archive from disk rather than using state, so it sees the file that
        // was just saved.
        finalize(transaction)
        return TournamentRewardDeliveryResult.applied
    }

    internal fun recoverPendingDeliveries(slot: Int, grantGold: GoldStore) = recoverPendingDeliveries(slot, economy = TournamentRewardEconomyAccess.live(grantGold))

    /**
     * The slot is loaded once and that copy is walked, while each finalize reloads and rewrites
     * the file itself. A transaction that fails validation throws and stops the loop, which leaves
     * it and any later ones pending.
     */
    internal fun recoverPendingDeliveries(slot: Int, economy: TournamentRewardEconomyAccess) {
        validateSaveSlot(slot)
        for (transaction in loadArchive(slot).pendingTransactions.sref()) {
            validatePreparedTransaction(transaction, expectedSaveSlot = slot)
            apply(transaction, economy)
            finalize(transaction)
        }
    }

    /**
     * Builds deltas and absolute targets from the economy's current values. For example, 500 gold
     * now and a payout of 100 gives goldDelta 100 and goldTarget 600. Each finisher counts as one
     * item. An unselectable powerup or finisher, or a total past Int.MAX_VALUE, throws before
     * anything is saved.
     */
    private fun prepareTransaction(claim: TournamentRewardClaim, economy: TournamentRewardEconomyAccess, preparedAt: Date): TournamentRewardDeliveryTransaction {
        val saveSlot = claim.participant.saveSlot
        val payout = claim.payout
        val powerupDeltas = Dictionary<String, Long>()
        val powerupTargets = Dictionary<String, Int>()
        for (entry in payout.powerups) {
            val id = entry.element0.rawValue
            val type = selectablePowerup(id)
            powerupDeltas[id] = entry.element1
            powerupTargets[id] = targetValue(economy.powerupQuantityForSlot(type, saveSlot), entry.element1)
        }
        val finisherDeltas = Dictionary<String, Long>()
        val finisherTargets = Dictionary<String, Int>()
        for (finisher in payout.finishers) {
            val type = selectableFinisher(finisher.rawValue)
            finisherDeltas[finisher.rawValue] = 1L
            finisherTargets[finisher.rawValue] = targetValue(economy.finisherQuantityForSlot(type, saveSlot), 1L)
        }
        return TournamentRewardDeliveryTransaction(claimRecordName = claim.recordName, grantRecordName = claim.grantRecordName, occurrenceID = claim.occurrenceID, accountPlayerID = claim.participant.accountPlayerID, saveSlot = saveSlot, claimedAt = claim.claimedAt, preparedAt = preparedAt, goldDelta = payout.gold, shardDelta = payout.shards, powerupQuantityDeltas = powerupDeltas, finisherQuantityDeltas = finisherDeltas, goldTarget = targetValue(economy.goldForSlot(saveSlot), payout.gold), shardTarget = targetValue(economy.standardShardsForSlot(saveSlot), payout.shards), powerupQuantityTargets = powerupTargets, finisherQuantityTargets = finisherTargets)
    }

    /**
     * Running this twice for the same transaction leaves the same balances, because it sets values
     * rather than adding. The transaction is validated again here because it may come from the
     * file on disk.
     */
    private fun apply(transaction: TournamentRewardDeliveryTransaction, economy: TournamentRewardEconomyAccess) {
        validatePreparedTransaction(transaction, expectedSaveSlot = transaction.saveSlot)
        val saveSlot = transaction.saveSlot
        economy.setGoldForSlot(transaction.goldTarget, saveSlot)
        economy.setStandardShardsForSlot(transaction.shardTarget, saveSlot)
        // Sorted keys make a replay write items in the same order.
        transaction.powerupQuantityTargets.keys.sorted().forEach { id ->
            economy.setPowerupQuantityForSlot(selectablePowerup(id), transaction.powerupQuantityTargets[id]!!, saveSlot)
        }
        // Sorting the keys gives finishers the same fixed write order as powerups.
        transaction.finisherQuantityTargets.keys.sorted().forEach { id ->
            economy.setFinisherQuantityForSlot(selectableFinisher(id), transaction.finisherQuantityTargets[id]!!, saveSlot)
        }
    }

    /**
     * On success, the pending entry is removed and both the claim and grant names are recorded as
     * applied. The archive is then saved, and the slot is flagged dirty only after that save.
     */
    private fun finalize(transaction: TournamentRewardDeliveryTransaction) {
        val archiveRef = Ref.ObjectRef<Any?>()
        archiveRef.element = loadArchive(transaction.saveSlot)
        val state = InOut(RewardDeliveryFunction0(archiveRef, 1) as () -> TournamentRewardDeliveryArchive, SwitchFunction1(archiveRef, 22) as (TournamentRewardDeliveryArchive) -> Unit)
        // Gone but applied means another path already finalized it.
        if (!state.value.pendingTransactions.contains(transaction)) {
            if (state.value.appliedClaimRecordNames.contains(transaction.claimRecordName)) return
            throw TournamentRewardDeliveryError.preparedTransactionConflict
        }
        state.value.pendingTransactions.removeAll(TournamentRewardDeliveryPredicate(0, transaction) as (TournamentRewardDeliveryTransaction) -> Boolean)
        state.value.appliedClaimRecordNames.append(transaction.claimRecordName)
        state.value.appliedGrantRecordNames.append(transaction.grantRecordName)
        normalizeAppliedIdentifiers(state)
        saveArchive(state.value, transaction.saveSlot)
        markSlotDirty(transaction.saveSlot)
    }

    /**
     * Rejects a bad claim before any archive or economy access. The slot must be in range, all
     * three names must be non-empty and the participant's contract must be valid. recordName must
     * also equal the name derived from grantRecordName. Negative gold or shards, any cosmetic, or
     * a powerup or finisher outside the selectable cases also throws.
     */
    private fun validateIdentity(claim: TournamentRewardClaim) {
        validateSaveSlot(claim.participant.saveSlot)
        if (claim.recordName.isEmpty() || claim.grantRecordName.isEmpty() || claim.occurrenceID.isEmpty() || !claim.participant.hasValidContract || claim.recordName != TournamentRewardClaim.recordName(claim.grantRecordName)) {
            throw TournamentRewardDeliveryError.invalidClaimIdentity
        }
        if (claim.payout.gold < 0L || claim.payout.shards < 0L) throw TournamentRewardDeliveryError.negativeReward
        if (!claim.payout.cosmetics.isEmpty) throw TournamentRewardDeliveryError.unsupportedCosmetic(claim.payout.cosmetics[0])
        claim.payout.powerups.keys.forEach { selectablePowerup(it.rawValue) }
        claim.payout.finishers.forEach { selectableFinisher(it.rawValue) }
    }

    /**
     * Checks a stored transaction: its slot must match, its names must be non-empty, no delta or
     * target may be negative, and every delta key needs a target. All failures throw
     * preparedTransactionConflict.
     */
    private fun validatePreparedTransaction(transaction: TournamentRewardDeliveryTransaction, expectedSaveSlot: Int) {
        validateSaveSlot(expectedSaveSlot)
        if (transaction.saveSlot != expectedSaveSlot || transaction.claimRecordName.isEmpty() || transaction.grantRecordName.isEmpty() || transaction.goldDelta < 0L || transaction.shardDelta < 0L || transaction.goldTarget < 0 || transaction.shardTarget < 0 || transaction.powerupQuantityDeltas.count != transaction.powerupQuantityTargets.count || transaction.finisherQuantityDeltas.count != transaction.finisherQuantityTargets.count) {
            throw TournamentRewardDeliveryError.preparedTransactionConflict
        }
        // A delta key with no target reads as -1 and fails. For example, deltas {a: 2} with
        // targets {b: 5} pass the count check above but throw here.
        for (entry in transaction.powerupQuantityDeltas) {
            if (entry.element1 < 0L || (transaction.powerupQuantityTargets[entry.element0] ?: -1) < 0) throw TournamentRewardDeliveryError.preparedTransactionConflict
        }
        for (entry in transaction.finisherQuantityDeltas) {
            if (entry.element1 < 0L || (transaction.finisherQuantityTargets[entry.element0] ?: -1) < 0) throw TournamentRewardDeliveryError.preparedTransactionConflict
        }
    }

    /** A stored transaction matches a claim when it pays exactly that claim's payout into the same slot. */
    private fun transactionMatches(transaction: TournamentRewardDeliveryTransaction, claim: TournamentRewardClaim): Boolean {
        // The payout's lists are rebuilt into the stored shape, with finishers counted as 1 each,
        // so that equal payouts compare equal to the stored dictionaries.
        val payout = claim.payout
        return transaction.claimRecordName == claim.recordName && transaction.grantRecordName == claim.grantRecordName && transaction.occurrenceID == claim.occurrenceID && transaction.accountPlayerID == claim.participant.accountPlayerID && transaction.saveSlot == claim.participant.saveSlot && transaction.goldDelta == payout.gold && transaction.shardDelta == payout.shards && transaction.powerupQuantityDeltas == Dictionary(uniqueKeysWithValues = payout.powerups.map { skip.lib.Tuple2(it.element0.rawValue, it.element1) }) && transaction.finisherQuantityDeltas == Dictionary(uniqueKeysWithValues = payout.finishers.map { skip.lib.Tuple2(it.rawValue, 1L) })
    }

    /**
     * The raw value must parse to a PowerupType and be one of the selectable cases. A known but
     * unselectable type also throws unsupportedPowerup.
     */
    private fun selectablePowerup(id: String): PowerupType {
        val type = PowerupType.init(rawValue = id)
        if (type == null || !PowerupType.selectableCases.contains(type)) throw TournamentRewardDeliveryError.unsupportedPowerup(id)
        return type
    }

    private fun selectableFinisher(id: String): FinisherType {
        val type = FinisherType.init(rawValue = id)
        if (type == null || !FinisherType.selectableCases.contains(type)) throw TournamentRewardDeliveryError.unsupportedFinisher(id)
        return type
    }

    /** Totals are capped at Int.MAX_VALUE: current 2_147_483_000 plus 1_000 throws. */
    private fun targetValue(current: Int, delta: Long): Int {
        // A negative stored balance counts as zero. For example, a current value of -5 and a delta
        // of 10 give a target of 10.
        val currentValue = maxOf(0, current).toLong()
        if (delta < 0L) throw TournamentRewardDeliveryError.negativeReward
        if (delta > maximumEconomyValue - currentValue) throw TournamentRewardDeliveryError.economyValueOverflow
        return (currentValue + delta).toInt()
    }

    /**
     * Drops empty names, removes duplicates and sorts the rest, so [b, a, b, empty] becomes [a,
     * b]. This keeps the saved lists the same whatever order names were added in.
     */
    private fun normalizeAppliedIdentifiers(state: InOut<TournamentRewardDeliveryArchive>) {
        state.value.appliedGrantRecordNames = Array(Set(state.value.appliedGrantRecordNames.filter { isNonEmptyIdentifier(it) })).sorted()
        state.value.appliedClaimRecordNames = Array(Set(state.value.appliedClaimRecordNames.filter { isNonEmptyName(it) })).sorted()
    }

    /**
     * A missing file reads as a new empty archive. A decode failure, a different schemaVersion or
     * a pending transaction for another slot throws.
     */
    private fun loadArchive(forSaveSlot: Int): TournamentRewardDeliveryArchive {
        val fileURL = archiveFileURL(forSaveSlot)
        if (!FileManager.default.fileExists(atPath = fileURL.path)) return TournamentRewardDeliveryArchive()
        val archive = JSONDecoder().decode(TournamentRewardDeliveryArchive::class, from = Data(contentsOf = fileURL))
        if (archive.schemaVersion != TournamentRewardDeliveryArchive.currentSchemaVersion) {
            throw TournamentRewardDeliveryError.unsupportedSchemaVersion(archive.schemaVersion)
        }
        // Each file belongs to one slot.
        if (!archive.pendingTransactions.allSatisfy { transactionMatches(forSaveSlot, it) }) {
            throw TournamentRewardDeliveryError.preparedTransactionConflict
        }
        return archive
    }

    /**
     * Creates the folder if needed, then writes the whole archive with the atomic option, so a
     * reader sees either the old file or the new one.
     */
    private fun saveArchive(archive: TournamentRewardDeliveryArchive, forSaveSlot: Int) {
        FileManager.default.createDirectory(at = directoryURL, withIntermediateDirectories = true)
        JSONEncoder().encode(archive).write(to = archiveFileURL(forSaveSlot), options = Data.WritingOptions.atomic)
    }

    /**
     * Slot 3 maps to tournament-reward-delivery-v1-slot-3.json inside directoryURL.
     */
    private fun archiveFileURL(forSaveSlot: Int): URL = directoryURL.appendingPathComponent("$archiveFilePrefix$forSaveSlot.json", isDirectory = false)

    /**
     * Both bounds are inclusive, and any slot outside them throws invalidSaveSlot with that slot.
     */
    private fun validateSaveSlot(slot: Int) {
        if (slot !in TournamentParticipantIdentity.minimumSaveSlot..TournamentParticipantIdentity.maximumSaveSlot) {
            throw TournamentRewardDeliveryError.invalidSaveSlot(slot)
        }
    }

    companion object {
        /**
         * Default store, built on the private constructor.
         */
        internal val shared: TournamentRewardDeliveryStore = TournamentRewardDeliveryStore()

        private const val directoryName: String = "TournamentRewards"
        private const val archiveFilePrefix: String = "tournament-reward-delivery-v1-slot-"
        /**
         * Ceiling for every total, so that targetValue's result always fits in an Int.
         */
        private const val maximumEconomyValue: Long = Int.MAX_VALUE.toLong()

        // Bodies of the lambdas above, which the dispatcher classes call.
        @JvmStatic fun matchesClaim(claim: TournamentRewardClaim, transaction: TournamentRewardDeliveryTransaction): Boolean = transaction.claimRecordName == claim.recordName
        @JvmStatic fun transactionMatches(saveSlot: Int, transaction: TournamentRewardDeliveryTransaction): Boolean = transaction.saveSlot == saveSlot
        @JvmStatic fun matchesTransaction(transaction: TournamentRewardDeliveryTransaction, other: TournamentRewardDeliveryTransaction): Boolean = other.claimRecordName == transaction.claimRecordName
        @JvmStatic fun shouldKeepTransaction(transaction: TournamentRewardDeliveryTransaction, other: TournamentRewardDeliveryTransaction): Boolean = other.claimRecordName != transaction.claimRecordName
        /**
         * Used as markSlotDirty by the private constructor.
         */
        @JvmStatic fun notifySlotDirty(slot: Int) = SaveGameSyncCoordinator.shared.markSlotDirty(slot)
        /**
         * Default markSlotDirty for the public constructor, so such stores report no slot changes
         * unless given a callback.
         */
        @JvmStatic fun ignoreSlotDirty(@Suppress("UNUSED_PARAMETER") slot: Int) = Unit
        @JvmStatic fun isNonEmptyIdentifier(name: String): Boolean = name.isNotEmpty()
        @JvmStatic fun isNonEmptyName(name: String): Boolean = name.isNotEmpty()
        @JvmStatic fun readDeliveryArchive(archive: Ref.ObjectRef<Any?>): TournamentRewardDeliveryArchive = archive.element as TournamentRewardDeliveryArchive
        @JvmStatic fun refLambda0(transaction: Ref.ObjectRef<Any?>): TournamentRewardDeliveryTransaction = transaction.element as TournamentRewardDeliveryTransaction
        @JvmStatic fun refLambda1(archive: Ref.ObjectRef<Any?>): TournamentRewardDeliveryArchive = archive.element as TournamentRewardDeliveryArchive
        @JvmStatic fun archiveLambda0(archive: Ref.ObjectRef<Any?>, value: TournamentRewardDeliveryArchive) { archive.element = value }
        @JvmStatic fun archiveLambda1(archive: Ref.ObjectRef<Any?>, value: TournamentRewardDeliveryArchive) { archive.element = value }
        @JvmStatic fun archiveLambda2(archive: Ref.ObjectRef<Any?>, value: TournamentRewardDeliveryArchive) { archive.element = value }
        @JvmStatic fun transactionLambda(transaction: Ref.ObjectRef<Any?>, value: TournamentRewardDeliveryTransaction) { transaction.element = value }
    }
}
