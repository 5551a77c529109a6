/*
 * Runs the player's daily challenge set for the active save slot and keeps it in UserDefaults
 * under a per-slot key. prepareForPresentation must run first: it reloads after a slot switch,
 * finishes any interrupted reward grant, and replaces a missing or expired set. A play goes
 * through beginAttempt, which spends an attempt up front, and then resolveAttempt, which marks the
 * slot completed and grants a random reward. Every change goes back through currentSet's setter
 * and save(), so observers are notified and the sync coordinator marks the slot dirty. Rewards are
 * written to a pending record before they are granted, so a grant cut short can be replayed on the
 * next presentation.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.foundation.JSONDecoder
import skip.foundation.JSONEncoder
import skip.foundation.UserDefaults
import skip.lib.*
import skip.lib.FloatingPointRoundingRule
import skip.model.ObservableObject
import skip.model.ObservableObjectPublisher
import skip.model.Published

// MARK: - Daily Challenge Manager
class DailyChallengeManager : ObservableObject {
    override val objectWillChange = ObservableObjectPublisher()

    /**
     * Construction loads the active slot's saved set right away; tests can pass other defaults and
     * a fixed clock.
     */
    constructor(defaults: UserDefaults = UserDefaults.standard, now: () -> Date = { initialChallengeState() }) {
        this.defaults = defaults
        this.now = now
        this._currentSet = Published(null)
        load()
    }
    private val defaults: UserDefaults
    private val now: () -> Date

    internal var currentSet: DailyChallengeSetRecord?
        get() = _currentSet.wrappedValue.sref({ updateCurrentSet(this, it) })
        /**
         * Observers are told before every assignment, including ones from load() and from
         * pending-reward recovery.
         */
        private set(newValue) {
            objectWillChange.send()
            _currentSet.wrappedValue = newValue.sref()
        }
    internal var _currentSet: Published<DailyChallengeSetRecord?> = Published(null)
    /**
     * The slot whose record is in memory, used to spot a save-slot switch.
     */
    private var loadedSaveSlot = SaveSlotManager.shared.activeSlot

    /** The start of the current set, whose ID the set's challenges are started under; now when there is none. */
    internal val todayDate: Date
        get() = currentSet?.startedAt ?: now()

    internal fun prepareForPresentation(controlScheme: ControlScheme, goldStore: GoldStore) {
        // After a slot switch the record in memory belongs to the old slot, so it is reloaded
        // before anything reads it.
        if (loadedSaveSlot != SaveSlotManager.shared.activeSlot) {
            loadedSaveSlot = SaveSlotManager.shared.activeSlot
            load()
        }
        // Recovery runs before the expiry check, so an interrupted grant can still mark its slot
        // before an expired set is replaced.
        recoverPendingRewardIfNeeded(goldStore = goldStore)
        val dateNow = now()
        // Elvis binds tighter than the comparison, so this is (expiresAt ?: now) > now. A set is
        // kept only while its expiry is strictly in the future; with no expiry, or an expiry equal
        // to now, a new set is made.
        if (currentSet != null && currentSet?.expiresAt ?: dateNow > dateNow) {
            return
        }
        currentSet = makeSet(controlScheme = controlScheme, at = dateNow)
        save()
    }

    /**
     * Unlocks form a chain: medium needs easy completed and hard needs medium completed. With no
     * set, only easy counts as unlocked, and a difficulty with no slot blocks the next one.
     */
    internal fun isUnlocked(difficulty: DailyChallengeDifficulty): Boolean {
        when (difficulty) {
            DailyChallengeDifficulty.easy -> return true
            DailyChallengeDifficulty.medium -> return currentSet?.slot(DailyChallengeDifficulty.easy)?.isCompleted == true
            DailyChallengeDifficulty.hard -> return currentSet?.slot(DailyChallengeDifficulty.medium)?.isCompleted == true
        }
    }

    /**
     * The attempt is counted and saved before play begins, so quitting mid-run still uses it up.
     * With maximumAttempts at 2, attemptsUsed goes 0→1 and then 1→2, and a third call returns
     * null.
     */
    internal fun beginAttempt(for_: DailyChallengeDifficulty): DailyChallengeRun? {
        if (!isUnlocked(difficulty = for_)) {
            return null
        }
        val set = currentSet.sref() ?: return null
        val slotIndex = set.slots.firstIndex(where = { DailyChallengeFilter(for_, 0).invoke(it) as Boolean }) ?: return null
        if (set.slots[slotIndex].isCompleted || set.slots[slotIndex].attemptsUsed >= Companion.maximumAttempts) {
            return null
        }
        set.slots[slotIndex].attemptsUsed += 1
        val slot = set.slots[slotIndex].sref()
        currentSet = set
        save()
        // attemptNumber is the count after the increment, so it is 1 or 2.
        return DailyChallengeRun(setID = set.id, difficulty = for_, challengeID = slot.challengeID, attemptNumber = slot.attemptsUsed)
    }

    /**
     * A run whose set is gone or has rolled over (a different ID) reports zero attempts left. An
     * already completed slot returns its stored reward without granting it again. A failure
     * changes nothing, because beginAttempt already counted the attempt.
     */
    internal fun resolveAttempt(run: DailyChallengeRun, completed: Boolean, goldStore: GoldStore): DailyChallengeAttemptResolution {
        val set = currentSet.sref() ?: return DailyChallengeAttemptResolution(didComplete = false, reward = null, attemptsRemaining = 0)
        if (set.id != run.setID) {
            return DailyChallengeAttemptResolution(didComplete = false, reward = null, attemptsRemaining = 0)
        }
        val slotIndex = set.slots.firstIndex(where = { matchesRun(run, it) }) ?: return DailyChallengeAttemptResolution(didComplete = false, reward = null, attemptsRemaining = 0)
        if (set.slots[slotIndex].isCompleted) {
            return DailyChallengeAttemptResolution(didComplete = true, reward = set.slots[slotIndex].reward, attemptsRemaining = set.slots[slotIndex].getAttemptsRemaining())
        }
        if (!completed) {
            return DailyChallengeAttemptResolution(didComplete = false, reward = null, attemptsRemaining = set.slots[slotIndex].getAttemptsRemaining())
        }
        val reward = makeReward(difficulty = run.difficulty)
        val delivery = makeDelivery(setID = run.setID, challengeID = run.challengeID, difficulty = run.difficulty, reward = reward, goldStore = goldStore)
        // The delivery is stored first so it can be re-applied if the app stops before it is granted.
        persistPending(delivery = delivery)
        set.slots[slotIndex].isCompleted = true
        set.slots[slotIndex].reward = reward
        currentSet = set
        save()
        // The grant comes after the completion is saved and before the pending record is cleared.
        // A stop at any point leaves either a pending record to replay or nothing left to do.
        apply(delivery = delivery, goldStore = goldStore)
        clearPendingReward()
        return DailyChallengeAttemptResolution(didComplete = true, reward = reward, attemptsRemaining = set.slots[slotIndex].getAttemptsRemaining())
    }

    /**
     * Missing or undecodable data leaves no set, and the next prepareForPresentation then builds a
     * new one.
     */
    private fun load() {
        val data = defaults.data(forKey = SaveSlotManager.shared.key(Companion.recordKey)) ?: run {
            currentSet = null
            return
        }
        val set = try {
            JSONDecoder().decode(DailyChallengeSetRecord::class, from = data)
        } catch (error: Throwable) {
            null
        }
        if (set == null) {
            currentSet = null
            return
        }
        currentSet = set
    }

    /**
     * With no set, or if encoding fails, nothing is written and the slot is not marked dirty.
     */
    private fun save() {
        val set = currentSet.sref() ?: return
        val data = try {
            JSONEncoder().encode(set)
        } catch (error: Throwable) {
            return
        }
        defaults.set(data, forKey = SaveSlotManager.shared.key(Companion.recordKey))
        SaveGameSyncCoordinator.shared.markActiveSlotDirty()
    }

    private fun makeSet(controlScheme: ControlScheme, at: Date): DailyChallengeSetRecord {
        // The ID is floor-rounded epoch milliseconds joined to the slot. For example, 1000.0009 s
        // gives 1000000.9 ms, rounded down to 1000000, and slot 2 gives "1000000-2".
        val generatedAtMS = Long((at.timeIntervalSince1970 * 1000.0).rounded(FloatingPointRoundingRule.down))
        val setID = "$generatedAtMS-${SaveSlotManager.shared.activeSlot}"
        val slots = arrayOf<DailyChallengeSlotRecord>()
        for (difficulty in DailyChallengeDifficulty.allCases.sref()) {
            val eligible = DailyChallengeCatalog.eligibleDefinitions(difficulty = difficulty, controlScheme = controlScheme)
            // A difficulty with no eligible definition for this control scheme gets no slot, so
            // beginAttempt returns null for it.
            if (eligible.isEmpty) {
                continue
            }
            val selected = eligible[Int.random(0 until eligible.count)]
            slots.append(DailyChallengeSlotRecord(difficulty = difficulty, challengeID = selected.id, attemptsUsed = 0, isCompleted = false, reward = null))
        }
        return DailyChallengeSetRecord(id = setID, startedAtMilliseconds = generatedAtMS, slots = slots)
    }

    private fun makeReward(difficulty: DailyChallengeDifficulty): DailyChallengeReward {
        var powerupPool = PowerupType.selectableCases.sref()
        val powerups = arrayOf<DailyChallengePowerupReward>()
        // Powerups are drawn without replacement, so they are all different. If the difficulty
        // asks for 3 and the pool holds 2, both are given once.
        val rewardCount = min(difficulty.powerupRewardCount, powerupPool.count)
        for (index in 0 until rewardCount) {
            val powerup = powerupPool.remove(at = Int.random(0 until powerupPool.count))
            powerups.append(DailyChallengePowerupReward(powerup = powerup, quantity = difficulty.randomPowerupQuantity()))
        }
        var finisher: FinisherType? = null
        if (difficulty.includesFinisher) {
            val finishers = FinisherType.selectableCases.filter(BlitzStaticDispatchFunction(19) as (FinisherType) -> Boolean)
            // If the filter leaves no finisher, the reward has none even on a difficulty that
            // includes one.
            if (!finishers.isEmpty) {
                finisher = finishers[Int.random(0 until finishers.count)]
            }
        }
        return DailyChallengeReward(coins = difficulty.coinReward, powerups = powerups, finisher = finisher)
    }

    private fun persistPending(delivery: DailyChallengeRewardDelivery) {
        // If encoding fails, nothing is stored and the grant goes ahead without a record to
        // replay.
        val data = try {
            JSONEncoder().encode(delivery)
        } catch (error: Throwable) {
            return
        }
        defaults.set(data, forKey = SaveSlotManager.shared.key(Companion.pendingRewardKey))
    }

    private fun recoverPendingRewardIfNeeded(goldStore: GoldStore) {
        val data = defaults.data(forKey = SaveSlotManager.shared.key(Companion.pendingRewardKey)) ?: return
        val delivery = try {
            JSONDecoder().decode(DailyChallengeRewardDelivery::class, from = data)
        } catch (error: Throwable) {
            null
        }
        // Only a delivery for the active slot is replayed; otherwise the stored record stays where
        // it is.
        if (delivery == null || delivery.saveSlot != SaveSlotManager.shared.activeSlot) {
            return
        }
        // The grant is replayed first. The slot is then marked only if the same set is still
        // current; after a rollover the reward is granted without touching any slot.
        apply(delivery = delivery, goldStore = goldStore)
        val set = currentSet.sref()
        if (set != null && set.id == delivery.setID) {
            val slotIndex = set.slots.firstIndex(where = { matchesDelivery(delivery, it) })
            if (slotIndex != null) {
                set.slots[slotIndex].isCompleted = true
                set.slots[slotIndex].reward = delivery.reward
                currentSet = set
                save()
            }
        }
        clearPendingReward()
    }

    private fun apply(delivery: DailyChallengeRewardDelivery, goldStore: GoldStore) {
        goldStore.setTournamentRewardGold(delivery.goldTarget, forSaveSlot = delivery.saveSlot)
        for (powerupTarget in delivery.powerupTargets.sref()) {
            ConsumableManager.shared.setTournamentRewardQuantity(powerupTarget.quantity, for_ = powerupTarget.powerup, saveSlot = delivery.saveSlot)
        }
        // The finisher total is written only when both the finisher and its target are present.
        delivery.finisher?.let { finisher ->
            delivery.finisherTarget?.let {
                ConsumableManager.shared.setTournamentRewardQuantity(it, for_ = finisher, saveSlot = delivery.saveSlot)
            }
        }
    }

    private fun clearPendingReward() {
        defaults.removeObject(forKey = SaveSlotManager.shared.key(Companion.pendingRewardKey))
    }

    private fun makeDelivery(setID: String, challengeID: DailyChallengeID, difficulty: DailyChallengeDifficulty, reward: DailyChallengeReward, goldStore: GoldStore): DailyChallengeRewardDelivery {
        val slot = SaveSlotManager.shared.activeSlot
        // Targets are current holdings plus the reward. For example, 50 gold held and a reward of
        // 100 gives a target of 150.
        val goldTarget = saturatedAdd(goldStore.tournamentRewardGold(forSaveSlot = slot), reward.coins)
        val powerupTargets = reward.powerups.map { DailyChallengeCallback(this, slot, 0).invoke(it) as DailyChallengePowerupTarget }
        val finisherTarget = reward.finisher?.let { DailyChallengeCallback(this, slot, 1).invoke(it) as Int }
        return DailyChallengeRewardDelivery(setID = setID, difficulty = difficulty, challengeID = challengeID, saveSlot = slot, reward = reward, goldTarget = goldTarget, powerupTargets = powerupTargets, finisher = reward.finisher, finisherTarget = finisherTarget)
    }

    // Negative inputs count as zero and the sum is capped at the economy maximum.
    private fun saturatedAdd(lhs: Int, rhs: Int): Int {
        // For example, lhs -5 and rhs 10 become 0 and 10, giving 10.
        val safeLHS = max(0, lhs)
        val safeRHS = max(0, rhs)
        return min(Companion.maximumEconomyValue, safeLHS + safeRHS)
    }

    companion object {
        /**
         * Twelve hours in seconds: 12 × 60 × 60 = 43200.
         */
        internal val resetInterval = 12.0 * 60 * 60
        internal val maximumAttempts = 2
        /**
         * Both keys go through SaveSlotManager.key, so each save slot keeps its own set and its
         * own pending reward.
         */
        private val recordKey = "dailyChallengeSet.v1"
        private val pendingRewardKey = "dailyChallengePendingReward.v1"
        private val maximumEconomyValue = Int(Int.MAX_VALUE)
        /**
         * Built on first use of the companion, with standard defaults and the wall clock.
         */
        internal val shared = DailyChallengeManager()

        // The bodies of the manager's lambdas, as DailyChallengeFilter, DailyChallengeCallback,
        // StaticValueSupplier, BlitzStaticDispatchFunction, ObjectArgDispatcher and
        // ViewActionDispatcher call them.

        /** The clock a manager reads when it is handed none. */
        @JvmStatic
        fun initialChallengeState(): Date = Date()

        /**
         * True for every finisher except lastHurrah.
         */
        @JvmStatic
        fun isNotLastHurrah(finisher: FinisherType): Boolean = finisher != FinisherType.lastHurrah

        /**
         * A slot matches on difficulty and challenge ID; the attempt number plays no part.
         */
        @JvmStatic @JvmName("matchesRun")
        internal fun matchesRun(run: DailyChallengeRun, slot: DailyChallengeSlotRecord): Boolean = slot.difficulty == run.difficulty && slot.challengeID == run.challengeID

        /**
         * Matches a pending delivery to its slot the same way a run is matched.
         */
        @JvmStatic @JvmName("matchesDelivery")
        internal fun matchesDelivery(delivery: DailyChallengeRewardDelivery, slot: DailyChallengeSlotRecord): Boolean = slot.difficulty == delivery.difficulty && slot.challengeID == delivery.challengeID

        /**
         * Writes back through the private setter, so observers are notified. The currentSet getter
         * hands this to sref together with the manager.
         */
        @JvmStatic @JvmName("updateCurrentSet")
        internal fun updateCurrentSet(manager: DailyChallengeManager, set: DailyChallengeSetRecord?): Unit? {
            manager.currentSet = set
            return Unit
        }

        /**
         * True when the slot's difficulty equals the given one.
         */
        @JvmStatic @JvmName("setDailyChallengeDifficulty\$lambda\$16\$lambda\$14")
        internal fun `setDailyChallengeDifficulty$lambda$16$lambda$14`(difficulty: DailyChallengeDifficulty, slot: DailyChallengeSlotRecord): Boolean = slot.difficulty == difficulty

        /** A won powerup's absolute target in the save slot: what it holds plus the reward. */
        @JvmStatic @JvmName("makePowerupTarget")
        internal fun makePowerupTarget(manager: DailyChallengeManager, saveSlot: Int, reward: DailyChallengePowerupReward): DailyChallengePowerupTarget =
            DailyChallengePowerupTarget(powerup = reward.powerup, quantity = manager.saturatedAdd(ConsumableManager.shared.tournamentRewardQuantity(for_ = reward.powerup, saveSlot = saveSlot), reward.quantity))

        /** A won finisher's absolute target in the save slot: one more than it holds. */
        @JvmStatic @JvmName("nextFinisherQuantity")
        internal fun nextFinisherQuantity(manager: DailyChallengeManager, saveSlot: Int, finisher: FinisherType): Int =
            manager.saturatedAdd(ConsumableManager.shared.tournamentRewardQuantity(for_ = finisher, saveSlot = saveSlot), 1)
    }
}
