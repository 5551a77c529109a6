/*
 * Delivers ranked battle reward receipts into a save slot's economy exactly once. It keeps a
 * per-slot JSON archive of pending transactions, applied receipt and battle names, and mystery box
 * reveals waiting for acknowledgement. deliver validates and normalizes a receipt and first
 * replays any pending transactions through recoverPendingDeliveries. It then writes a new
 * transaction with absolute gold and item targets to disk before apply sets those targets and
 * finalize moves the transaction into the applied lists. Because apply sets values instead of
 * adding, replaying a transaction after an interruption leaves the economy where one delivery
 * would. Every archive read goes through loadArchive and every write through saveArchive, and both
 * run normalizeMysteryRevealState.
 */
package tetris.blitz.android

import skip.foundation.Data
import skip.foundation.Date
import skip.foundation.FileManager
import skip.foundation.JSONDecoder
import skip.foundation.JSONEncoder
import skip.foundation.URL
import skip.lib.Array
import skip.lib.Dictionary
import skip.lib.InOut
import kotlin.jvm.internal.Ref
import skip.lib.Set
import skip.lib.arrayOf
import skip.lib.decode
import skip.lib.dictionaryOf
import skip.lib.filter
import skip.lib.setOf
import skip.lib.sref

/**
 * Holds no archive in memory between calls: each method loads the slot file, changes it and saves
 * it, so the file is the only state the methods share.
 */
@Suppress("MUST_BE_INITIALIZED")
class RankedBattleRewardDeliveryStore {
    /**
     * Folder holding one archive file per save slot; archiveFileURL builds each file name inside
     * it, and saveArchive creates the folder on every write.
     */
    private val directoryURL: URL
    /**
     * Called with the slot number after finalize, mergeAppliedRecordNames and the
     * battle-already-applied branch of deliver have saved; the shared store passes it to
     * SaveGameSyncCoordinator, while an injected store's default does nothing.
     */
    private val markSlotDirty: (Int) -> Unit

    /**
     * Only the shared instance is built this way, with archives in the app's Application Support
     * folder under directoryName.
     */
    private constructor() {
        directoryURL = URL.applicationSupportDirectory.appendingPathComponent(directoryName, isDirectory = true)
        markSlotDirty = { slot -> rewardSlotFor(slot) }
    }

    /**
     * Lets a caller pick the archive folder and the dirty callback; without a callback, slot
     * changes are not reported anywhere.
     */
    constructor(directoryURL: URL, markSlotDirty: (Int) -> Unit = { slot -> rewardTierLabel(slot) }) {
        this.directoryURL = directoryURL.sref()
        this.markSlotDirty = markSlotDirty
    }

    /**
     * Returns applied when this call moves the reward into the economy, and alreadyApplied when
     * the receipt was recorded before, or its battle was when the receipt marks battles. Every
     * broken rule is thrown as a RankedBattleRewardDeliveryError, and preparedAt is only stored in
     * the new transaction.
     */
    internal fun deliver(receipt: CrossPlatformRankedBattleRewardReceipt, economy: TournamentRewardEconomyAccess, preparedAt: Date = Date.now): RankedBattleRewardDeliveryResult {
        // Validation and normalization run before any file is read, so a malformed receipt throws
        // without touching the archive.
        validateIdentity(receipt)
        val payout = normalize(receipt)
        val saveSlot = receipt.saveSlot
        val archiveRef = Ref.ObjectRef<Any?>()
        archiveRef.element = loadArchive(saveSlot)
        // state is an InOut whose getter and setter are both built over archiveRef, as are the
        // other InOut values passed below, so they work on one archive value.
        val state = InOut(IndexedSupplier(archiveRef, 20) as () -> RankedBattleRewardDeliveryArchive, SwitchFunction1(archiveRef, 9) as (RankedBattleRewardDeliveryArchive) -> Unit)
        // A pending transaction picked for this receipt must carry the same identity and payout; a
        // different one stops delivery before recovery runs.
        state.value.pendingTransactions.first(RewardTransformFunction(0, receipt, this) as (RankedBattleRewardDeliveryTransaction) -> Boolean)?.let { existing ->
            if (!transactionMatches(existing, receipt, payout)) {
                throw RankedBattleRewardDeliveryError.preparedTransactionConflict
            }
        }
        // Pending transactions, including one for this receipt left by an interrupted call, are
        // applied and finalized here, which is why the archive is reloaded right after.
        recoverPendingDeliveries(saveSlot, economy)
        state.value = loadArchive(saveSlot)
        // A repeat delivery of a recorded receipt changes no economy values; it only queues a
        // missing reveal, and saves only when that added one.
        if (state.value.appliedReceiptRecordNames.contains(receipt.receiptRecordName)) {
            if (enqueueMysteryRevealIfNeeded(receipt, InOut(IndexedSupplier(archiveRef, 17) as () -> RankedBattleRewardDeliveryArchive, SwitchFunction1(archiveRef, 7) as (RankedBattleRewardDeliveryArchive) -> Unit))) {
                saveArchive(state.value, saveSlot)
            }
            return RankedBattleRewardDeliveryResult.alreadyApplied
        }
        // A new receipt for a battle already applied records its own name too, so its later
        // deliveries stop at the check above; the save runs whether or not a reveal was queued.
        if (receiptMarksBattleRewardApplied(receipt) && state.value.appliedBattleRecordNames.contains(receipt.battleRecordName)) {
            enqueueMysteryRevealIfNeeded(receipt, InOut(IndexedSupplier(archiveRef, 19) as () -> RankedBattleRewardDeliveryArchive, SwitchFunction1(archiveRef, 8) as (RankedBattleRewardDeliveryArchive) -> Unit))
            state.value.appliedReceiptRecordNames.append(receipt.receiptRecordName)
            normalizeAppliedIdentifiers(state)
            saveArchive(state.value, saveSlot)
            markSlotDirty(saveSlot)
            return RankedBattleRewardDeliveryResult.alreadyApplied
        }
        // Throws on a full reveal queue before the transaction is written, so a rejected receipt
        // leaves no pending entry behind.
        reserveMysteryRevealCapacityIfNeeded(receipt, state.value)
        // The transaction is saved before apply touches the economy; if the process stops in
        // between, the next deliver or recoverPendingDeliveries call replays it from the file.
        val transaction = prepareTransaction(receipt, payout, economy, preparedAt)
        state.value.pendingTransactions.append(transaction)
        saveArchive(state.value, saveSlot)
        apply(transaction, economy)
        finalize(transaction)
        return RankedBattleRewardDeliveryResult.applied
    }

    internal fun deliver(receipt: CrossPlatformRankedBattleRewardReceipt, goldStore: GoldStore, preparedAt: Date = Date.now): RankedBattleRewardDeliveryResult = deliver(receipt, economy = TournamentRewardEconomyAccess.live(goldStore), preparedAt = preparedAt)

    /**
     * Replays every saved pending transaction for the slot in file order; because apply writes
     * absolute targets, replaying one already applied writes the same values again, and each
     * finalize reloads the file.
     */
    internal fun recoverPendingDeliveries(forSaveSlot: Int, economy: TournamentRewardEconomyAccess) {
        validateSaveSlot(forSaveSlot)
        for (transaction in loadArchive(forSaveSlot).pendingTransactions.sref()) {
            validatePreparedTransaction(transaction, expectedSaveSlot = forSaveSlot)
            apply(transaction, economy)
            finalize(transaction)
        }
    }

    internal fun recoverPendingDeliveries(forSaveSlot: Int, goldStore: GoldStore) = recoverPendingDeliveries(forSaveSlot, economy = TournamentRewardEconomyAccess.live(goldStore))

    internal fun pendingTransactions(forSaveSlot: Int): Array<RankedBattleRewardDeliveryTransaction> {
        validateSaveSlot(forSaveSlot)
        return loadArchive(forSaveSlot).pendingTransactions.sref()
    }

    /**
     * A file without the reveal list reads as an empty array.
     */
    internal fun pendingMysteryRevealReceipts(forSaveSlot: Int): Array<CrossPlatformRankedBattleRewardReceipt> {
        validateSaveSlot(forSaveSlot)
        val pending = loadArchive(forSaveSlot).pendingMysteryRevealReceipts ?: arrayOf<CrossPlatformRankedBattleRewardReceipt>()
        return pending.sref()
    }

    internal fun appliedReceiptRecordNames(forSaveSlot: Int): Array<String> {
        validateSaveSlot(forSaveSlot)
        return loadArchive(forSaveSlot).appliedReceiptRecordNames.sref()
    }

    internal fun appliedBattleRecordNames(forSaveSlot: Int): Array<String> {
        validateSaveSlot(forSaveSlot)
        return loadArchive(forSaveSlot).appliedBattleRecordNames.sref()
    }

    /**
     * Folds in applied names from elsewhere, then settles the pending transactions those names
     * cover without applying them to the economy: their reveals are queued and they leave the
     * file. An empty name in either list throws before anything is loaded.
     */
    internal fun mergeAppliedRecordNames(receiptRecordNames: Array<String>, battleRecordNames: Array<String>, forSaveSlot: Int) {
        validateSaveSlot(forSaveSlot)
        if (!receiptRecordNames.allSatisfy { name -> rewardRecordForId(name) } || !battleRecordNames.allSatisfy { name -> pendingRewardForId(name) }) {
            throw RankedBattleRewardDeliveryError.invalidReceiptIdentity
        }
        val archiveRef = Ref.ObjectRef<Any?>()
        archiveRef.element = loadArchive(forSaveSlot)
        val state = InOut(IndexedSupplier(archiveRef, 18) as () -> RankedBattleRewardDeliveryArchive, SwitchFunction1(archiveRef, 11) as (RankedBattleRewardDeliveryArchive) -> Unit)
        state.value.appliedReceiptRecordNames.append(contentsOf = receiptRecordNames)
        state.value.appliedBattleRecordNames.append(contentsOf = battleRecordNames)
        normalizeAppliedIdentifiers(state)
        // A transaction is complete when its receipt name is applied, or when it marks its battle
        // applied (true or missing) and its battle name is applied.
        val completed = state.value.pendingTransactions.filter { transaction -> state.value.appliedReceiptRecordNames.contains(transaction.receiptRecordName) || (transaction.marksBattleRewardApplied != false && state.value.appliedBattleRecordNames.contains(transaction.battleRecordName)) }
        completed.sref().forEach { transaction ->
            transaction.mysteryRevealReceipt.sref()?.let { receipt -> enqueueMysteryRevealIfNeeded(receipt, InOut(IndexedSupplier(archiveRef, 16) as () -> RankedBattleRewardDeliveryArchive, SwitchFunction1(archiveRef, 12) as (RankedBattleRewardDeliveryArchive) -> Unit)) }
        }
        // Completed transactions are keyed by receipt name, so removal takes out every pending
        // entry sharing one of those names.
        val completedReceipts = Set(completed.map { transaction -> transactionRewardCount(transaction) })
        state.value.pendingTransactions.removeAll { transaction -> containsTransaction(completedReceipts, transaction) }
        saveArchive(state.value, forSaveSlot)
        markSlotDirty(forSaveSlot)
    }

    /**
     * Moves a receipt from the pending reveals to the end of the acknowledged list; it does
     * nothing if the name is already acknowledged or not pending, and throws only on a bad slot or
     * an empty or oversized name.
     */
    internal fun acknowledgeMysteryReveal(receiptRecordName: String, forSaveSlot: Int) {
        validateSaveSlot(forSaveSlot)
        if (!hasBoundedReceiptIdentifier(receiptRecordName)) {
            throw RankedBattleRewardDeliveryError.invalidReceiptIdentity
        }
        val archive = loadArchive(forSaveSlot)
        if (archive.acknowledgedMysteryRevealReceiptNames?.contains(receiptRecordName) == true) {
            return
        }
        val pending = (archive.pendingMysteryRevealReceipts ?: arrayOf<CrossPlatformRankedBattleRewardReceipt>()).sref()
        if (!pending.contains { it.receiptRecordName == receiptRecordName }) {
            return
        }
        archive.pendingMysteryRevealReceipts = pending.filter { it.receiptRecordName != receiptRecordName }
        val acknowledged = (archive.acknowledgedMysteryRevealReceiptNames ?: arrayOf<String>()).sref()
        acknowledged.removeAll { it == receiptRecordName }
        acknowledged.append(receiptRecordName)
        // Keeps the newest 256 names: with 257 acknowledged, suffix drops the first entry, which
        // is the earliest appended.
        archive.acknowledgedMysteryRevealReceiptNames = if ((acknowledged.count) > maximumAcknowledgedMysteryReveals) Array(acknowledged.suffix(maximumAcknowledgedMysteryReveals)) else acknowledged
        saveArchive(archive, forSaveSlot)
    }

    /**
     * Checks that the coins add up and turns mystery box items into id-to-count maps;
     * directWinCoins 100 with box coins 50 needs totalCoins 150, and the payout gold becomes 150.
     */
    private fun normalize(receipt: CrossPlatformRankedBattleRewardReceipt): RankedBattleRewardNormalizedPayout {
        if (receipt.totalCoins < 0L || receipt.directWinCoins < 0L) {
            throw RankedBattleRewardDeliveryError.invalidReward
        }
        val mysteryCoins = receipt.mysteryBox?.coins ?: 0L
        // directWinCoins is compared with the room left under maximumEconomyValue instead of being
        // added, so the test cannot overflow: with box coins 100, directWinCoins 2147483600
        // exceeds 2147483547 and throws.
        if (mysteryCoins < 0L || receipt.directWinCoins > maximumEconomyValue - mysteryCoins || receipt.totalCoins != receipt.directWinCoins + mysteryCoins) {
            throw RankedBattleRewardDeliveryError.invalidReward
        }
        var powerups: Dictionary<String, Long> = dictionaryOf()
        var finishers: Dictionary<String, Long> = dictionaryOf()
        receipt.mysteryBox?.let { mysteryBox ->
            val rulesVersion = receipt.rulesVersion ?: BattleRankedRules.legacyRulesVersion
            if (!BattleRankedRules.supports(rulesVersion)) throw RankedBattleRewardDeliveryError.invalidReward
            val configuration = BattleMysteryBoxCatalog.configuration(mysteryBox.tier, rulesVersion = rulesVersion) ?: throw RankedBattleRewardDeliveryError.invalidReward
            // The box must name a quest, belong to a rank of its own tier family, pay exactly the
            // catalog's guaranteed coins and hold exactly the catalog's count of extra items
            // across powerups and finishers.
            if (mysteryBox.questID.isEmpty() || BattleRankedRules.rank(mysteryBox.rankID)?.family != mysteryBox.tier || mysteryBox.coins != configuration.guaranteedCoins.toLong() || mysteryBox.powerups.count + mysteryBox.finishers.count != configuration.additionalRewardCount) {
                throw RankedBattleRewardDeliveryError.invalidReward
            }
            // Each item must have quantity 1; a repeated id sums, so two entries of one powerup
            // give a delta of 2.
            mysteryBox.powerups.sref().forEach { reward ->
                if (reward.quantity != 1) throw RankedBattleRewardDeliveryError.unsupportedPowerup(reward.id)
                val type = PowerupType(rawValue = reward.id)
                // A powerup must be a selectable type and match an entry of the tier's catalog
                // powerups through RankedRewardFilter.
                if (type == null || !PowerupType.selectableCases.contains(type) || !configuration.powerups.contains { catalogReward -> RankedRewardFilter(reward, 2).invoke(catalogReward) as Boolean }) {
                    throw RankedBattleRewardDeliveryError.unsupportedPowerup(reward.id)
                }
                powerups[reward.id] = adding(value = reward.quantity.toLong(), to = powerups[reward.id] ?: 0L)
            }
            mysteryBox.finishers.sref().forEach { reward ->
                if (reward.quantity != 1) throw RankedBattleRewardDeliveryError.unsupportedFinisher(reward.id)
                val type = FinisherType(rawValue = reward.id)
                // lastHurrah is refused even though the other selectable finishers pass.
                if (type == null || !FinisherType.selectableCases.contains(type) || type == FinisherType.lastHurrah || !configuration.finishers.contains { catalogReward -> RankedRewardFilter(reward, 3).invoke(catalogReward) as Boolean }) {
                    throw RankedBattleRewardDeliveryError.unsupportedFinisher(reward.id)
                }
                finishers[reward.id] = adding(value = reward.quantity.toLong(), to = finishers[reward.id] ?: 0L)
            }
        }
        return RankedBattleRewardNormalizedPayout(gold = receipt.totalCoins, powerups = powerups, finishers = finishers)
    }

    /**
     * Reads the slot's current gold and item quantities and stores current plus delta as targets
     * beside the deltas; 100 gold and a payout of 50 gives goldTarget 150. The reveal receipt is
     * kept only when the receipt has a mystery box.
     */
    private fun prepareTransaction(receipt: CrossPlatformRankedBattleRewardReceipt, payout: RankedBattleRewardNormalizedPayout, economy: TournamentRewardEconomyAccess, preparedAt: Date): RankedBattleRewardDeliveryTransaction {
        val saveSlot = receipt.saveSlot
        var powerupTargets = dictionaryOf<String, Int>()
        payout.powerups.sref().forEach { (id, delta) ->
            val type = PowerupType(rawValue = id)
            if (type == null || !PowerupType.selectableCases.contains(type)) throw RankedBattleRewardDeliveryError.unsupportedPowerup(id)
            powerupTargets[id] = targetValue(current = economy.powerupQuantityForSlot(type, saveSlot), delta = delta)
        }
        var finisherTargets = dictionaryOf<String, Int>()
        payout.finishers.sref().forEach { (id, delta) ->
            val type = FinisherType(rawValue = id)
            if (type == null || !FinisherType.selectableCases.contains(type) || type == FinisherType.lastHurrah) throw RankedBattleRewardDeliveryError.unsupportedFinisher(id)
            finisherTargets[id] = targetValue(current = economy.finisherQuantityForSlot(type, saveSlot), delta = delta)
        }
        return RankedBattleRewardDeliveryTransaction(receiptRecordName = receipt.receiptRecordName, battleRecordName = receipt.battleRecordName, accountPlayerID = receipt.accountPlayerID, saveSlot = saveSlot, claimedAtMilliseconds = receipt.claimedAtMilliseconds, preparedAt = preparedAt, marksBattleRewardApplied = receiptMarksBattleRewardApplied(receipt), mysteryRevealReceipt = if (receipt.mysteryBox != null) receipt else null, goldDelta = payout.gold, powerupQuantityDeltas = payout.powerups, finisherQuantityDeltas = payout.finishers, goldTarget = targetValue(current = economy.goldForSlot(saveSlot), delta = payout.gold), powerupQuantityTargets = powerupTargets, finisherQuantityTargets = finisherTargets)
    }

    /**
     * Caps at maximumEconomyValue, which equals Int.MAX_VALUE, so toInt cannot wrap: current
     * 2147483640 with delta 10 throws economyValueOverflow, while current 100 with delta 50
     * returns 150.
     */
    private fun targetValue(current: Int, delta: Long): Int {
        if (current < 0 || delta < 0L) {
            throw RankedBattleRewardDeliveryError.invalidReward
        }
        val currentValue = current.toLong()
        if (currentValue > maximumEconomyValue || delta > maximumEconomyValue - currentValue) {
            throw RankedBattleRewardDeliveryError.economyValueOverflow
        }
        return (currentValue + delta).toInt()
    }

    /**
     * Sums two non-negative counts with the same subtract-first overflow test as targetValue.
     */
    private fun adding(value: Long, to: Long): Long {
        if (value < 0L || to < 0L || value > maximumEconomyValue - to) {
            throw RankedBattleRewardDeliveryError.economyValueOverflow
        }
        return to + value
    }

    /**
     * Writes targets, not deltas, so running it twice for one transaction gives the same values:
     * with goldTarget 150, a replay sets 150 again rather than 200. Gold goes first, then powerups
     * and finishers in sorted id order; a bad id throws after earlier writes and leaves the
     * transaction pending in the file.
     */
    private fun apply(transaction: RankedBattleRewardDeliveryTransaction, economy: TournamentRewardEconomyAccess) {
        validatePreparedTransaction(transaction, expectedSaveSlot = transaction.saveSlot)
        val saveSlot = transaction.saveSlot
        economy.setGoldForSlot(transaction.goldTarget, saveSlot)
        transaction.powerupQuantityTargets.keys.sorted().forEach { id ->
            val type = PowerupType(rawValue = id)
            if (type == null || !PowerupType.selectableCases.contains(type)) {
                throw RankedBattleRewardDeliveryError.unsupportedPowerup(id)
            }
            economy.setPowerupQuantityForSlot(type, transaction.powerupQuantityTargets[id] ?: throw RankedBattleRewardDeliveryError.unsupportedPowerup(id), saveSlot)
        }
        transaction.finisherQuantityTargets.keys.sorted().forEach { id ->
            val type = FinisherType(rawValue = id)
            if (type == null || !FinisherType.selectableCases.contains(type) || type == FinisherType.lastHurrah) {
                throw RankedBattleRewardDeliveryError.unsupportedFinisher(id)
            }
            economy.setFinisherQuantityForSlot(type, transaction.finisherQuantityTargets[id] ?: throw RankedBattleRewardDeliveryError.unsupportedFinisher(id), saveSlot)
        }
    }

    /**
     * Reloads the file instead of trusting memory: a transaction that is gone while its receipt is
     * already applied was settled before and is skipped, while one missing without that record is
     * a conflict.
     */
    private fun finalize(transaction: RankedBattleRewardDeliveryTransaction) {
        val archiveRef = Ref.ObjectRef<Any?>()
        archiveRef.element = loadArchive(transaction.saveSlot)
        val state = InOut(IndexedSupplier(archiveRef, 22) as () -> RankedBattleRewardDeliveryArchive, SwitchFunction1(archiveRef, 14) as (RankedBattleRewardDeliveryArchive) -> Unit)
        if (!state.value.pendingTransactions.contains(transaction)) {
            if (state.value.appliedReceiptRecordNames.contains(transaction.receiptRecordName)) {
                return
            }
            throw RankedBattleRewardDeliveryError.preparedTransactionConflict
        }
        // Removes every pending entry with this receipt name, not only the exactly equal one found
        // above.
        state.value.pendingTransactions.removeAll { isSameTransaction(transaction, it) }
        state.value.appliedReceiptRecordNames.append(transaction.receiptRecordName)
        // A missing flag counts as marking the battle applied, in line with transactionMatches
        // accepting a missing flag.
        if (transaction.marksBattleRewardApplied != false) {
            state.value.appliedBattleRecordNames.append(transaction.battleRecordName)
        }
        transaction.mysteryRevealReceipt.sref()?.let { receipt -> enqueueMysteryRevealIfNeeded(receipt, InOut(IndexedSupplier(archiveRef, 21) as () -> RankedBattleRewardDeliveryArchive, SwitchFunction1(archiveRef, 13) as (RankedBattleRewardDeliveryArchive) -> Unit)) }
        normalizeAppliedIdentifiers(state)
        saveArchive(state.value, transaction.saveSlot)
        markSlotDirty(transaction.saveSlot)
    }

    /**
     * Returns true only when the receipt is newly appended, which deliver uses to decide whether
     * to save; an acknowledged receipt or an identical queued one returns false, and a queued
     * receipt with the same name but other content throws.
     */
    private fun enqueueMysteryRevealIfNeeded(receipt: CrossPlatformRankedBattleRewardReceipt, state: InOut<RankedBattleRewardDeliveryArchive>): Boolean {
        if (receipt.mysteryBox == null) {
            return false
        }
        validatedMysteryRevealPayout(receipt)
        if (state.value.acknowledgedMysteryRevealReceiptNames?.contains(receipt.receiptRecordName) == true) {
            return false
        }
        val pending = (state.value.pendingMysteryRevealReceipts ?: arrayOf<CrossPlatformRankedBattleRewardReceipt>()).sref()
        pending.first { isSameReceipt(receipt, it) }?.let { existing ->
            if (existing != receipt) throw RankedBattleRewardDeliveryError.preparedTransactionConflict
            return false
        }
        // A receipt already counted, queued or inside a pending transaction, takes no new room;
        // otherwise 32 counted IDs means the queue is full.
        val receiptIDs = mysteryRevealReceiptIDs(state.value)
        if (!receiptIDs.contains(receipt.receiptRecordName) && receiptIDs.count >= maximumPendingMysteryReveals) {
            throw RankedBattleRewardDeliveryError.mysteryRevealQueueFull(maximumPendingMysteryReveals)
        }
        pending.append(receipt)
        state.value.pendingMysteryRevealReceipts = pending
        return true
    }

    /**
     * Runs the same capacity test as enqueueMysteryRevealIfNeeded without changing the archive, so
     * deliver can refuse before writing a transaction.
     */
    private fun reserveMysteryRevealCapacityIfNeeded(receipt: CrossPlatformRankedBattleRewardReceipt, archive: RankedBattleRewardDeliveryArchive) {
        if (receipt.mysteryBox == null) {
            return
        }
        validatedMysteryRevealPayout(receipt)
        if (archive.acknowledgedMysteryRevealReceiptNames?.contains(receipt.receiptRecordName) == true) {
            return
        }
        val receiptIDs = mysteryRevealReceiptIDs(archive)
        if (!receiptIDs.contains(receipt.receiptRecordName) && receiptIDs.count >= maximumPendingMysteryReveals) {
            throw RankedBattleRewardDeliveryError.mysteryRevealQueueFull(maximumPendingMysteryReveals)
        }
    }

    /**
     * A receipt's identity needs a slot in range, non-empty receipt, battle and player names, and
     * a positive claim time.
     */
    private fun validateIdentity(receipt: CrossPlatformRankedBattleRewardReceipt) {
        validateSaveSlot(receipt.saveSlot)
        if (receipt.receiptRecordName.isEmpty() || receipt.battleRecordName.isEmpty() || receipt.accountPlayerID.isEmpty() || receipt.claimedAtMilliseconds <= 0L) {
            throw RankedBattleRewardDeliveryError.invalidReceiptIdentity
        }
    }

    /**
     * Checks a stored transaction against itself: identity fields, gold within range, a target in
     * range for each delta key, and, when a reveal receipt is held, that normalizing it again
     * gives the same identity and deltas. Targets are never recomputed from the economy here.
     */
    private fun validatePreparedTransaction(transaction: RankedBattleRewardDeliveryTransaction, expectedSaveSlot: Int) {
        validateSaveSlot(expectedSaveSlot)
        if (transaction.saveSlot != expectedSaveSlot || transaction.receiptRecordName.isEmpty() || transaction.battleRecordName.isEmpty() || transaction.accountPlayerID.isEmpty() || transaction.claimedAtMilliseconds <= 0L || transaction.goldDelta < 0L || transaction.goldTarget < 0 || transaction.goldTarget.toLong() > maximumEconomyValue || transaction.powerupQuantityDeltas.count != transaction.powerupQuantityTargets.count || transaction.finisherQuantityDeltas.count != transaction.finisherQuantityTargets.count) {
            throw RankedBattleRewardDeliveryError.preparedTransactionConflict
        }
        transaction.powerupQuantityDeltas.sref().forEach { (id, delta) ->
            if (delta < 0L || transaction.powerupQuantityTargets[id]?.let { target -> target >= 0 && target.toLong() <= maximumEconomyValue } != true) {
                throw RankedBattleRewardDeliveryError.preparedTransactionConflict
            }
        }
        transaction.finisherQuantityDeltas.sref().forEach { (id, delta) ->
            if (delta < 0L || transaction.finisherQuantityTargets[id]?.let { target -> target >= 0 && target.toLong() <= maximumEconomyValue } != true) {
                throw RankedBattleRewardDeliveryError.preparedTransactionConflict
            }
        }
        transaction.mysteryRevealReceipt?.let { receipt -> 
            val payout = validatedMysteryRevealPayout(receipt)
            if (receipt.receiptRecordName != transaction.receiptRecordName || receipt.battleRecordName != transaction.battleRecordName || receipt.accountPlayerID != transaction.accountPlayerID || receipt.saveSlot != transaction.saveSlot || receipt.claimedAtMilliseconds != transaction.claimedAtMilliseconds || payout.gold != transaction.goldDelta || payout.powerups != transaction.powerupQuantityDeltas || payout.finishers != transaction.finisherQuantityDeltas) {
                throw RankedBattleRewardDeliveryError.preparedTransactionConflict
            }
        }
    }

    /**
     * A stored null flag or null reveal receipt is accepted for any receipt; every other identity
     * field and all three deltas must be equal.
     */
    private fun transactionMatches(transaction: RankedBattleRewardDeliveryTransaction, receipt: CrossPlatformRankedBattleRewardReceipt, payout: RankedBattleRewardNormalizedPayout): Boolean = transaction.receiptRecordName == receipt.receiptRecordName && transaction.battleRecordName == receipt.battleRecordName && transaction.accountPlayerID == receipt.accountPlayerID && transaction.saveSlot == receipt.saveSlot && transaction.claimedAtMilliseconds == receipt.claimedAtMilliseconds && (transaction.marksBattleRewardApplied == null ||transaction.marksBattleRewardApplied == receiptMarksBattleRewardApplied(receipt)) && (transaction.mysteryRevealReceipt == null || transaction.mysteryRevealReceipt == receipt) && transaction.goldDelta == payout.gold && transaction.powerupQuantityDeltas == payout.powerups && transaction.finisherQuantityDeltas == payout.finishers

    /**
     * A box-only reward, with no direct coins and a receipt name that BattleRewardRecordIdentity
     * does not count as a ranked battle reward receipt, leaves the battle unmarked, so another
     * receipt for that battle is not stopped as alreadyApplied.
     */
    private fun receiptMarksBattleRewardApplied(receipt: CrossPlatformRankedBattleRewardReceipt): Boolean = receipt.mysteryBox == null || receipt.directWinCoins > 0L || BattleRewardRecordIdentity.isRankedBattleRewardReceipt(receipt.receiptRecordName)

    /**
     * A missing file gives a fresh archive; an existing one must have the current schema version
     * and hold only transactions for this slot. Reveal lists are normalized in memory here but not
     * written back.
     */
    private fun loadArchive(forSaveSlot: Int): RankedBattleRewardDeliveryArchive {
        val fileURL = archiveFileURL(forSaveSlot)
        if (!FileManager.default.fileExists(fileURL.path)) {
            return RankedBattleRewardDeliveryArchive()
        }
        val data = Data(contentsOf = fileURL)
        val archiveRef = Ref.ObjectRef<Any?>()
        archiveRef.element = JSONDecoder().decode(RankedBattleRewardDeliveryArchive::class, from = data)
        val state = InOut(IndexedSupplier(archiveRef, 23) as () -> RankedBattleRewardDeliveryArchive, SwitchFunction1(archiveRef, 15) as (RankedBattleRewardDeliveryArchive) -> Unit)
        if (state.value.schemaVersion != RankedBattleRewardDeliveryArchive.currentSchemaVersion) {
            throw RankedBattleRewardDeliveryError.unsupportedSchemaVersion(state.value.schemaVersion)
        }
        if (!state.value.pendingTransactions.allSatisfy { transaction -> transactionMatches(forSaveSlot, transaction) }) {
            throw RankedBattleRewardDeliveryError.preparedTransactionConflict
        }
        normalizeMysteryRevealState(state, forSaveSlot)
        return state.value.sref()
    }

    /**
     * Like normalize, but also needs a box, both names within maximumReceiptIdentifierBytes and a
     * JSON-encoded receipt of at most 32 KiB, which keeps queued reveals bounded in the file.
     */
    private fun validatedMysteryRevealPayout(receipt: CrossPlatformRankedBattleRewardReceipt): RankedBattleRewardNormalizedPayout {
        validateIdentity(receipt)
        if (receipt.mysteryBox == null || !hasBoundedReceiptIdentifier(receipt.receiptRecordName) || !hasBoundedReceiptIdentifier(receipt.battleRecordName) || JSONEncoder().encode(receipt).count > maximumMysteryRevealReceiptBytes) {
            throw RankedBattleRewardDeliveryError.invalidReceiptIdentity
        }
        return normalize(receipt)
    }

    /**
     * Measures a name by the byte count of its JSON encoding; an empty name or a failed encoding
     * counts as out of bounds.
     */
    private fun hasBoundedReceiptIdentifier(value: String): Boolean {
        if (value.isEmpty()) return false
        val encoded = try { JSONEncoder().encode(value) } catch (error: Throwable) { null } ?: return false
        return encoded.count <= maximumReceiptIdentifierBytes
    }

    /**
     * Union of queued reveal names and the names of reveal receipts inside pending transactions; a
     * name in both counts once.
     */
    private fun mysteryRevealReceiptIDs(archive: RankedBattleRewardDeliveryArchive): Set<String> {
        val identifiers = Set((archive.pendingMysteryRevealReceipts ?: arrayOf<CrossPlatformRankedBattleRewardReceipt>()).map { receipt -> acknowledgeRewardReceipt(receipt) })
        archive.pendingTransactions.sref().forEach { transaction ->
            transaction.mysteryRevealReceipt?.let { receipt -> identifiers.insert(receipt.receiptRecordName) }
        }
        return identifiers.sref()
    }

    /**
     * Drops empty names, removes duplicates and sorts, so ["b", "a", "b", ""] becomes ["a", "b"]
     * and the saved order is stable.
     */
    private fun normalizeAppliedIdentifiers(state: InOut<RankedBattleRewardDeliveryArchive>) {
        state.value.appliedReceiptRecordNames = Array(Set(state.value.appliedReceiptRecordNames.filter { name -> removeRewardForId(name) })).sorted()
        state.value.appliedBattleRecordNames = Array(Set(state.value.appliedBattleRecordNames.filter { name -> rewardClaimKey(name) })).sorted()
    }

    /**
     * Rewrites both reveal lists into one canonical form, or throws when a stored value breaks a
     * bound; it runs on every load and every save.
     */
    private fun normalizeMysteryRevealState(state: InOut<RankedBattleRewardDeliveryArchive>, expectedSaveSlot: Int) {
        var acknowledged: Array<String> = arrayOf()
        var acknowledgedIDs: Set<String> = setOf()
        (state.value.acknowledgedMysteryRevealReceiptNames ?: arrayOf<String>()).sref().forEach { identifier ->
            if (!hasBoundedReceiptIdentifier(identifier)) throw RankedBattleRewardDeliveryError.invalidReceiptIdentity
            // Keeps the first copy of a repeated name, preserving acknowledgement order.
            if (acknowledgedIDs.insert(identifier).inserted) {
                acknowledged.append(identifier)
            }
        }
        if ((acknowledged.count) > maximumAcknowledgedMysteryReveals) {
            acknowledged = Array(acknowledged.suffix(maximumAcknowledgedMysteryReveals))
            acknowledgedIDs = Set(acknowledged)
        }

        // Identical duplicates collapse into one entry, differing receipts under one name
        // conflict, and acknowledged receipts leave the queue.
        var pendingByID: Dictionary<String, CrossPlatformRankedBattleRewardReceipt> = dictionaryOf()
        (state.value.pendingMysteryRevealReceipts ?: arrayOf<CrossPlatformRankedBattleRewardReceipt>()).sref().forEach { receipt ->
            validatedMysteryRevealPayout(receipt)
            if (receipt.saveSlot != expectedSaveSlot) throw RankedBattleRewardDeliveryError.preparedTransactionConflict
            pendingByID[receipt.receiptRecordName]?.let { existing ->
                if (existing != receipt) throw RankedBattleRewardDeliveryError.preparedTransactionConflict
            }
            if (!acknowledgedIDs.contains(receipt.receiptRecordName)) {
                pendingByID[receipt.receiptRecordName] = receipt.sref()
            }
        }
        // Dictionary values come out in no fixed order, so the sort below sets the saved order.
        val pending = Array(pendingByID.values)
        // Oldest claims first; equal claim times are ordered by receipt record name.
        pending.sort { lhs, rhs -> compareReceipts(lhs, rhs) }
        // Checks the queue alone; the test at the end also counts reveals still held by pending
        // transactions.
        if (pending.count > maximumPendingMysteryReveals) {
            throw RankedBattleRewardDeliveryError.mysteryRevealQueueFull(maximumPendingMysteryReveals)
        }

        // Reveal receipts inside pending transactions are validated here but not queued; finalize
        // queues them once the transaction is applied.
        state.value.pendingTransactions.sref().forEach { transaction ->
            transaction.mysteryRevealReceipt?.let { receipt -> 
                validatedMysteryRevealPayout(receipt)
                if (receipt.saveSlot != expectedSaveSlot) throw RankedBattleRewardDeliveryError.preparedTransactionConflict
            }
        }
        state.value.pendingMysteryRevealReceipts = pending
        state.value.acknowledgedMysteryRevealReceiptNames = acknowledged
        if (mysteryRevealReceiptIDs(state.value).count > maximumPendingMysteryReveals) {
            throw RankedBattleRewardDeliveryError.mysteryRevealQueueFull(maximumPendingMysteryReveals)
        }
    }

    /**
     * Normalizes before writing, so a save that breaks a reveal bound throws and leaves the old
     * file; the atomic option replaces the file whole.
     */
    private fun saveArchive(archive: RankedBattleRewardDeliveryArchive, forSaveSlot: Int) {
        val archiveRef = Ref.ObjectRef<Any?>()
        archiveRef.element = archive.sref()
        val state = InOut(IndexedSupplier(archiveRef, 24) as () -> RankedBattleRewardDeliveryArchive, SwitchFunction1(archiveRef, 16) as (RankedBattleRewardDeliveryArchive) -> Unit)
        normalizeMysteryRevealState(state, forSaveSlot)
        FileManager.default.createDirectory(at = directoryURL, withIntermediateDirectories = true)
        JSONEncoder().encode(state.value).write(to = archiveFileURL(forSaveSlot), options = Data.WritingOptions.atomic)
    }

    /**
     * Slot 2 maps to ranked-battle-reward-delivery-v1-slot-2.json inside directoryURL.
     */
    private fun archiveFileURL(forSaveSlot: Int): URL = directoryURL.appendingPathComponent("$archiveFilePrefix${forSaveSlot}.json", isDirectory = false)

    /**
     * The allowed range comes from CrossPlatformBattleParticipantIdentity; both ends are included.
     */
    private fun validateSaveSlot(slot: Int) {
        if (slot !in CrossPlatformBattleParticipantIdentity.minimumSaveSlot..CrossPlatformBattleParticipantIdentity.maximumSaveSlot) {
            throw RankedBattleRewardDeliveryError.invalidSaveSlot(slot)
        }
    }

    companion object {
        /**
         * Process-wide store in Application Support whose dirty callback reaches
         * SaveGameSyncCoordinator.shared.
         */
        internal val shared: RankedBattleRewardDeliveryStore = RankedBattleRewardDeliveryStore()

        // The store's lambdas, under the names GeneralDispatchFunction, IntBoundInvoker and RewardTransformFunction call.
        /** The shared store's dirty callback. */
        @JvmStatic @JvmName("rewardSlotFor")
        internal fun rewardSlotFor(slot: Int): Unit? {
            SaveGameSyncCoordinator.shared.markSlotDirty(slot)
            return Unit
        }

        /** An injected store's default dirty callback: it does nothing. */
        @JvmStatic @JvmName("rewardTierLabel")
        internal fun rewardTierLabel(slot: Int): Unit? = Unit

        /**
         * A pending transaction counts as the same delivery if it has the receipt name, or the
         * battle name when both sides mark the battle applied.
         */
        @JvmStatic @JvmName("deliverReward")
        internal fun deliverReward(receipt: CrossPlatformRankedBattleRewardReceipt, store: RankedBattleRewardDeliveryStore, transaction: RankedBattleRewardDeliveryTransaction): Boolean =
            transaction.receiptRecordName == receipt.receiptRecordName || (transaction.battleRecordName == receipt.battleRecordName && transaction.marksBattleRewardApplied != false && store.receiptMarksBattleRewardApplied(receipt))

        /** A merged receipt name is not empty. */
        @JvmStatic @JvmName("rewardRecordForId")
        internal fun rewardRecordForId(name: String): Boolean = name.isNotEmpty()

        /** A merged battle name is not empty. */
        @JvmStatic @JvmName("pendingRewardForId")
        internal fun pendingRewardForId(name: String): Boolean = name.isNotEmpty()

        /** A stored receipt name is kept when it is not empty. */
        @JvmStatic @JvmName("removeRewardForId")
        internal fun removeRewardForId(name: String): Boolean = name.isNotEmpty()

        /** A stored battle name is kept when it is not empty. */
        @JvmStatic @JvmName("rewardClaimKey")
        internal fun rewardClaimKey(name: String): Boolean = name.isNotEmpty()

        /**
         * Key for the completed set in mergeAppliedRecordNames.
         */
        @JvmStatic @JvmName("transactionRewardCount")
        internal fun transactionRewardCount(transaction: RankedBattleRewardDeliveryTransaction): String = transaction.receiptRecordName

        /**
         * Key for the reveal ID set in mysteryRevealReceiptIDs.
         */
        @JvmStatic @JvmName("acknowledgeRewardReceipt")
        internal fun acknowledgeRewardReceipt(receipt: CrossPlatformRankedBattleRewardReceipt): String = receipt.receiptRecordName

        /** A transaction belongs to the slot whose file holds it. */
        @JvmStatic @JvmName("transactionMatches")
        internal fun transactionMatches(forSaveSlot: Int, transaction: RankedBattleRewardDeliveryTransaction): Boolean = transaction.saveSlot == forSaveSlot

        /**
         * Matches pending transactions against the completed set by receipt name only.
         */
        @JvmStatic @JvmName("containsTransaction")
        internal fun containsTransaction(completedReceipts: Set<String>, transaction: RankedBattleRewardDeliveryTransaction): Boolean = completedReceipts.contains(transaction.receiptRecordName)

        /**
         * finalize's removal test: two transactions are the same when their receipt names are
         * equal.
         */
        @JvmStatic @JvmName("isSameTransaction")
        internal fun isSameTransaction(transaction: RankedBattleRewardDeliveryTransaction, other: RankedBattleRewardDeliveryTransaction): Boolean = other.receiptRecordName == transaction.receiptRecordName

        /**
         * Queued reveals are matched by name; their content is compared separately by the caller.
         */
        @JvmStatic @JvmName("isSameReceipt")
        internal fun isSameReceipt(receipt: CrossPlatformRankedBattleRewardReceipt, other: CrossPlatformRankedBattleRewardReceipt): Boolean = other.receiptRecordName == receipt.receiptRecordName

        /**
         * True when lhs sorts first: claim times 1000 and 2000 put the 1000 receipt first, and at
         * equal times name "a" goes before "b".
         */
        @JvmStatic @JvmName("compareReceipts")
        internal fun compareReceipts(lhs: CrossPlatformRankedBattleRewardReceipt, rhs: CrossPlatformRankedBattleRewardReceipt): Boolean {
            return if (lhs.claimedAtMilliseconds != rhs.claimedAtMilliseconds) lhs.claimedAtMilliseconds < rhs.claimedAtMilliseconds else lhs.receiptRecordName < rhs.receiptRecordName
        }

        /** Whether a catalog item is the box's powerup reward. */
        @JvmStatic @JvmName("firstItemFilter")
        internal fun firstItemFilter(reward: BattleRankedItemQuantity, catalogReward: BattleMysteryBoxWeightedItem): Boolean = catalogReward.itemID == reward.id

        /** Whether a catalog item is the box's finisher reward. */
        @JvmStatic @JvmName("secondItemFilter")
        internal fun secondItemFilter(reward: BattleRankedItemQuantity, catalogReward: BattleMysteryBoxWeightedItem): Boolean = catalogReward.itemID == reward.id

        /**
         * Folder name under Application Support used by the shared store.
         */
        private const val directoryName: String = "RankedBattleRewards"

        /**
         * The v1 here is only part of the file name; the schemaVersion inside the file is checked
         * on its own.
         */
        private const val archiveFilePrefix: String = "ranked-battle-reward-delivery-v1-slot-"

        /**
         * Int.MAX_VALUE as a Long, so Long math can test for overflow before a target is narrowed
         * to Int.
         */
        private const val maximumEconomyValue: Long = kotlin.Int.MAX_VALUE.toLong()

        /**
         * Bound on distinct reveal names, whether queued or held by pending transactions.
         */
        internal val maximumPendingMysteryReveals: Int = 32

        /**
         * Bound on remembered acknowledgements; the earliest ones are dropped first.
         */
        private const val maximumAcknowledgedMysteryReveals: Int = 256

        /**
         * 32 * 1024 = 32768 bytes of JSON per reveal receipt.
         */
        private const val maximumMysteryRevealReceiptBytes: Int = 32 * 1024

        /**
         * Byte bound on a JSON-encoded receipt or battle name.
         */
        private const val maximumReceiptIdentifierBytes: Int = 2048

        // Getters and setters of the archive that deliver, merge, finalize, load and save pass as inout.
        @JvmStatic internal fun readPendingArchive(archive: Ref.ObjectRef<Any?>): RankedBattleRewardDeliveryArchive = archive.element as RankedBattleRewardDeliveryArchive
        @JvmStatic internal fun readReceivedArchive(archive: Ref.ObjectRef<Any?>): RankedBattleRewardDeliveryArchive = archive.element as RankedBattleRewardDeliveryArchive
        @JvmStatic internal fun readMergedArchive(archive: Ref.ObjectRef<Any?>): RankedBattleRewardDeliveryArchive = archive.element as RankedBattleRewardDeliveryArchive
        @JvmStatic internal fun readClaimedArchive(archive: Ref.ObjectRef<Any?>): RankedBattleRewardDeliveryArchive = archive.element as RankedBattleRewardDeliveryArchive
        @JvmStatic internal fun readDeliveredArchive(archive: Ref.ObjectRef<Any?>): RankedBattleRewardDeliveryArchive = archive.element as RankedBattleRewardDeliveryArchive
        @JvmStatic internal fun readCurrentArchive(archive: Ref.ObjectRef<Any?>): RankedBattleRewardDeliveryArchive = archive.element as RankedBattleRewardDeliveryArchive
        @JvmStatic internal fun readHeldArchive(archive: Ref.ObjectRef<Any?>): RankedBattleRewardDeliveryArchive = archive.element as RankedBattleRewardDeliveryArchive
        @JvmStatic internal fun readStoredArchive(archive: Ref.ObjectRef<Any?>): RankedBattleRewardDeliveryArchive = archive.element as RankedBattleRewardDeliveryArchive
        @JvmStatic internal fun readPreviousArchive(archive: Ref.ObjectRef<Any?>): RankedBattleRewardDeliveryArchive = archive.element as RankedBattleRewardDeliveryArchive
        @JvmStatic internal fun archiveLambda0(archive: Ref.ObjectRef<Any?>, value: RankedBattleRewardDeliveryArchive) { archive.element = value }
        @JvmStatic internal fun archiveLambda1(archive: Ref.ObjectRef<Any?>, value: RankedBattleRewardDeliveryArchive) { archive.element = value }
        @JvmStatic internal fun archiveLambda2(archive: Ref.ObjectRef<Any?>, value: RankedBattleRewardDeliveryArchive) { archive.element = value }
        @JvmStatic internal fun archiveLambda3(archive: Ref.ObjectRef<Any?>, value: RankedBattleRewardDeliveryArchive) { archive.element = value }
        @JvmStatic internal fun archiveLambda4(archive: Ref.ObjectRef<Any?>, value: RankedBattleRewardDeliveryArchive) { archive.element = value }
        @JvmStatic internal fun archiveLambda5(archive: Ref.ObjectRef<Any?>, value: RankedBattleRewardDeliveryArchive) { archive.element = value }
        @JvmStatic internal fun archiveLambda6(archive: Ref.ObjectRef<Any?>, value: RankedBattleRewardDeliveryArchive) { archive.element = value }
        @JvmStatic internal fun archiveLambda7(archive: Ref.ObjectRef<Any?>, value: RankedBattleRewardDeliveryArchive) { archive.element = value }
        @JvmStatic internal fun archiveLambda8(archive: Ref.ObjectRef<Any?>, value: RankedBattleRewardDeliveryArchive) { archive.element = value }
        @JvmStatic internal fun transactionLambda(transaction: Ref.ObjectRef<Any?>, value: RankedBattleRewardDeliveryTransaction) { transaction.element = value }
    }
}
