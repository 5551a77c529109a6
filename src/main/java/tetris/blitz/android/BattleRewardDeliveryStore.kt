/*
 * Keeps a per-slot JSON archive of battle reward deliveries so that each reward reaches a slot's
 * gold only once. deliver validates a receipt and replays any pending transactions. It then skips
 * receipts or battles already listed as applied. Otherwise it saves a pending transaction holding
 * the absolute gold target, sets gold to that target through the economy access, and finalize
 * moves the transaction's names from pending into the applied lists. All reads go through
 * loadArchive, which rejects inconsistent archives. Replaying a transaction sets the same stored
 * target again, so repeating recovery does not change the result.
 */
package tetris.blitz.android

import skip.foundation.CharacterSet
import skip.foundation.Data
import skip.foundation.Date
import skip.foundation.FileManager
import skip.foundation.JSONDecoder
import skip.foundation.JSONEncoder
import skip.foundation.URL
import skip.foundation.trimmingCharacters
import skip.lib.*
import skip.lib.Array
import skip.lib.InOut
import kotlin.jvm.internal.Ref
import skip.lib.Set

/**
 * Durable delivery ledger for battle rewards.
 *
 * The ledger prepares the exact absolute gold result and the receipt in one atomic
 * JSON write before applying it, so a crash after a local economy write can safely
 * recover by setting the identical target value instead of adding the reward twice.
 */
internal class BattleRewardDeliveryStore {
    private val directoryURL: URL
    /**
     * Called with the slot number after saves that add applied names. The public constructor
     * defaults it to a no-op, and the shared instance forwards it to the shared sync coordinator.
     */
    private val markSlotDirty: (Int) -> Unit

    /**
     * Lets callers pick the archive directory and the dirty callback, for example to keep archives
     * in a separate location from the shared instance.
     */
    constructor(directoryURL: URL, markSlotDirty: (Int) -> Unit = { noOpSlotDirty(it) }) {
        this.directoryURL = directoryURL.sref()
        this.markSlotDirty = markSlotDirty
    }

    /**
     * Used only by shared: archives live in the BattleRewards folder under application support,
     * and dirty slots are reported to SaveGameSyncCoordinator.shared.
     */
    private constructor() {
        this.directoryURL = URL.applicationSupportDirectory.appendingPathComponent(BattleRewardDeliveryStore.directoryName, true)
        this.markSlotDirty = { slot: Int -> markSharedSlotDirty(slot) }
    }

    /**
     * Throws on invalid receipts, conflicting pending data or overflow, and otherwise returns
     * applied or alreadyApplied. Example: gold is 100 and the receipt carries 25 coins, so target
     * 125 is saved, then set. If the process dies after gold is set, a later call replays 125,
     * finalizes it, and reports alreadyApplied.
     */
    internal fun deliver(receipt: CrossPlatformBattleRewardReceipt, economy: BattleRewardEconomyAccess, preparedAt: Date = Date()): BattleRewardDeliveryResult {
        validate(receipt)
        val slot = receipt.saveSlot
        val archiveRef = Ref.ObjectRef<Any?>()
        archiveRef.element = this.loadArchive(slot)
        val state = InOut(IndexedDoubleSupplier(archiveRef, 6) as () -> BattleRewardDeliveryArchive, IndexedArgFunction(archiveRef, 9) as (BattleRewardDeliveryArchive) -> Unit)
        val prepared = state.value.pendingTransactions.first { isTransactionForReceipt(receipt, it) }
        // A pending transaction that shares the receipt or battle name but differs in any identity
        // field or coin amount cannot be this receipt, so delivery stops before touching gold.
        if (prepared != null && !this.transactionMatches(prepared, receipt)) {
            throw BattleRewardDeliveryError.preparedTransactionConflict
        }
        // Replaying pending work first means a transaction prepared before a crash is applied with
        // its stored target instead of a freshly computed one, which would add the coins again.
        this.recoverPendingDeliveries(slot, economy = economy)
        // Recovery may have rewritten the archive file, so the copy loaded above is stale.
        state.value = this.loadArchive(slot)
        if (state.value.appliedReceiptRecordNames.contains(receipt.receiptRecordName)) {
            return BattleRewardDeliveryResult.alreadyApplied
        }
        // The battle was already rewarded under another receipt name. This receipt is recorded as
        // applied without changing gold, so a repeat call stops at the check above.
        if (state.value.appliedBattleRecordNames.contains(receipt.battleRecordName)) {
            state.value.appliedReceiptRecordNames.append(receipt.receiptRecordName)
            this.normalizeAppliedIdentifiers(state)
            this.saveArchive(state.value, slot)
            this.markSlotDirty(slot)
            return BattleRewardDeliveryResult.alreadyApplied
        }
        // The target is derived from the slot's current gold read now, after recovery has already
        // set any pending targets.
        val transaction = this.prepareTransaction(receipt, economy = economy, preparedAt = preparedAt)
        state.value.pendingTransactions.append(transaction)
        // The pending record must be durable before gold changes. A crash between this save and
        // finalize leaves a transaction that recovery replays to the same target.
        this.saveArchive(state.value, slot)
        this.apply(transaction, economy = economy)
        this.finalize(transaction)
        return BattleRewardDeliveryResult.applied
    }

    /**
     * Convenience overload that wraps a GoldStore in a live economy access.
     */
    internal fun `deliver`(receipt: CrossPlatformBattleRewardReceipt, goldStore: GoldStore, preparedAt: Date = Date()): BattleRewardDeliveryResult {
        return this.deliver(receipt, economy = BattleRewardEconomyAccess.live(goldStore), preparedAt = preparedAt)
    }

    /**
     * Reads from disk on each call, so a corrupt or inconsistent archive throws here as well.
     */
    internal fun appliedBattleRecordNames(forSaveSlot: Int): Array<String> {
        this.validateSaveSlot(forSaveSlot)
        return this.loadArchive(forSaveSlot).appliedBattleRecordNames.sref()
    }

    internal fun appliedReceiptRecordNames(forSaveSlot: Int): Array<String> {
        this.validateSaveSlot(forSaveSlot)
        return this.loadArchive(forSaveSlot).appliedReceiptRecordNames.sref()
    }

    /**
     * Marks names as applied without changing gold. It throws invalidReceiptIdentity if any name
     * fails its per-name check. It then appends and normalizes the names, drops the pending
     * transactions selected by the removeAll predicate, saves, and marks the slot dirty.
     */
    internal fun mergeAppliedRecordNames(receiptRecordNames: Array<String>, battleRecordNames: Array<String>, forSaveSlot: Int) {
        this.validateSaveSlot(forSaveSlot)
        if (!(receiptRecordNames.allSatisfy(StaticFunctionDispatcher(23) as (String) -> Boolean)) || !(battleRecordNames.allSatisfy(StaticFunctionDispatcher(22) as (String) -> Boolean))) {
            throw BattleRewardDeliveryError.invalidReceiptIdentity
        }
        val archiveRef = Ref.ObjectRef<Any?>()
        archiveRef.element = this.loadArchive(forSaveSlot)
        val state = InOut(IndexedDoubleSupplier(archiveRef, 8) as () -> BattleRewardDeliveryArchive, IndexedArgFunction(archiveRef, 10) as (BattleRewardDeliveryArchive) -> Unit)
        state.value.appliedReceiptRecordNames.append(receiptRecordNames)
        state.value.appliedBattleRecordNames.append(battleRecordNames)
        this.normalizeAppliedIdentifiers(state)
        state.value.pendingTransactions.removeAll(IndexedArgFunction(archiveRef, 8) as (BattleRewardDeliveryTransaction) -> Boolean)
        this.saveArchive(state.value, forSaveSlot)
        this.markSlotDirty(forSaveSlot)
    }

    internal fun pendingTransactions(forSaveSlot: Int): Array<BattleRewardDeliveryTransaction> {
        this.validateSaveSlot(forSaveSlot)
        return this.loadArchive(forSaveSlot).pendingTransactions.sref()
    }

    /**
     * Processes transactions in stored order from one snapshot. Each finalize reloads the archive
     * itself. If one transaction fails validation or finalize, the error propagates and later ones
     * stay pending.
     */
    internal fun recoverPendingDeliveries(forSaveSlot: Int, economy: BattleRewardEconomyAccess) {
        this.validateSaveSlot(forSaveSlot)
        val transactions = this.loadArchive(forSaveSlot).pendingTransactions.sref()
        for (transaction in transactions.sref()) {
            this.validatePreparedTransaction(transaction, expectedSaveSlot = forSaveSlot)
            this.apply(transaction, economy = economy)
            this.finalize(transaction)
        }
    }

    internal fun recoverPendingDeliveries(forSaveSlot: Int, goldStore: GoldStore) {
        this.recoverPendingDeliveries(forSaveSlot, economy = BattleRewardEconomyAccess.live(goldStore))
    }

    /**
     * coinDelta is kept so transactionMatches can compare against a resubmitted receipt.
     * goldTarget is the absolute value that apply writes.
     */
    private fun prepareTransaction(receipt: CrossPlatformBattleRewardReceipt, economy: BattleRewardEconomyAccess, preparedAt: Date): BattleRewardDeliveryTransaction {
        return BattleRewardDeliveryTransaction(receiptRecordName = receipt.receiptRecordName, battleRecordName = receipt.battleRecordName, accountPlayerID = receipt.accountPlayerID, saveSlot = receipt.saveSlot, claimedAtMilliseconds = receipt.claimedAtMilliseconds, preparedAt = preparedAt, coinDelta = receipt.coins, goldTarget = this.targetValue(economy.goldForSlot(receipt.saveSlot), delta = receipt.coins))
    }

    /**
     * Sets gold rather than adding to it, which is what makes repeated application give the same
     * balance.
     */
    private fun apply(transaction: BattleRewardDeliveryTransaction, economy: BattleRewardEconomyAccess) {
        this.validatePreparedTransaction(transaction, expectedSaveSlot = transaction.saveSlot)
        economy.setGoldForSlot(transaction.goldTarget, transaction.saveSlot)
    }

    /**
     * If the transaction is no longer pending, both of its names must already be applied; anything
     * else is reported as a conflict. Otherwise it is filtered out of pending, its names become
     * applied, and the archive is saved and the slot marked dirty.
     */
    private fun finalize(transaction: BattleRewardDeliveryTransaction) {
        val archiveRef = Ref.ObjectRef<Any?>()
        archiveRef.element = this.loadArchive(transaction.saveSlot)
        val state = InOut(IndexedDoubleSupplier(archiveRef, 7) as () -> BattleRewardDeliveryArchive, IndexedArgFunction(archiveRef, 11) as (BattleRewardDeliveryArchive) -> Unit)
        if (!state.value.pendingTransactions.contains { RewardDeliveryTransactionCheck(0, transaction).invoke(it) as Boolean }) {
            if (!(state.value.appliedReceiptRecordNames.contains(transaction.receiptRecordName)) || !(state.value.appliedBattleRecordNames.contains(transaction.battleRecordName))) {
                throw BattleRewardDeliveryError.preparedTransactionConflict
            }
            return
        }
        state.value.pendingTransactions = state.value.pendingTransactions.filter { RewardDeliveryTransactionCheck(1, transaction).invoke(it) as Boolean }
        state.value.appliedReceiptRecordNames.append(transaction.receiptRecordName)
        state.value.appliedBattleRecordNames.append(transaction.battleRecordName)
        this.normalizeAppliedIdentifiers(state)
        this.saveArchive(state.value, transaction.saveSlot)
        this.markSlotDirty(transaction.saveSlot)
    }

    private fun validate(receipt: CrossPlatformBattleRewardReceipt) {
        this.validateSaveSlot(receipt.saveSlot)
        // Names made only of whitespace count as missing. A zero coin amount passes.
        if (!(receipt.participant.hasValidContract) || receipt.receiptRecordName.trimmingCharacters(CharacterSet.whitespacesAndNewlines).isEmpty || receipt.battleRecordName.trimmingCharacters(CharacterSet.whitespacesAndNewlines).isEmpty || receipt.claimedAtMilliseconds < 0) {
            throw BattleRewardDeliveryError.invalidReceiptIdentity
        }
        if (receipt.coins < 0) {
            throw BattleRewardDeliveryError.negativeReward
        }
    }

    /**
     * Checks stored transactions read back from disk. The goldTarget bound keeps the value within
     * Int range.
     */
    private fun validatePreparedTransaction(transaction: BattleRewardDeliveryTransaction, expectedSaveSlot: Int) {
        this.validateSaveSlot(expectedSaveSlot)
        if (transaction.saveSlot != expectedSaveSlot || transaction.receiptRecordName.isEmpty || transaction.battleRecordName.isEmpty || transaction.accountPlayerID.isEmpty || transaction.coinDelta < 0 || transaction.claimedAtMilliseconds < 0 || transaction.goldTarget < 0 || transaction.goldTarget.toLong() > BattleRewardDeliveryStore.maximumEconomyValue) {
            throw BattleRewardDeliveryError.preparedTransactionConflict
        }
    }

    private fun validateSaveSlot(slot: Int) {
        if (slot < CrossPlatformBattleParticipantIdentity.minimumSaveSlot || slot > CrossPlatformBattleParticipantIdentity.maximumSaveSlot) {
            throw BattleRewardDeliveryError.invalidSaveSlot(slot)
        }
    }

    /**
     * Computes in Long so the bound check itself cannot overflow. Example: current 2147483600 and
     * delta 100. The headroom is 2147483647 - 2147483600 = 47, and 100 > 47, so
     * economyValueOverflow is thrown. A delta of 47 gives exactly Int.MAX_VALUE.
     */
    private fun targetValue(current: Int, delta: Long): Int {
        if (current < 0 || delta < 0) {
            throw BattleRewardDeliveryError.negativeReward
        }
        val currentValue = current.toLong()
        if (currentValue > BattleRewardDeliveryStore.maximumEconomyValue || delta > BattleRewardDeliveryStore.maximumEconomyValue - currentValue) {
            throw BattleRewardDeliveryError.economyValueOverflow
        }
        return Int(currentValue + delta)
    }

    /**
     * preparedAt and goldTarget are deliberately not compared, so the same receipt prepared at a
     * different time or gold level still matches.
     */
    private fun transactionMatches(transaction: BattleRewardDeliveryTransaction, receipt: CrossPlatformBattleRewardReceipt): Boolean {
        return transaction.receiptRecordName == receipt.receiptRecordName && transaction.battleRecordName == receipt.battleRecordName && transaction.accountPlayerID == receipt.accountPlayerID && transaction.saveSlot == receipt.saveSlot && transaction.claimedAtMilliseconds == receipt.claimedAtMilliseconds && transaction.coinDelta == receipt.coins
    }

    /**
     * A missing file yields an empty archive. Decoding errors propagate unchanged.
     */
    private fun loadArchive(forSaveSlot: Int): BattleRewardDeliveryArchive {
        val url = this.archiveFileURL(forSaveSlot = forSaveSlot)
        if (!(FileManager.default.fileExists(atPath = url.path))) {
            return BattleRewardDeliveryArchive()
        }
        val archive = JSONDecoder().decode(BattleRewardDeliveryArchive::class, from = Data(contentsOf = url))
        if (archive.schemaVersion != BattleRewardDeliveryArchive.currentSchemaVersion) {
            throw BattleRewardDeliveryError.unsupportedSchemaVersion(archive.schemaVersion)
        }
        // Every pending transaction must belong to the requested slot. No receipt or battle name
        // may repeat within pending or within applied, and no pending name may also be applied.
        // Any violation throws preparedTransactionConflict.
        if (!(archive.pendingTransactions.allSatisfy { hasSaveSlot(forSaveSlot, it) })) {
            throw BattleRewardDeliveryError.preparedTransactionConflict
        }
        val pendingReceipts: Array<String> = archive.pendingTransactions.map { receiptRecordNameOf(it) }
        val pendingBattles: Array<String> = archive.pendingTransactions.map { battleRecordNameOf(it) }
        val appliedReceipts: Set<String> = Set(archive.appliedReceiptRecordNames)
        val appliedBattles: Set<String> = Set(archive.appliedBattleRecordNames)
        if (Set(pendingReceipts).count != pendingReceipts.count || Set(pendingBattles).count != pendingBattles.count || appliedReceipts.count != archive.appliedReceiptRecordNames.count || appliedBattles.count != archive.appliedBattleRecordNames.count || pendingReceipts.contains { setContainsName(appliedReceipts, it) } || pendingBattles.contains { setContainsRecord(appliedBattles, it) }) {
            throw BattleRewardDeliveryError.preparedTransactionConflict
        }
        return archive.sref()
    }

    private fun saveArchive(archive: BattleRewardDeliveryArchive, forSaveSlot: Int) {
        // Creates the directory, with any intermediate folders, before each write so that the
        // first save on a fresh install succeeds.
        FileManager.default.createDirectory(at = this.directoryURL, withIntermediateDirectories = true)
        val data = JSONEncoder().encode(archive)
        // The atomic option replaces the file as a whole, so readers see either the old archive or
        // the new one.
        data.write(this.archiveFileURL(forSaveSlot = forSaveSlot), Data.WritingOptions.atomic)
    }

    private fun archiveFileURL(forSaveSlot: Int): URL {
        // Example: slot 2 maps to battle-reward-delivery-v1-slot-2.json inside directoryURL.
        return this.directoryURL.appendingPathComponent(BattleRewardDeliveryStore.archiveFilePrefix + "${forSaveSlot}.json", false)
    }

    // Drops empty names, removes duplicates and sorts both applied name lists.
    private fun normalizeAppliedIdentifiers(archive: InOut<BattleRewardDeliveryArchive>) {
        // Removing duplicates here keeps the applied lists passing the duplicate checks in
        // loadArchive. Sorting gives the saved JSON a stable order.
        archive.value.appliedReceiptRecordNames = Array(Set(archive.value.appliedReceiptRecordNames.filter { isNonEmptyAppliedReceipt(it) })).sorted()
        archive.value.appliedBattleRecordNames = Array(Set(archive.value.appliedBattleRecordNames.filter { isNonEmptyAppliedBattle(it) })).sorted()
    }

    companion object {
        private val archiveFilePrefix = "battle-reward-delivery-v1-slot-"
        private val directoryName = "BattleRewards"
        /**
         * Equal to Int.MAX_VALUE, so every accepted gold target fits the Int used by the economy.
         */
        private val maximumEconomyValue: Long = Int.MAX_VALUE.toLong()

        /**
         * Process-wide instance built with the private constructor.
         */
        internal val shared: BattleRewardDeliveryStore = BattleRewardDeliveryStore()

        @JvmStatic @JvmName("noOpSlotDirty")
        internal fun noOpSlotDirty(slot: Int): Unit? = Unit

        @JvmStatic @JvmName("markSharedSlotDirty")
        internal fun markSharedSlotDirty(slot: Int): Unit? {
            SaveGameSyncCoordinator.shared.markSlotDirty(slot)
            return Unit
        }

        @JvmStatic @JvmName("isTransactionForReceipt")
        internal fun isTransactionForReceipt(receipt: CrossPlatformBattleRewardReceipt, transaction: BattleRewardDeliveryTransaction): Boolean {
            // Matches on either name. A pending transaction for the same battle under a different
            // receipt is therefore found, and deliver rejects it through transactionMatches.
            return transaction.receiptRecordName == receipt.receiptRecordName || transaction.battleRecordName == receipt.battleRecordName
        }

        @JvmStatic @JvmName("isSameTransaction")
        internal fun isSameTransaction(transaction: BattleRewardDeliveryTransaction, other: BattleRewardDeliveryTransaction): Boolean = other == transaction

        @JvmStatic @JvmName("isDifferentTransaction")
        internal fun isDifferentTransaction(transaction: BattleRewardDeliveryTransaction, other: BattleRewardDeliveryTransaction): Boolean = other.receiptRecordName != transaction.receiptRecordName

        @JvmStatic @JvmName("hasSaveSlot")
        internal fun hasSaveSlot(forSaveSlot: Int, transaction: BattleRewardDeliveryTransaction): Boolean = transaction.saveSlot == forSaveSlot

        @JvmStatic @JvmName("receiptRecordNameOf")
        internal fun receiptRecordNameOf(transaction: BattleRewardDeliveryTransaction): String = transaction.receiptRecordName

        @JvmStatic @JvmName("battleRecordNameOf")
        internal fun battleRecordNameOf(transaction: BattleRewardDeliveryTransaction): String = transaction.battleRecordName

        @JvmStatic @JvmName("setContainsName")
        internal fun setContainsName(names: Set<String>, name: String): Boolean = names.contains(name)

        @JvmStatic @JvmName("setContainsRecord")
        internal fun setContainsRecord(names: Set<String>, name: String): Boolean = names.contains(name)

        @JvmStatic @JvmName("isNonEmptyAppliedReceipt")
        internal fun isNonEmptyAppliedReceipt(name: String): Boolean = !name.isEmpty

        @JvmStatic @JvmName("isNonEmptyAppliedBattle")
        internal fun isNonEmptyAppliedBattle(name: String): Boolean = !name.isEmpty

        @JvmStatic @JvmName("isNonEmptyMergedRecord")
        internal fun isNonEmptyMergedRecord(name: String): Boolean = !name.isEmpty

        @JvmStatic @JvmName("isNonEmptyReceiptRecord")
        internal fun isNonEmptyReceiptRecord(name: String): Boolean = !name.isEmpty

        // Getters and setters of the archive that deliver, merge and finalize pass as inout.
        @JvmStatic fun readCurrentArchive(archive: Ref.ObjectRef<Any?>): BattleRewardDeliveryArchive = archive.element as BattleRewardDeliveryArchive
        @JvmStatic fun readHeldArchive(archive: Ref.ObjectRef<Any?>): BattleRewardDeliveryArchive = archive.element as BattleRewardDeliveryArchive
        @JvmStatic fun readMergedArchive(archive: Ref.ObjectRef<Any?>): BattleRewardDeliveryArchive = archive.element as BattleRewardDeliveryArchive
        @JvmStatic fun storeArchiveInHolder(archive: Ref.ObjectRef<Any?>, value: BattleRewardDeliveryArchive) { archive.element = value }
        @JvmStatic fun assignMergedArchive(archive: Ref.ObjectRef<Any?>, value: BattleRewardDeliveryArchive) { archive.element = value }
        @JvmStatic fun replaceArchive(archive: Ref.ObjectRef<Any?>, value: BattleRewardDeliveryArchive) { archive.element = value }

        /** Whether a pending transaction's receipt or battle is already among the merged archive's applied names. */
        @JvmStatic fun archiveAlreadyApplied(archive: Ref.ObjectRef<Any?>, transaction: BattleRewardDeliveryTransaction): Boolean {
            // True when either the receipt name or the battle name is already applied, even if the
            // other is not.
            val merged = archive.element as BattleRewardDeliveryArchive
            return merged.appliedReceiptRecordNames.contains(transaction.receiptRecordName) || merged.appliedBattleRecordNames.contains(transaction.battleRecordName)
        }
    }
}
