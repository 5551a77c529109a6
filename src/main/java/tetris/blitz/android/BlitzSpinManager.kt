/*
 * Runs a daily spin board for the active save slot: it keeps one persisted state of tickets, a
 * board generated from 25 templates and any spin in progress, and stores it as JSON in
 * UserDefaults under a per-slot key. A spin goes through startSpin, which spends a ticket and
 * reserves the winning cell, then stopSpin, which saves a prepared transaction of absolute economy
 * totals before applyPendingTransaction delivers it. The prize then waits as pendingOutcome until
 * reservePendingPrizeUpgrade and acknowledgePendingOutcome finish it. refresh grants free tickets
 * over time and regenerates the board, and bulk spins repeat the whole cycle against a plan
 * checked for staleness.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.foundation.JSONDecoder
import skip.foundation.JSONEncoder
import skip.foundation.Notification
import skip.foundation.NotificationCenter
import skip.foundation.OperationQueue
import skip.foundation.UUID
import skip.foundation.UserDefaults
import skip.lib.*
import skip.lib.Array
import skip.lib.arrayOf
import skip.model.ObservableObject
import skip.model.ObservableObjectPublisher
import skip.model.Published

/**
 * Time, the active slot, storage keys, dirty marking and random numbers all come from closures
 * passed to the constructor, so the class can be driven with fixed values; all game state sits in
 * the single value `state`.
 */
class BlitzSpinManager : ObservableObject {
    /**
     * Token returned by NotificationCenter for the save-slot observer; it is set only when the
     * constructor is asked to observe slot changes.
     */
    private var slotObserver: Any? = null
    override val objectWillChange = ObservableObjectPublisher()
    /**
     * Store for the JSON state and for the legacy keys that makeInitialState reads and debugReset
     * removes.
     */
    private val defaults: UserDefaults
    internal val nowProvider: () -> Date
    private val activeSlotProvider: () -> Int
    /**
     * Builds a storage key from a base name and a slot number; every read, write and removal in
     * UserDefaults goes through it.
     */
    private val keyProvider: (String, Int) -> String
    /**
     * Called by persistState after a successful write, unless markDirty is false.
     */
    private val markSlotDirty: (Int) -> Unit
    /**
     * Returns a number for an exclusive upper bound; normalizedRandom clamps whatever it returns,
     * and every random index in this class passes through that clamp.
     */
    private val randomInt: (Int) -> Int

    /**
     * Single source of game state; tickets, board, reservation, prize and pending transaction are
     * all read and written through this property.
     */
    internal var state: BlitzSpinPersistedState
        get() = _state.wrappedValue.sref(BlitzSpinManagerCallback(this, 0) as (BlitzSpinPersistedState) -> Unit)
        /**
         * objectWillChange fires before the new value is stored, since ObservableObject observers
         * expect to hear of a change ahead of it.
         */
        private set(newValue) {
            objectWillChange.send()
            _state.wrappedValue = newValue.sref()
        }
    internal var _state: Published<BlitzSpinPersistedState>

    internal val activeSpinReservation: BlitzSpinReservation?
        get() = state.activeSpin

    internal val board: Array<BlitzSpinCell>
        get() = state.board

    /**
     * Free and purchased tickets, each floored at zero, are added in Long so that two values near
     * the Int limit cannot wrap; the sum is capped at maximumEconomyValue. Example: 3 free and 2
     * purchased give 5.
     */
    internal val ticketCount: Int
        get() {
            val freeTickets = maxOf(0, state.freeTickets).toLong()
            val purchasedTickets = maxOf(0, state.purchasedTickets).toLong()
            return minOf(BlitzSpinRules.maximumEconomyValue.toLong(), (freeTickets + purchasedTickets)).toInt()
        }

    internal val hasTicket: Boolean
        get() = ticketCount > 0

    /**
     * Spins a bulk run may perform: zero while a transaction, prize or spin is outstanding,
     * otherwise the smaller of tickets and unclaimed cells. Example: 7 tickets and 3 unclaimed
     * cells give 3.
     */
    internal val bulkSpinLimit: Int
        get() {
            if (hasPendingTransaction || state.pendingOutcome != null || state.activeSpin != null) {
                return 0
            }
            return minOf(ticketCount, unclaimedCellCount)
        }

    internal val pendingOutcome: BlitzSpinOutcome?
        get() = state.pendingOutcome

    /**
     * True once no cell is unclaimed; an empty board also counts as complete.
     */
    internal val isBoardComplete: Boolean
        get() = !state.board.contains(where = { isUnclaimedCell(it) })

    internal val unclaimedCellCount: Int
        get() = state.board.filter(BlitzStaticDispatchFunction(0) as (BlitzSpinCell) -> Boolean).count

    internal val hasActiveSpin: Boolean
        get() = state.activeSpin != null

    internal val hasPendingTransaction: Boolean
        get() = state.pendingTransaction != null

    internal val eligiblePowerups: Array<PowerupType>
        get() = PowerupType.dailySpinEligibleCases

    internal val eligibleFinishers: Array<FinisherType>
        get() = FinisherType.selectableCases

    /**
     * Production wiring: the current date, the active slot from SaveSlotManager, slot keys, the
     * sync coordinator's dirty marking and Int.random, with save-slot observation on. The key
     * closure reorders its arguments because recordCount takes the slot first. Only `shared` calls
     * this constructor.
     */
    private constructor() : this(
        UserDefaults.standard,
        { initialSpinState() },
        { initialSpinCount() },
        { base, slot -> recordCount(slot, base) },
        { slot -> notifySlotDirty(slot) },
        { upperBound -> randomBelow(upperBound) },
        true
    )

    /**
     * Stores the providers, installs a placeholder state and then loads the active slot's stored
     * state, taking one timestamp from nowProvider for both so they agree on the clock.
     */
    internal constructor(defaults: UserDefaults, nowProvider: () -> Date, activeSlotProvider: () -> Int, keyProvider: (String, Int) -> String, markSlotDirty: (Int) -> Unit = BlitzStaticDispatchFunction(1) as (Int) -> Unit, randomInt: (Int) -> Int, observesSaveSlotChanges: Boolean = false) {
        this.defaults = defaults
        this.nowProvider = nowProvider
        this.activeSlotProvider = activeSlotProvider
        this.keyProvider = keyProvider
        this.markSlotDirty = markSlotDirty
        this.randomInt = randomInt

        val activeSlot = activeSlotProvider()
        val loadedAt = nowProvider()
        // Placeholder until the stored state of the active slot is loaded.
        _state = Published(BlitzSpinPersistedState(
            saveSlot = activeSlot,
            boardCreatedAt = loadedAt,
            boardResetAt = loadedAt.addingTimeInterval(BlitzSpinRules.boardResetInterval),
            nextFreeTicketAt = loadedAt.addingTimeInterval(BlitzSpinRules.freeTicketInterval),
            freeTickets = 1,
            purchasedTickets = 0,
            spinsCompleted = 0,
            board = arrayOf(),
            activeSpin = null,
            pendingOutcome = null,
            pendingTransaction = null,
            appliedTransactionIDs = arrayOf()
        ))
        // loadCurrentSlot replaces the placeholder and runs refresh, so the manager holds real,
        // up-to-date state as soon as construction returns.
        loadCurrentSlot(at = loadedAt)
        // Notifications are delivered on the main queue; the returned token is kept in
        // slotObserver.
        if (observesSaveSlotChanges) {
            slotObserver = NotificationCenter.default.addObserver(Notification.Name.saveSlotDidChange, null, OperationQueue.main, BlitzSpinManagerCallback(this, 1) as (Notification) -> Unit)
        }
    }

    /**
     * Replays a transaction that was saved but not finished, for instance when delivery threw
     * before state.pendingTransaction was cleared; with nothing pending it does nothing.
     */
    private fun recoverPendingTransaction(economy: BlitzSpinEconomyAccess) {
        val pending = state.pendingTransaction ?: return
        applyPendingTransaction(pending, economy = economy)
    }

    /**
     * Public form of refresh that may regenerate the board.
     */
    internal fun refresh(at: Date) {
        refresh(at = at, allowsBoardReset = true)
    }

    /**
     * Brings time-based state up to date: regenerates the board when its layout no longer matches
     * the templates or its reset time has passed, and grants free tickets that have come due.
     * Storage is written only if something changed.
     */
    private fun refresh(at: Date, allowsBoardReset: Boolean) {
        // Counters stay frozen while a transaction is pending, because applyPendingTransaction
        // overwrites freeTickets with the target recorded earlier, which would drop any tickets
        // granted in between.
        if (state.pendingTransaction != null) {
            return
        }
        var didChange = false

        // A reserved spin or an unacknowledged prize points at cells of the current board, so
        // neither board path below may replace the board while one exists.
        val hasActivePrizeState = state.activeSpin != null || state.pendingOutcome != null
        // With allowsBoardReset false both board paths are skipped; ticket accrual below still
        // runs.
        val needsInitialBoard = allowsBoardReset && !hasActivePrizeState && !isCurrentBoardDefinition(state.board)
        if (needsInitialBoard) {
            state.boardCreatedAt = at
            state.boardResetAt = at.addingTimeInterval(BlitzSpinRules.boardResetInterval)
            state.spinsCompleted = 0
            state.board = generateBoard()
            didChange = true
        } else if (allowsBoardReset && at >= state.boardResetAt) {
            if (!hasActivePrizeState) {
                state.boardCreatedAt = at
                state.boardResetAt = at.addingTimeInterval(BlitzSpinRules.boardResetInterval)
                state.spinsCompleted = 0
                state.board = generateBoard()
                didChange = true
            }
        }

        val timePassed = at.timeIntervalSince(state.nextFreeTicketAt)
        if (timePassed >= 0) {
            // One ticket for reaching the due time, plus one per full interval past it. Example:
            // 2.5 intervals late gives 2 + 1 = 3 tickets; exactly on time gives 0 + 1 = 1. The
            // total is capped at maximumEconomyValue, added in Long.
            val elapsedTickets = maxOf(1, (timePassed / BlitzSpinRules.freeTicketInterval).toInt() + 1)
            state.freeTickets = minOf(BlitzSpinRules.maximumEconomyValue.toLong(), (maxOf(0, state.freeTickets).toLong() + elapsedTickets.toLong())).toInt()
            // The due time moves forward by as many intervals as tickets granted, keeping the
            // schedule on its grid: being 2.5 intervals late moves it 3 intervals, to half an
            // interval after `at`.
            state.nextFreeTicketAt = state.nextFreeTicketAt.addingTimeInterval(Double(elapsedTickets) * BlitzSpinRules.freeTicketInterval)
            didChange = true
        }

        if (didChange) {
            persistState()
        }
    }

    /**
     * Seconds left before the board may reset, clamped at zero once the time has passed;
     * timeUntilNextFreeTicket below works the same way for the next free ticket.
     */
    internal fun timeUntilBoardReset(at: Date): Double {
        return maxOf(0.0, state.boardResetAt.timeIntervalSince(at))
    }

    internal fun timeUntilNextFreeTicket(at: Date): Double {
        return maxOf(0.0, state.nextFreeTicketAt.timeIntervalSince(at))
    }

    /**
     * Picks a cell to highlight with the same draw used for the spin winner, with excludingClaimed
     * set, while trying not to return `avoiding`.
     */
    internal fun nextHighlightIndex(avoiding: Int?): Int? {
        return bonusBlitzCellIndex(state.board, useUpgradeWeight = false, excludingClaimed = true, excludingUpgraded = false, avoiding = avoiding)
    }

    /**
     * Wrapper for UI callers: uses goldStore's live economy and the current time, and reports any
     * failure as rewardDeliveryFailed.
     */
    internal fun prepareForPresentation(goldStore: GoldStore) {
        try {
            prepareForPresentation(economy = BlitzSpinEconomyAccess.live(goldStore), at = nowProvider())
        } catch (error: Throwable) {
            throw BlitzSpinError.rewardDeliveryFailed
        }
    }

    /**
     * Recovery runs before refresh, because refresh does nothing while a transaction is pending.
     */
    internal fun prepareForPresentation(economy: BlitzSpinEconomyAccess, at: Date) {
        recoverPendingTransaction(economy = economy)
        refresh(at = at, allowsBoardReset = true)
    }

    /**
     * Reserves a spin: after refresh it rejects the call if anything is outstanding, no ticket is
     * left or the board is complete, then draws the winner, spends a ticket and records a
     * reservation. The economy is not touched here.
     */
    internal fun startSpin(at: Date) {
        refresh(at = at, allowsBoardReset = true)
        if (hasPendingTransaction) {
            throw BlitzSpinError.transactionInProgress
        }
        if (state.pendingOutcome != null) {
            throw BlitzSpinError.unclaimedPrize
        }
        if (state.activeSpin != null) {
            throw BlitzSpinError.spinAlreadyActive
        }
        if (!hasTicket) {
            throw BlitzSpinError.noTickets
        }
        if (isBoardComplete) {
            throw BlitzSpinError.boardComplete
        }
        // The winner is fixed now and stored in the reservation, so stopSpin lands on it unless it
        // is given another cell.
        val winnerIndex = bonusBlitzCellIndex(state.board, useUpgradeWeight = false, excludingClaimed = true, excludingUpgraded = false, avoiding = null) ?: throw BlitzSpinError.boardComplete

        // Free tickets are spent before purchased ones.
        if (state.freeTickets > 0) {
            state.freeTickets -= 1
        } else {
            state.purchasedTickets = maxOf(0, state.purchasedTickets - 1)
        }
        // The reservation ties the spin to this slot and to this board's creation time; stopSpin
        // and isValid reject it if either no longer matches.
        state.activeSpin = BlitzSpinReservation(
            UUID().uuidString,
            state.saveSlot,
            at,
            state.boardCreatedAt,
            winnerIndex,
            null
        )
        persistState()
    }

    /**
     * UI form of stopSpin using goldStore's live economy and the current time.
     */
    internal fun stopSpin(goldStore: GoldStore, selectedCellIndex: Int? = null, preservingCurrentBoard: Boolean = false): BlitzSpinOutcome {
        return stopSpin(
            economy = BlitzSpinEconomyAccess.live(goldStore),
            at = nowProvider(),
            selectedCellIndex = selectedCellIndex,
            preservingCurrentBoard = preservingCurrentBoard
        )
    }

    /**
     * Finishes the reserved spin: checks that the reservation still fits the board, builds the
     * outcome, computes new absolute totals for the rewarded item, stores them as a pending
     * transaction, persists, then applies it. On return the state holds the same outcome as
     * pendingOutcome.
     */
    internal fun stopSpin(economy: BlitzSpinEconomyAccess, at: Date, selectedCellIndex: Int? = null, preservingCurrentBoard: Boolean = false): BlitzSpinOutcome {
        // A bulk run passes preservingCurrentBoard so that this refresh cannot swap the board
        // between its spins.
        refresh(at = at, allowsBoardReset = !preservingCurrentBoard)
        if (hasPendingTransaction) {
            throw BlitzSpinError.transactionInProgress
        }
        if (state.pendingOutcome != null) {
            throw BlitzSpinError.unclaimedPrize
        }
        val activeSpin = state.activeSpin ?: throw BlitzSpinError.noActiveSpin
        // A reservation from another slot or an earlier board, or a winner index off the board, is
        // treated as corrupt state.
        if (activeSpin.saveSlot != state.saveSlot || activeSpin.boardCreatedAt != state.boardCreatedAt || !state.board.indices.contains(activeSpin.winnerIndex)) {
            throw BlitzSpinError.invalidPersistedState
        }
        // selectedCellIndex overrides the reserved winner; the chosen cell must be on the board
        // and unclaimed.
        val cellIndex = selectedCellIndex ?: activeSpin.winnerIndex
        if (!state.board.indices.contains(cellIndex) || state.board[cellIndex].isClaimed) {
            throw BlitzSpinError.invalidPersistedState
        }
        val cell = state.board[cellIndex]
        // The cell's activeQuantity serves both the outcome and the economy target, so the two
        // always agree.
        val quantity = cell.activeQuantity
        val nextSpinCount = state.spinsCompleted + 1
        val finalOutcome = BlitzSpinOutcome(
            id = activeSpin.id,
            cellIndex = cellIndex,
            reward = cell.reward,
            quantity = quantity,
            previousSpinsCompleted = state.spinsCompleted,
            spinsCompleted = nextSpinCount,
            upgradedCellIndex = null
        )
        // Exactly one group of targets below is set, chosen by reward category. Each target is the
        // current amount plus the quantity, summed through `adding`, so it is a final total rather
        // than a delta. Example: 1,500 gold held and a 2,000 gold cell give a goldTarget of 3,500.
        val slot = state.saveSlot
        val goldTarget: Int?
        val shardTarget: Int?
        val powerupRawValue: String?
        val powerupQuantityTarget: Int?
        val finisherRawValue: String?
        val finisherQuantityTarget: Int?
        when (cell.reward.category) {
            BlitzSpinRewardCategory.gold -> {
                goldTarget = adding(quantity, to = economy.goldForSlot(slot))
                shardTarget = null
                powerupRawValue = null
                powerupQuantityTarget = null
                finisherRawValue = null
                finisherQuantityTarget = null
            }
            BlitzSpinRewardCategory.shards -> {
                goldTarget = null
                shardTarget = adding(quantity, to = economy.shardsForSlot(slot))
                powerupRawValue = null
                powerupQuantityTarget = null
                finisherRawValue = null
                finisherQuantityTarget = null
            }
            BlitzSpinRewardCategory.powerup -> {
                // Powerup and finisher cells must name an item that is still eligible; otherwise
                // the state counts as corrupt.
                val powerup = cell.reward.powerup ?: throw BlitzSpinError.invalidPersistedState
                if (!PowerupType.dailySpinEligibleCases.contains(powerup)) {
                    throw BlitzSpinError.invalidPersistedState
                }
                goldTarget = null
                shardTarget = null
                powerupRawValue = powerup.rawValue
                powerupQuantityTarget = adding(quantity, to = economy.powerupQuantityForSlot(powerup, slot))
                finisherRawValue = null
                finisherQuantityTarget = null
            }
            BlitzSpinRewardCategory.finisher -> {
                val finisher = cell.reward.finisher ?: throw BlitzSpinError.invalidPersistedState
                if (!FinisherType.selectableCases.contains(finisher)) {
                    throw BlitzSpinError.invalidPersistedState
                }
                goldTarget = null
                shardTarget = null
                powerupRawValue = null
                powerupQuantityTarget = null
                finisherRawValue = finisher.rawValue
                finisherQuantityTarget = adding(quantity, to = economy.finisherQuantityForSlot(finisher, slot))
            }
        }
        // The spin id serves as both the transaction id and activeSpinID, which isValid and
        // applyPendingTransaction require to be equal. Ticket targets are the present counts,
        // since startSpin already spent the ticket, and the spin count goes up by one.
        val transaction = BlitzSpinPreparedTransaction(
            activeSpin.id,
            BlitzSpinTransactionKind.reward,
            slot,
            at,
            activeSpin.id,
            goldTarget,
            shardTarget,
            powerupRawValue,
            powerupQuantityTarget,
            finisherRawValue,
            finisherQuantityTarget,
            state.freeTickets,
            state.purchasedTickets,
            nextSpinCount,
            cellIndex,
            null,
            finalOutcome
        )
        // The transaction is saved before any economy write, so a failure part way leaves a record
        // that recoverPendingTransaction can replay; because its targets are absolute, writing
        // them again gives the same totals.
        state.pendingTransaction = transaction
        persistState()
        // A BlitzSpinError passes through unchanged, and any other failure becomes
        // rewardDeliveryFailed. Either way the pending transaction stays stored, and later calls
        // throw transactionInProgress until it is recovered.
        try {
            applyPendingTransaction(transaction, economy = economy)
        } catch (error: BlitzSpinError) {
            throw error
        } catch (error: Throwable) {
            throw BlitzSpinError.rewardDeliveryFailed
        }
        return finalOutcome
    }

    /**
     * Draws a cell to upgrade when the completed spin count is one of the upgrade thresholds.
     * Otherwise, or if a cell was already chosen, it returns the prize unchanged, so repeated
     * calls never draw twice.
     */
    internal fun reservePendingPrizeUpgrade(): BlitzSpinOutcome {
        if (hasPendingTransaction) {
            throw BlitzSpinError.transactionInProgress
        }
        val outcome = state.pendingOutcome ?: throw BlitzSpinError.invalidPersistedState
        if (!BlitzSpinRules.upgradeThresholds.contains(outcome.spinsCompleted) || outcome.upgradedCellIndex != null) {
            return outcome
        }
        // Draws by weight through weightedCellIndex with the upgrade weight selected; a null draw
        // means no eligible cell is left and is treated as corrupt state.
        val upgradedIndex = weightedCellIndex(state.board, useUpgradeWeight = true, excludingClaimed = true, excludingUpgraded = true) ?: throw BlitzSpinError.invalidPersistedState
        val upgradedOutcome = BlitzSpinOutcome(
            id = outcome.id,
            cellIndex = outcome.cellIndex,
            reward = outcome.reward,
            quantity = outcome.quantity,
            previousSpinsCompleted = outcome.previousSpinsCompleted,
            spinsCompleted = outcome.spinsCompleted,
            upgradedCellIndex = upgradedIndex
        )
        // Only the board flag and the stored prize change here; economy totals are not touched.
        state.board[upgradedIndex].isUpgraded = true
        state.pendingOutcome = upgradedOutcome
        persistState()
        return upgradedOutcome
    }

    /**
     * Clears the shown prize, persists, then refreshes, so a board reset held back while the prize
     * was pending can happen now. Without a prize it does nothing.
     */
    internal fun acknowledgePendingOutcome(at: Date) {
        if (state.pendingOutcome == null) {
            return
        }
        state.pendingOutcome = null
        persistState()
        refresh(at = at, allowsBoardReset = true)
    }

    /**
     * Same, using nowProvider's time.
     */
    internal fun acknowledgePendingOutcome() {
        acknowledgePendingOutcome(at = nowProvider())
    }

    /**
     * UI form of purchase using goldStore's live economy and the current time.
     */
    internal fun purchase(pack: BlitzSpinPack, goldStore: GoldStore) {
        purchase(pack, economy = BlitzSpinEconomyAccess.live(goldStore), at = nowProvider())
    }

    /**
     * Buys a pack of tickets for shards through the same prepared-transaction path as rewards:
     * shards go down by the pack cost and purchased tickets go up by its spin count, both stored
     * as absolute targets.
     */
    internal fun purchase(pack: BlitzSpinPack, economy: BlitzSpinEconomyAccess, at: Date) {
        refresh(at = at, allowsBoardReset = true)
        // Only packs listed in shardOffers are accepted.
        if (!BlitzSpinPack.shardOffers.contains(pack)) {
            throw BlitzSpinError.invalidPersistedState
        }
        if (hasPendingTransaction) {
            throw BlitzSpinError.transactionInProgress
        }
        if (state.pendingOutcome != null) {
            throw BlitzSpinError.unclaimedPrize
        }
        if (state.activeSpin != null) {
            throw BlitzSpinError.spinAlreadyActive
        }
        val slot = state.saveSlot
        val currentShards = economy.shardsForSlot(slot)
        // Example: 90 shards against a cost of 100 fail here, while 150 shards leave a target of
        // 50.
        if (currentShards < pack.shardCost) {
            throw BlitzSpinError.insufficientShards
        }
        // adding throws economyValueOverflow for a total over maximumEconomyValue before anything
        // is stored.
        val purchasedTicketsTarget = adding(pack.spinCount, to = state.purchasedTickets)
        // A fresh UUID serves as the id; with no activeSpinID, outcome or claimed cell, applying
        // it only sets shards and ticket counts.
        val transaction = BlitzSpinPreparedTransaction(
            UUID().uuidString,
            BlitzSpinTransactionKind.ticketPurchase,
            slot,
            at,
            null,
            null,
            currentShards - pack.shardCost,
            null,
            null,
            null,
            null,
            state.freeTickets,
            purchasedTicketsTarget,
            state.spinsCompleted,
            null,
            null,
            null
        )
        // Saved before applying, so it can be replayed just like a reward.
        state.pendingTransaction = transaction
        persistState()
        try {
            applyPendingTransaction(transaction, economy = economy)
        } catch (error: BlitzSpinError) {
            throw error
        } catch (error: Throwable) {
            throw BlitzSpinError.rewardDeliveryFailed
        }
    }

    /**
     * Refreshes and takes a snapshot of what a bulk run would do now, or null when bulkSpinLimit
     * is zero; performBulkSpins rejects the snapshot if anything has moved since.
     */
    internal fun makeBulkSpinPlan(at: Date): BlitzSpinBulkPlan? {
        refresh(at = at, allowsBoardReset = true)
        return currentBulkSpinPlan
    }

    /**
     * Plans and runs at one timestamp, so time alone cannot make the plan stale between the two
     * steps; returns an empty list when there is nothing to spin.
     */
    internal fun performBulkSpins(goldStore: GoldStore): Array<BlitzSpinOutcome> {
        val currentDate = nowProvider()
        val plan = makeBulkSpinPlan(at = currentDate) ?: return arrayOf()
        return performBulkSpins(plan, economy = BlitzSpinEconomyAccess.live(goldStore), at = currentDate)
    }

    /**
     * Makes its own plan after the same checks as startSpin, and returns an empty list rather than
     * failing when no spin is possible.
     */
    internal fun performBulkSpins(economy: BlitzSpinEconomyAccess, at: Date): Array<BlitzSpinOutcome> {
        refresh(at = at, allowsBoardReset = true)
        if (hasPendingTransaction) {
            throw BlitzSpinError.transactionInProgress
        }
        if (state.pendingOutcome != null) {
            throw BlitzSpinError.unclaimedPrize
        }
        if (state.activeSpin != null) {
            throw BlitzSpinError.spinAlreadyActive
        }
        val plan = currentBulkSpinPlan ?: return arrayOf()
        return performBulkSpins(plan, economy = economy, at = at)
    }

    internal fun performBulkSpins(plan: BlitzSpinBulkPlan, goldStore: GoldStore): Array<BlitzSpinOutcome> {
        return performBulkSpins(plan, economy = BlitzSpinEconomyAccess.live(goldStore), at = nowProvider())
    }

    /**
     * Runs a checked plan by starting, stopping, upgrading and acknowledging once per spin and
     * collecting the outcomes. Each step persists, so a failure mid-run keeps the spins already
     * done.
     */
    internal fun performBulkSpins(plan: BlitzSpinBulkPlan, economy: BlitzSpinEconomyAccess, at: Date): Array<BlitzSpinOutcome> {
        refresh(at = at, allowsBoardReset = true)
        if (hasPendingTransaction) {
            throw BlitzSpinError.transactionInProgress
        }
        if (state.pendingOutcome != null) {
            throw BlitzSpinError.unclaimedPrize
        }
        if (state.activeSpin != null) {
            throw BlitzSpinError.spinAlreadyActive
        }
        // The plan must match the slot, the board times, the spin count, the unclaimed count and
        // the board cells exactly, and its spin count must be positive and within both its
        // recorded limits and the current tickets; any difference means the state moved after
        // planning.
        if (plan.saveSlot != state.saveSlot || plan.boardCreatedAt != state.boardCreatedAt || plan.boardResetAt != state.boardResetAt || plan.spinsCompleted != state.spinsCompleted || plan.unclaimedCellCount != unclaimedCellCount || plan.board != state.board || plan.spinCount <= 0 || plan.spinCount > plan.ticketCount || plan.spinCount > plan.unclaimedCellCount || ticketCount < plan.spinCount) {
            throw BlitzSpinError.staleBulkSpinPlan
        }

        val targetCount = plan.spinCount
        val slot = state.saveSlot
        val boardCreation = state.boardCreatedAt
        val boardReset = state.boardResetAt
        val outcomes = arrayOf<BlitzSpinOutcome>()
        outcomes.reserveCapacity(targetCount)
        // Each pass first checks that exactly completedInPlan spins have happened since planning.
        // Example: a plan made at 10 spins with 6 unclaimed cells expects 12 spins and 4 unclaimed
        // cells on the third pass.
        for (iteration in 0..<targetCount) {
            val completedInPlan = outcomes.count
            if (state.saveSlot != slot || state.boardCreatedAt != boardCreation || state.boardResetAt != boardReset || state.spinsCompleted != plan.spinsCompleted + completedInPlan || unclaimedCellCount != plan.unclaimedCellCount - completedInPlan) {
                throw BlitzSpinError.invalidPersistedState
            }
            startSpin(at = at)
            // The new reservation must belong to the board the plan was made for.
            if (state.activeSpin?.boardCreatedAt != boardCreation) {
                throw BlitzSpinError.invalidPersistedState
            }
            stopSpin(economy = economy, at = at, preservingCurrentBoard = true)
            // The outcome is collected after any upgrade is reserved, so the list includes
            // upgraded cells.
            outcomes.append(reservePendingPrizeUpgrade())
            acknowledgePendingOutcome(at = at)
            // Catches a board reset started by the refresh inside acknowledgePendingOutcome.
            if (state.saveSlot != slot || state.boardCreatedAt != boardCreation || state.boardResetAt != boardReset) {
                throw BlitzSpinError.invalidPersistedState
            }
        }
        return outcomes
    }

    /**
     * Removes the stored state and the legacy keys of the active slot, then builds and persists a
     * fresh state, which marks the slot dirty.
     */
    internal fun debugReset() {
        val slot = activeSlotProvider()
        defaults.removeObject(forKey = keyProvider(stateKey, slot))
        defaults.removeObject(forKey = keyProvider(legacyLastFreeSpinKey, slot))
        defaults.removeObject(forKey = keyProvider(legacyPaidSpinsCountKey, slot))
        // The legacy key is already gone at this point, so makeInitialState grants the free
        // ticket.
        state = makeInitialState(slot, nowProvider())
        persistState()
    }

    /**
     * Accepts decoded state only if it keeps every rule the rest of the class relies on; any
     * failure makes loadCurrentSlot start over with a new state.
     */
    private fun isValid(candidate: BlitzSpinPersistedState, expectedSlot: Int): Boolean {
        // The schema must lie in 1 through the current version, the slot must be the expected one,
        // the board must have the rule's size, counters must not be negative and the reset must
        // come after creation.
        if (candidate.schemaVersion < 1 || candidate.schemaVersion > BlitzSpinPersistedState.currentSchemaVersion || candidate.saveSlot != expectedSlot || candidate.board.count != BlitzSpinRules.boardCellCount || candidate.freeTickets < 0 || candidate.purchasedTickets < 0 || candidate.spinsCompleted < 0 || candidate.boardResetAt <= candidate.boardCreatedAt) {
            return false
        }
        // A reserved spin and an unacknowledged prize cannot both be stored, because the reward
        // transaction clears the spin in the same step that sets the prize.
        if (candidate.activeSpin != null && candidate.pendingOutcome != null) {
            return false
        }
        // A reserved spin must match this slot and board and point at an unclaimed cell; an
        // upgrade index, if present, must name a different cell that is unclaimed and not yet
        // upgraded.
        candidate.activeSpin?.let { active ->
            if (active.saveSlot != candidate.saveSlot || active.boardCreatedAt != candidate.boardCreatedAt || !candidate.board.indices.contains(active.winnerIndex) || candidate.board[active.winnerIndex].isClaimed) {
                return false
            }
            active.upgradedCellIndex?.let { upgradeIndex ->
                if (!candidate.board.indices.contains(upgradeIndex) || upgradeIndex == active.winnerIndex || candidate.board[upgradeIndex].isClaimed || candidate.board[upgradeIndex].isUpgraded) {
                    return false
                }
            }
        }
        // A pending transaction must belong to this slot and carry non-negative ticket and spin
        // targets.
        candidate.pendingTransaction?.let { transaction ->
            if (transaction.saveSlot != candidate.saveSlot || transaction.freeTicketsTarget < 0 || transaction.purchasedTicketsTarget < 0 || transaction.spinsCompletedTarget < 0) {
                return false
            }
            when (transaction.kind) {
                BlitzSpinTransactionKind.reward -> {
                    // A reward must carry its outcome and the cell it claims.
                    if (transaction.outcome == null || transaction.claimedCellIndex == null) {
                        return false
                    }
                    // With a spin id, the transaction id and the stored spin's id must both equal
                    // it; without one, no spin may be reserved.
                    transaction.activeSpinID?.let { activeSpinID ->
                        if (transaction.id != activeSpinID || candidate.activeSpin?.id != activeSpinID) {
                            return false
                        }
                    } ?: if (candidate.activeSpin != null) {
                        return false
                    } else null
                }
                // A purchase carries no spin, outcome or claimed cell, and it cannot be pending
                // while a spin is reserved.
                BlitzSpinTransactionKind.ticketPurchase -> {
                    if (transaction.activeSpinID != null || transaction.outcome != null || transaction.claimedCellIndex != null || candidate.activeSpin != null) {
                        return false
                    }
                }
            }
        }
        // Every cell must have an id equal to its index, positive weights, a positive base
        // quantity and an upgraded quantity no smaller than the base.
        return candidate.board.indices.all { index ->
            val cell = candidate.board[index]
            if (cell.id != index || cell.landingWeight <= 0 || cell.upgradeWeight <= 0 || cell.reward.baseQuantity <= 0 || cell.reward.upgradedQuantity < cell.reward.baseQuantity) {
                return@all false
            }
            when (cell.reward.category) {
                // Gold and shard cells name no item; powerup and finisher cells name exactly one
                // eligible item of their own kind.
                BlitzSpinRewardCategory.gold, BlitzSpinRewardCategory.shards -> cell.reward.powerup == null && cell.reward.finisher == null
                BlitzSpinRewardCategory.powerup -> {
                    cell.reward.powerup?.let { powerup ->
                        PowerupType.dailySpinEligibleCases.contains(powerup) && cell.reward.finisher == null
                    } ?: false
                }
                BlitzSpinRewardCategory.finisher -> {
                    cell.reward.finisher?.let { finisher ->
                        FinisherType.selectableCases.contains(finisher) && cell.reward.powerup == null
                    } ?: false
                }
            }
        }
    }

    // A stored board still counts as current only if every cell matches its template.
    private fun isCurrentBoardDefinition(board: Array<BlitzSpinCell>): Boolean {
        // refresh passes the stored board here; a size mismatch or any template mismatch makes
        // refresh regenerate the board, which happens only while no spin or prize is outstanding.
        if (board.count != boardTemplates.count) {
            return false
        }
        // The item itself is not compared, since generateBoard deals items in shuffled order; only
        // the category and the item's eligibility are checked.
        for ((index, template) in boardTemplates.enumerated()) {
            val cell = board[index]
            if (cell.id != index || cell.landingWeight != template.landingWeight || cell.upgradeWeight != template.upgradeWeight || cell.reward.baseQuantity != template.baseQuantity || cell.reward.upgradedQuantity != template.upgradedQuantity) {
                return false
            }
            when (template.category) {
                BlitzSpinBoardTemplateCategory.powerup -> {
                    if (cell.reward.category != BlitzSpinRewardCategory.powerup) {
                        return false
                    }
                    val powerup = cell.reward.powerup
                    if (powerup == null || !PowerupType.dailySpinEligibleCases.contains(powerup) || cell.reward.finisher != null) {
                        return false
                    }
                }
                BlitzSpinBoardTemplateCategory.finisher -> {
                    if (cell.reward.category != BlitzSpinRewardCategory.finisher) {
                        return false
                    }
                    val finisher = cell.reward.finisher
                    if (finisher == null || !FinisherType.selectableCases.contains(finisher) || cell.reward.powerup != null) {
                        return false
                    }
                }
                BlitzSpinBoardTemplateCategory.gold -> {
                    if (cell.reward.category != BlitzSpinRewardCategory.gold || cell.reward.powerup != null || cell.reward.finisher != null) {
                        return false
                    }
                }
                // The template table has no shards entries; a shards template never counts as
                // current.
                BlitzSpinBoardTemplateCategory.shards -> return false
            }
        }
        return true
    }

    /**
     * Loads the active slot's state and falls back to a new one when the data is missing, cannot
     * be decoded or fails isValid, then refreshes. It replaces whatever state is held.
     */
    internal fun loadCurrentSlot(at: Date) {
        val slot = activeSlotProvider()
        val key = keyProvider(stateKey, slot)
        val data = defaults.data(forKey = key)
        if (data != null) {
            var decoded: BlitzSpinPersistedState? = null
            // Decoding errors are swallowed and handled the same way as missing data.
            try {
                decoded = JSONDecoder().decode(BlitzSpinPersistedState::class, from = data)
            } catch (error: Throwable) {
            }
            val decodedState = decoded
            if (decodedState != null && isValid(decodedState, expectedSlot = slot)) {
                // An older schema is raised to the current version. An idle state gets a fresh
                // board, while a state with a spin, prize or transaction outstanding keeps its
                // board so that these still refer to the right cells.
                val needsUpgrade = decodedState.schemaVersion < BlitzSpinPersistedState.currentSchemaVersion
                if (needsUpgrade) {
                    decodedState.schemaVersion = BlitzSpinPersistedState.currentSchemaVersion
                    if (decodedState.activeSpin == null && decodedState.pendingTransaction == null && decodedState.pendingOutcome == null) {
                        decodedState.boardCreatedAt = at
                        decodedState.boardResetAt = at.addingTimeInterval(BlitzSpinRules.boardResetInterval)
                        decodedState.spinsCompleted = 0
                        decodedState.board = generateBoard()
                    }
                }
                state = decodedState
                if (needsUpgrade) {
                    persistState()
                }
            } else {
                // A newly made state is written without marking the slot dirty.
                state = makeInitialState(slot, at)
                persistState(markDirty = false)
            }
        } else {
            state = makeInitialState(slot, at)
            persistState(markDirty = false)
        }
        // Runs after every path, so ticket accrual and the template check also apply to freshly
        // loaded state.
        refresh(at = at, allowsBoardReset = true)
    }

    /**
     * Builds a new state with a new board. A free ticket is granted unless the legacy last-spin
     * date lies less than one free-ticket interval before `at`; either way the next free ticket is
     * due one interval after `at`.
     */
    private fun makeInitialState(slot: Int, at: Date): BlitzSpinPersistedState {
        val legacyLastSpin = defaults.object_(forKey = keyProvider(legacyLastFreeSpinKey, slot)) as? Date
        val freeTicketReady = legacyLastSpin == null || at.timeIntervalSince(legacyLastSpin) >= BlitzSpinRules.freeTicketInterval
        return BlitzSpinPersistedState(
            saveSlot = slot,
            boardCreatedAt = at,
            boardResetAt = at.addingTimeInterval(BlitzSpinRules.boardResetInterval),
            nextFreeTicketAt = at.addingTimeInterval(BlitzSpinRules.freeTicketInterval),
            freeTickets = if (freeTicketReady) 1 else 0,
            purchasedTickets = 0,
            spinsCompleted = 0,
            board = generateBoard(),
            activeSpin = null,
            pendingOutcome = null,
            pendingTransaction = null,
            appliedTransactionIDs = arrayOf()
        )
    }

    /**
     * Builds one cell per template, in order: powerups and finishers are dealt from shuffled lists
     * of eligible items, while gold and shards take their quantities straight from the template.
     */
    private fun generateBoard(): Array<BlitzSpinCell> {
        val powerupRewards = shuffled(PowerupType.dailySpinEligibleCases)
        val finisherRewards = shuffled(FinisherType.selectableCases)
        var nextPowerupIndex = 0
        var nextFinisherIndex = 0
        return boardTemplates.enumerated().map { (index, template) ->
            val reward = when (template.category) {
                BlitzSpinBoardTemplateCategory.gold -> BlitzSpinReward.gold(
                    template.baseQuantity,
                    template.upgradedQuantity
                )
                BlitzSpinBoardTemplateCategory.shards -> BlitzSpinReward.shards(
                    template.baseQuantity,
                    template.upgradedQuantity
                )
                BlitzSpinBoardTemplateCategory.powerup -> {
                    // Items are dealt in turn and wrap around when the templates outnumber them;
                    // with three eligible powerups, the fourth powerup cell gets the same item as
                    // the first.
                    val powerup = powerupRewards[nextPowerupIndex % maxOf(1, powerupRewards.count)]
                    nextPowerupIndex += 1
                    BlitzSpinReward.powerup(
                        powerup,
                        template.baseQuantity,
                        template.upgradedQuantity
                    )
                }
                BlitzSpinBoardTemplateCategory.finisher -> {
                    val finisher = finisherRewards[nextFinisherIndex % maxOf(1, finisherRewards.count)]
                    nextFinisherIndex += 1
                    BlitzSpinReward.finisher(
                        finisher,
                        template.baseQuantity,
                        template.upgradedQuantity
                    )
                }
            }
            // The id equals the template index, as isValid and isCurrentBoardDefinition require;
            // every new cell starts unclaimed and not upgraded.
            BlitzSpinCell(
                id = index,
                reward = reward,
                landingWeight = template.landingWeight,
                upgradeWeight = template.upgradeWeight,
                isClaimed = false,
                isUpgraded = false
            )
        }
    }

    /**
     * Writes the whole state as JSON under the current slot's key and reports the slot dirty
     * unless told not to; if encoding throws, nothing is written and nothing is reported.
     */
    private fun persistState(markDirty: Boolean = true) {
        val encoded = try {
            JSONEncoder().encode(state)
        } catch (error: Throwable) {
            null
        }
        if (encoded != null) {
            defaults.set(encoded, forKey = keyProvider(stateKey, state.saveSlot))
            if (markDirty) {
                markSlotDirty(state.saveSlot)
            }
        }
    }

    /**
     * Fisher–Yates shuffle: from the last index down to 1, each position is swapped with one drawn
     * from 0 through itself.
     */
    private fun <T> shuffled(values: Array<T>): Array<T> {
        // map builds a new array, so the caller's array keeps its order.
        val result = values.map { it }
        // For an array of 0 or 1 elements the range is empty and the copy comes back unchanged.
        for (index in (result.count -  1) downTo 1) {
            val randomIndex = normalizedRandom(index + 1)
            if (randomIndex != index) {
                result.swapAt(index, randomIndex)
            }
        }
        return result
    }

    /**
     * Returns a value in 0 until upperBound whatever randomInt yields, and a bound of 1 or less
     * returns 0 without calling randomInt. Example: with a bound of 100, a result of 150 becomes
     * 99 and a result of −3 becomes 0.
     */
    private fun normalizedRandom(upperBound: Int): Int {
        if (upperBound <= 1) {
            return 0
        }
        return minOf(maxOf(0, randomInt(upperBound)), upperBound - 1)
    }

    /**
     * Snapshot of the fields that performBulkSpins compares, or null when bulkSpinLimit is zero.
     */
    private val currentBulkSpinPlan: BlitzSpinBulkPlan?
        get() {
            val limit = bulkSpinLimit
            if (limit <= 0) {
                return null
            }
            return BlitzSpinBulkPlan(
                saveSlot = state.saveSlot,
                boardCreatedAt = state.boardCreatedAt,
                boardResetAt = state.boardResetAt,
                spinsCompleted = state.spinsCompleted,
                unclaimedCellCount = unclaimedCellCount,
                board = state.board,
                ticketCount = ticketCount,
                spinCount = limit
            )
        }

    /**
     * Produces up to `count` highlight indices, each drawn while avoiding the one before it, and
     * stops early if a draw returns null. A count of zero or less gives an empty list.
     */
    internal fun makeHighlightSequence(count: Int, startingAt: Int?): Array<Int> {
        var previous = startingAt
        val result = arrayOf<Int>()
        result.reserveCapacity(maxOf(0, count))
        for (step in 0..<maxOf(0, count)) {
            // With a single candidate the avoided cell is still returned, so the sequence can
            // repeat one index.
            val next = nextHighlightIndex(avoiding = previous)
            if (next == null) {
                break
            }
            result.append(next)
            previous = next
        }
        return result
    }

    /**
     * Draws a cell: null with no candidates and the only one when there is one. Otherwise it rolls
     * 0 to 99, keeps each non-avoided candidate whose weight is at least the roll, tops the list
     * up with the two heaviest candidates when one or none survived, and picks uniformly from the
     * list.
     */
    private fun bonusBlitzCellIndex(board: Array<BlitzSpinCell>, useUpgradeWeight: Boolean, excludingClaimed: Boolean, excludingUpgraded: Boolean, avoiding: Int?): Int? {
        val candidates = board.filter(BlitzSpinPredicate(1, excludingClaimed, excludingUpgraded) as (BlitzSpinCell) -> Boolean)
        if (candidates.isEmpty) {
            return null
        }
        // A lone candidate is returned even when it equals avoiding.
        if (candidates.count == 1) {
            return candidates[0].id
        }

        // Heaviest first, with the lower id first among equal weights; the first two entries are
        // the fallback cells.
        val sortedCandidates = candidates.sorted { lhs, rhs ->
            val lhsWeight = if (useUpgradeWeight) lhs.upgradeWeight else lhs.landingWeight
            val rhsWeight = if (useUpgradeWeight) rhs.upgradeWeight else rhs.landingWeight
            if (lhsWeight == rhsWeight) lhs.id < rhs.id else lhsWeight > rhsWeight
        }
        val earliestFocusedId = sortedCandidates[0].id
        val secondFocusedId = sortedCandidates[1].id
        // Cells whose weight reaches the roll out of 100 stay in the draw.
        val bonusRoll = normalizedRandom(100)
        val bonusCandidates = arrayOf<Int>()
        bonusCandidates.reserveCapacity(candidates.count + 2)
        candidates.forEach { cell ->
            val notAvoided = avoiding == null || cell.id != avoiding
            val weight = if (useUpgradeWeight) cell.upgradeWeight else cell.landingWeight
            // Weights of 100 or more always pass, since the roll never exceeds 99. Example:
            // weights 30, 100 and 40 against a roll of 50 keep only the 100 cell.
            if (notAvoided && weight >= bonusRoll) {
                bonusCandidates.append(cell.id)
            }
        }
        // In that example the list holds only the 100 cell, which is also the heaviest, so it is
        // appended again and the list has two equal entries. A roll of 95 over weights 30 and 40
        // keeps nothing, so 40 and then 30 are added. An id listed twice has twice the chance.
        if (bonusCandidates.count <= 1 && (avoiding == null || earliestFocusedId != avoiding)) {
            bonusCandidates.append(earliestFocusedId)
        }
        if (bonusCandidates.count <= 1 && (avoiding == null || secondFocusedId != avoiding)) {
            bonusCandidates.append(secondFocusedId)
        }
        if (bonusCandidates.isEmpty) {
            return earliestFocusedId
        }
        // Uniform pick over the entries, duplicates included.
        return bonusCandidates[normalizedRandom(bonusCandidates.count)]
    }

    /**
     * Filters the candidates by the two flags, maps each one to its weight, and picks one through
     * weightedIndex with a roll below the total; null when the total is zero or less.
     */
    private fun weightedCellIndex(board: Array<BlitzSpinCell>, useUpgradeWeight: Boolean, excludingClaimed: Boolean, excludingUpgraded: Boolean): Int? {
        val candidates = board.filter(BlitzSpinPredicate(0, excludingClaimed, excludingUpgraded) as (BlitzSpinCell) -> Boolean)
        val weights = candidates.map(BooleanFlagAction(0, useUpgradeWeight) as (BlitzSpinCell) -> Int)
        val total = weights.reduce(0, SwitchedPairComparator(1) as (Int, Int) -> Int)
        if (total <= 0) {
            return null
        }
        // The offset indexes the filtered candidates, so the cell's id is returned rather than the
        // offset.
        val chosenOffset = weightedIndex(weights, normalizedRandom(total)) ?: return null
        return candidates[chosenOffset].id
    }

    /**
     * Adds two non-negative amounts for an economy target: a negative input counts as corrupt
     * state, and a total over maximumEconomyValue throws economyValueOverflow. The sum is taken in
     * Long so it cannot wrap before the check.
     */
    private fun adding(amount: Int, to: Int): Int {
        if (amount < 0 || to < 0) {
            throw BlitzSpinError.invalidPersistedState
        }
        val total = to.toLong() + amount.toLong()
        if (total > BlitzSpinRules.maximumEconomyValue.toLong()) {
            throw BlitzSpinError.economyValueOverflow
        }
        return total.toInt()
    }

    /**
     * Delivers a prepared transaction: checks that it is the stored pending one and fits the
     * reserved spin, sets the economy to its absolute targets, copies its ticket and spin counts
     * into state, flags cells, stores the outcome, clears the spin, records the id and clears the
     * pending record, then persists once.
     */
    private fun applyPendingTransaction(transaction: BlitzSpinPreparedTransaction, economy: BlitzSpinEconomyAccess) {
        // It must equal the stored transaction in full, not just share its id.
        if (transaction.saveSlot != state.saveSlot || state.pendingTransaction != transaction) {
            throw BlitzSpinError.invalidPersistedState
        }

        // A reward tied to a spin must still match the reserved spin, and a purchase must not run
        // while a spin is reserved.
        transaction.activeSpinID?.let { spinID ->
            if (transaction.kind != BlitzSpinTransactionKind.reward || state.activeSpin?.id != spinID || transaction.id != spinID) {
                throw BlitzSpinError.invalidPersistedState
            }
        } ?: if (transaction.kind == BlitzSpinTransactionKind.ticketPurchase && state.activeSpin != null) {
            throw BlitzSpinError.invalidPersistedState
        } else null

        // An id that was already applied means its economy writes already happened; only the
        // leftover spin and pending record are cleared, so a replay cannot deliver twice.
        if (state.appliedTransactionIDs.contains(transaction.id)) {
            if (transaction.activeSpinID == state.activeSpin?.id) {
                state.activeSpin = null
            }
            state.pendingTransaction = null
            persistState()
            return
        }

        // Economy writes come first; if one throws, the pending record remains and a replay writes
        // the same totals again.
        val slot = transaction.saveSlot
        transaction.goldTarget?.let { target ->
            economy.setGoldForSlot(target, slot)
        }
        transaction.shardTarget?.let { target ->
            economy.setShardsForSlot(target, slot)
        }
        transaction.powerupRawValue?.let { rawValue ->
            transaction.powerupQuantityTarget?.let { quantity ->
                val powerup = PowerupType(rawValue) ?: throw BlitzSpinError.invalidPersistedState
                if (!PowerupType.dailySpinEligibleCases.contains(powerup)) {
                    throw BlitzSpinError.invalidPersistedState
                }
                economy.setPowerupQuantityForSlot(powerup, quantity, slot)
            }
        }
        transaction.finisherRawValue?.let { rawValue ->
            transaction.finisherQuantityTarget?.let { quantity ->
                val finisher = FinisherType(rawValue) ?: throw BlitzSpinError.invalidPersistedState
                if (!FinisherType.selectableCases.contains(finisher)) {
                    throw BlitzSpinError.invalidPersistedState
                }
                economy.setFinisherQuantityForSlot(finisher, quantity, slot)
            }
        }

        // Counts are copied from the targets rather than adjusted, so a replay ends in the same
        // state.
        state.freeTickets = maxOf(0, transaction.freeTicketsTarget)
        state.purchasedTickets = maxOf(0, transaction.purchasedTicketsTarget)
        state.spinsCompleted = maxOf(0, transaction.spinsCompletedTarget)
        // A reward claims its cell here; an index off the board counts as corrupt state.
        transaction.claimedCellIndex?.let { index ->
            if (!state.board.indices.contains(index)) {
                throw BlitzSpinError.invalidPersistedState
            }
            state.board[index].isClaimed = true
        }
        // A stored upgraded index must point at an unclaimed cell on the board.
        transaction.upgradedCellIndex?.let { index ->
            if (!state.board.indices.contains(index) || state.board[index].isClaimed) {
                throw BlitzSpinError.invalidPersistedState
            }
            state.board[index].isUpgraded = true
        }
        // The outcome becomes the shown prize; a purchase stores null, and purchase runs only when
        // no prize is pending.
        state.pendingOutcome = transaction.outcome
        if (transaction.activeSpinID == state.activeSpin?.id) {
            state.activeSpin = null
        }
        // The list of applied ids is capped: at 129 entries the oldest is dropped, keeping the
        // last 128.
        state.appliedTransactionIDs.append(transaction.id)
        if (state.appliedTransactionIDs.count > maximumAppliedTransactionIDs) {
            state.appliedTransactionIDs = Array(state.appliedTransactionIDs.suffix(maximumAppliedTransactionIDs))
        }
        // Cleared last, so any throw above leaves the transaction pending.
        state.pendingTransaction = null
        persistState()
    }

    companion object {
        /**
         * Versioned base name of the JSON state; keyProvider turns it into a key per slot.
         */
        private const val stateKey = "blitzSpin_state_v1"
        private const val legacyLastFreeSpinKey = "blitzSpin_lastFreeSpin"
        private const val legacyPaidSpinsCountKey = "blitzSpin_paidSpinsCount"
        /**
         * Cap on the transaction ids remembered in state.
         */
        private const val maximumAppliedTransactionIDs = 128

        /**
         * Board layout in cell order: 25 templates, of which 17 are gold, 4 powerup and 4
         * finisher, with no shards. landingWeight feeds the spin and highlight draws, and
         * upgradeWeight feeds the upgrade draw. Changing any value makes isCurrentBoardDefinition
         * reject stored boards, so refresh regenerates them once no spin or prize is outstanding.
         */
        private val boardTemplates: Array<BlitzSpinBoardTemplate> = arrayOf(
            BlitzSpinBoardTemplate(category = BlitzSpinBoardTemplateCategory.finisher, baseQuantity = 1, upgradedQuantity = 2, landingWeight = 30, upgradeWeight = 25),
            BlitzSpinBoardTemplate(category = BlitzSpinBoardTemplateCategory.gold, baseQuantity = 1000, upgradedQuantity = 4000, landingWeight = 100, upgradeWeight = 100),
            BlitzSpinBoardTemplate(category = BlitzSpinBoardTemplateCategory.gold, baseQuantity = 8000, upgradedQuantity = 20000, landingWeight = 40, upgradeWeight = 250),
            BlitzSpinBoardTemplate(category = BlitzSpinBoardTemplateCategory.gold, baseQuantity = 2000, upgradedQuantity = 8000, landingWeight = 100, upgradeWeight = 250),
            BlitzSpinBoardTemplate(category = BlitzSpinBoardTemplateCategory.finisher, baseQuantity = 1, upgradedQuantity = 2, landingWeight = 35, upgradeWeight = 25),
            BlitzSpinBoardTemplate(category = BlitzSpinBoardTemplateCategory.gold, baseQuantity = 2000, upgradedQuantity = 8000, landingWeight = 90, upgradeWeight = 250),
            BlitzSpinBoardTemplate(category = BlitzSpinBoardTemplateCategory.powerup, baseQuantity = 1, upgradedQuantity = 3, landingWeight = 65, upgradeWeight = 250),
            BlitzSpinBoardTemplate(category = BlitzSpinBoardTemplateCategory.gold, baseQuantity = 4000, upgradedQuantity = 12000, landingWeight = 80, upgradeWeight = 500),
            BlitzSpinBoardTemplate(category = BlitzSpinBoardTemplateCategory.powerup, baseQuantity = 1, upgradedQuantity = 3, landingWeight = 75, upgradeWeight = 250),
            BlitzSpinBoardTemplate(category = BlitzSpinBoardTemplateCategory.gold, baseQuantity = 8000, upgradedQuantity = 20000, landingWeight = 45, upgradeWeight = 500),
            BlitzSpinBoardTemplate(category = BlitzSpinBoardTemplateCategory.gold, baseQuantity = 50000, upgradedQuantity = 75000, landingWeight = 20, upgradeWeight = 25),
            BlitzSpinBoardTemplate(category = BlitzSpinBoardTemplateCategory.gold, baseQuantity = 2000, upgradedQuantity = 8000, landingWeight = 85, upgradeWeight = 250),
            BlitzSpinBoardTemplate(category = BlitzSpinBoardTemplateCategory.gold, baseQuantity = 100000, upgradedQuantity = 125000, landingWeight = 15, upgradeWeight = 25),
            BlitzSpinBoardTemplate(category = BlitzSpinBoardTemplateCategory.gold, baseQuantity = 1000, upgradedQuantity = 4000, landingWeight = 90, upgradeWeight = 100),
            BlitzSpinBoardTemplate(category = BlitzSpinBoardTemplateCategory.gold, baseQuantity = 15000, upgradedQuantity = 30000, landingWeight = 30, upgradeWeight = 250),
            BlitzSpinBoardTemplate(category = BlitzSpinBoardTemplateCategory.gold, baseQuantity = 1000, upgradedQuantity = 4000, landingWeight = 85, upgradeWeight = 100),
            BlitzSpinBoardTemplate(category = BlitzSpinBoardTemplateCategory.powerup, baseQuantity = 1, upgradedQuantity = 3, landingWeight = 80, upgradeWeight = 250),
            BlitzSpinBoardTemplate(category = BlitzSpinBoardTemplateCategory.gold, baseQuantity = 2000, upgradedQuantity = 8000, landingWeight = 80, upgradeWeight = 250),
            BlitzSpinBoardTemplate(category = BlitzSpinBoardTemplateCategory.powerup, baseQuantity = 1, upgradedQuantity = 3, landingWeight = 70, upgradeWeight = 250),
            BlitzSpinBoardTemplate(category = BlitzSpinBoardTemplateCategory.gold, baseQuantity = 1000, upgradedQuantity = 4000, landingWeight = 80, upgradeWeight = 100),
            BlitzSpinBoardTemplate(category = BlitzSpinBoardTemplateCategory.finisher, baseQuantity = 1, upgradedQuantity = 2, landingWeight = 35, upgradeWeight = 25),
            BlitzSpinBoardTemplate(category = BlitzSpinBoardTemplateCategory.gold, baseQuantity = 4000, upgradedQuantity = 12000, landingWeight = 85, upgradeWeight = 500),
            BlitzSpinBoardTemplate(category = BlitzSpinBoardTemplateCategory.gold, baseQuantity = 8000, upgradedQuantity = 20000, landingWeight = 50, upgradeWeight = 250),
            BlitzSpinBoardTemplate(category = BlitzSpinBoardTemplateCategory.gold, baseQuantity = 4000, upgradedQuantity = 12000, landingWeight = 90, upgradeWeight = 500),
            BlitzSpinBoardTemplate(category = BlitzSpinBoardTemplateCategory.finisher, baseQuantity = 1, upgradedQuantity = 2, landingWeight = 40, upgradeWeight = 25)
        )

        /**
         * Process-wide instance built by the private constructor, which observes save-slot
         * changes.
         */
        internal val shared = BlitzSpinManager()

        // The closures that the manager hands on (BlitzSpinManagerCallback, BlitzSpinPredicate).
        @JvmStatic
        fun assignState(manager: BlitzSpinManager, state: BlitzSpinPersistedState): Unit? {
            // Goes through the state setter, so objectWillChange fires.
            manager.state = state
            return Unit
        }

        /** A save slot change reloads the new slot's state on the main actor. */
        @JvmStatic
        fun onSaveSlotChanged(manager: BlitzSpinManager, notification: Notification): Unit? {
            // The reload is queued as a task on the main actor rather than run inside the
            // notification callback.
            Task(isMainActor = true) {
                refreshCurrentSlot(manager)
            }
            return Unit
        }

        @JvmStatic
        fun assignSlotObserver(manager: BlitzSpinManager, observer: Any?): Unit? {
            manager.slotObserver = observer
            return Unit
        }

        /**
         * True when a cell passes both flags: with excludingClaimed true and excludingUpgraded
         * false, only unclaimed cells pass.
         */
        @JvmStatic
        @JvmName("isWeightedEligible")
        internal fun isWeightedEligible(excludingClaimed: Boolean, excludingUpgraded: Boolean, cell: BlitzSpinCell): Boolean =
            (!excludingClaimed || !cell.isClaimed) && (!excludingUpgraded || !cell.isUpgraded)

        /**
         * Supplies the current date for nowProvider.
         */
        @JvmStatic
        fun initialSpinState(): Date = Date()

        /**
         * Supplies the active slot number from SaveSlotManager.
         */
        @JvmStatic
        fun initialSpinCount(): Int = SaveSlotManager.shared.activeSlot

        /** The key of a stored value in a save slot. */
        @JvmStatic
        fun recordCount(slot: Int, base: String): String = SaveSlotManager.shared.key(base, slot)

        /**
         * Forwards the slot to SaveGameSyncCoordinator's markSlotDirty.
         */
        @JvmStatic
        fun notifySlotDirty(slot: Int): Unit? {
            SaveGameSyncCoordinator.shared.markSlotDirty(slot)
            return Unit
        }

        /** The random closure keeps its range non-empty, so a bound of 0 or less yields 0. */
        @JvmStatic
        fun randomBelow(upperBound: Int): Int = Int.random(0 until maxOf(1, upperBound))

        /** Without a sync coordinator, a dirty slot is not reported. */
        @JvmStatic
        fun discardSlot(slot: Int): Unit? = Unit

        /**
         * True for cells not yet claimed; countsAsUnclaimed below applies the same rule.
         */
        @JvmStatic
        @JvmName("isUnclaimedCell")
        internal fun isUnclaimedCell(cell: BlitzSpinCell): Boolean = !cell.isClaimed

        @JvmStatic
        @JvmName("countsAsUnclaimed")
        internal fun countsAsUnclaimed(cell: BlitzSpinCell): Boolean = !cell.isClaimed

        /**
         * Plain integer sum; sumCounts below is identical and is the one weightedIndex uses.
         */
        @JvmStatic
        fun addCounts(sum: Int, weight: Int): Int = sum + weight

        @JvmStatic
        fun sumCounts(sum: Int, weight: Int): Int = sum + weight

        /** The cell's weight for the draw: its upgrade weight or its landing weight. */
        @JvmStatic
        @JvmName("updateCell")
        internal fun updateCell(useUpgradeWeight: Boolean, cell: BlitzSpinCell): Int = if (useUpgradeWeight) cell.upgradeWeight else cell.landingWeight

        /**
         * Same rule as isWeightedEligible.
         */
        @JvmStatic
        @JvmName("isBonusEligible")
        internal fun isBonusEligible(excludingClaimed: Boolean, excludingUpgraded: Boolean, cell: BlitzSpinCell): Boolean =
            (!excludingClaimed || !cell.isClaimed) && (!excludingUpgraded || !cell.isUpgraded)


        /** A weight below zero counts as zero. */
        fun nonNegative(weight: Int?): Int = maxOf(0, weight ?: 0)

        // Maps a roll in 0 until the total weight onto the index whose weight span contains it.
        internal fun weightedIndex(weights: Array<Int>, roll: Int): Int? {
            // The weights are mapped once, then the same mapped list is summed and walked, so the
            // roll and the spans always agree.
            val sanitizedWeights = weights.map(BlitzStaticDispatchFunction(2) as (Int) -> Int)
            val total = sanitizedWeights.reduce(0) { sum, weight -> sumCounts(sum, weight) }
            if (total <= 0) {
                return null
            }
            // The roll is clamped into 0 until total, so an out-of-range roll picks the first or
            // the last index that has a positive weight.
            var remaining = minOf(maxOf(0, roll), total - 1)
            // Walks the spans in order. For weights 30, 0 and 50 and a roll of 45: 45 is not below
            // 30, leaving 15; 15 is not below 0; 15 is below 50, so index 2. A weight of zero is
            // never chosen.
            for ((index, weight) in sanitizedWeights.enumerated()) {
                if (remaining < weight) {
                    return index
                }
                remaining -= weight
            }
            return sanitizedWeights.count - 1
        }
    }
}
