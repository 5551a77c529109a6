package tetris.blitz.android

import skip.foundation.JSONDecoder
import skip.foundation.JSONEncoder
import skip.foundation.Notification
import skip.foundation.NotificationCenter
import skip.foundation.OperationQueue
import skip.foundation.UserDefaults
import skip.lib.Array
import skip.lib.Task
import skip.lib.sref
import skip.model.ObservableObject
import skip.model.ObservableObjectPublisher
import skip.model.Published

/** Posted after achievement gold was written to the active save, so the gold store reloads. */
internal val Notification.Name.Companion.achievementGoldDidChange: Notification.Name
    get() = achievementGoldDidChangeName

private val achievementGoldDidChangeName = Notification.Name("achievementGoldDidChange")

/**
 * Achievement progress of the active save slot. Progress is read off the save when reconciled;
 * a star completes in tier order, queues its toast and pays its gold once.
 */
internal class AchievementManager private constructor(): ObservableObject {
    override val objectWillChange = ObservableObjectPublisher()

    internal var snapshot: AchievementProgressSnapshot
        get() = _snapshot.wrappedValue.sref({ this.snapshot = it })
        private set(newValue) {
            objectWillChange.send()
            _snapshot.wrappedValue = newValue.sref()
        }
    internal var _snapshot: Published<AchievementProgressSnapshot> = Published(AchievementProgressSnapshot.empty)

    private var slotObserver: Any? = null

    internal val pendingPresentationIDs: Array<Int>
        get() = snapshot.pendingPresentationIDs

    internal val completedCount: Int
        get() = snapshot.completedIDs.count

    internal val totalCount: Int
        get() = AchievementCatalog.definitions.count

    init {
        loadCurrentSlot()
        val observer = NotificationCenter.default.addObserver(Notification.Name.saveSlotDidChange, null, OperationQueue.main) { notification ->
            AchievementManagerCallback(this, 0).invoke(notification)
        }
        AchievementManagerCallback(this, 2).invoke(observer)
    }

    internal fun progress(definition: AchievementDefinition): Int = snapshot.metricValues[definition.metric.rawValue] ?: 0

    internal fun isCompleted(id: Int): Boolean = snapshot.completedIDs.contains { matchesId(id, it) }

    /** The first star is always open; each later one opens when the star before it is complete. */
    internal fun isAvailable(definition: AchievementDefinition): Boolean = isAvailable(definition, snapshot)

    /** The lowest star not yet complete, or the top star once all are. */
    internal fun recommendedTier(group: AchievementGroup): Int {
        val tiers = group.achievements.sorted { lhs, rhs -> sortsDefinitionBefore(lhs, rhs) }
        return (tiers.first { !isCompleted(it.id) } ?: tiers.lastOrNull())?.tier ?: 1
    }

    internal fun nextPendingPresentation(): AchievementDefinition? = pendingPresentationIDs.firstNotNullOfOrNull { rewardForIndex(it) }

    internal fun finishPresentation(id: Int) {
        val updated = snapshot
        updated.pendingPresentationIDs = updated.pendingPresentationIDs.filter { it != id }
        store(updated)
    }

    /**
     * Adds a finished round to the figures that play counts. The stars they reach complete at the
     * next reconcile (the round's XP claim), after the round's own gold is in.
     */
    internal fun recordRound(result: OdysseyRoundResult) {
        val updated = snapshot.sanitized()
        for (metric in AchievementMetric.allCases.filter { it.progressStyle == AchievementProgressStyle.cumulative }) {
            val total = (updated.metricValues[metric.rawValue] ?: 0) + metric.amount(result)
            updated.metricValues[metric.rawValue] = if (total > 0) total else null
        }
        store(updated)
    }

    /**
     * Reads the save's figures, completes every star they reach and pays its gold. Rewards still
     * pending from an earlier pass are paid first.
     */
    internal fun reconcileCurrentSave() {
        val updated = snapshot.sanitized()
        payPendingRewards(updated)
        for (metric in AchievementMetric.allCases) {
            val stored = updated.metricValues[metric.rawValue] ?: 0
            val value = when (metric.progressStyle) {
                AchievementProgressStyle.maximum -> maxOf(stored, metric.currentValue())
                AchievementProgressStyle.current -> metric.currentValue()
                AchievementProgressStyle.cumulative -> stored
            }
            updated.metricValues[metric.rawValue] = if (value > 0) value else null
        }
        var goldTarget = storedGold()
        for (definition in AchievementCatalog.definitions.sorted { lhs, rhs -> sortsDefinitionBefore(lhs, rhs) }) {
            if (updated.completedIDs.contains(definition.id) || !isAvailable(definition, updated)) continue
            if ((updated.metricValues[definition.metric.rawValue] ?: 0) < definition.target) continue
            goldTarget += definition.coinReward
            updated.completedIDs.append(definition.id)
            updated.pendingRewards.append(AchievementPendingReward(definition.id, goldTarget))
            updated.pendingPresentationIDs.append(definition.id)
        }
        // Stored with the rewards still pending, so a stop before they are paid leaves them to pay later.
        store(updated.sanitized())
        payPendingRewards(updated)
        store(updated.sanitized())
    }

    private fun isAvailable(definition: AchievementDefinition, progress: AchievementProgressSnapshot): Boolean {
        if (definition.tier <= 1) return true
        val previous = AchievementCatalog.definitions.first { it.metric == definition.metric && it.tier == definition.tier - 1 } ?: return true
        return progress.completedIDs.contains(previous.id)
    }

    private fun payPendingRewards(progress: AchievementProgressSnapshot) {
        if (progress.pendingRewards.isEmpty) return
        for (reward in progress.pendingRewards) {
            UserDefaults.standard.set(maxOf(0, reward.absoluteGoldTarget), forKey = SaveSlotManager.shared.key(goldKey))
            if (!progress.rewardedIDs.contains(reward.achievementID)) progress.rewardedIDs.append(reward.achievementID)
        }
        progress.pendingRewards = Array()
        SaveGameSyncCoordinator.shared.markActiveSlotDirty()
        NotificationCenter.default.post(name = Notification.Name.achievementGoldDidChange)
    }

    private fun storedGold(): Int = maxOf(0, UserDefaults.standard.integer(forKey = SaveSlotManager.shared.key(goldKey)))

    internal fun loadCurrentSlot() {
        val data = UserDefaults.standard.data(forKey = SaveSlotManager.shared.key(storageKey))
        val stored = if (data == null) null else try {
            JSONDecoder().decode(AchievementProgressSnapshot::class, from = data)
        } catch (error: Throwable) {
            null
        }
        AchievementManagerCallback(this, 1).invoke(stored?.sanitized() ?: AchievementProgressSnapshot.empty)
    }

    private fun store(progress: AchievementProgressSnapshot) {
        snapshot = progress
        val data = try {
            JSONEncoder().encode(progress)
        } catch (error: Throwable) {
            return
        }
        UserDefaults.standard.set(data, forKey = SaveSlotManager.shared.key(storageKey))
        SaveGameSyncCoordinator.shared.markActiveSlotDirty()
    }

    companion object {
        internal val goldKey = "playerGold"
        private val storageKey = "achievementProgress.v1"
        internal val shared = AchievementManager()

        @JvmStatic
        fun handleSaveSlotChange(manager: AchievementManager, notification: Notification): Unit? {
            Task(isMainActor = true) { manager.loadCurrentSlot() }
            return Unit
        }

        @JvmStatic
        fun assignSnapshot(manager: AchievementManager, snapshot: AchievementProgressSnapshot): Unit? {
            manager.snapshot = snapshot
            return Unit
        }

        @JvmStatic
        fun applySlotObserver(manager: AchievementManager, observer: Any?): Unit? {
            manager.slotObserver = observer
            return Unit
        }

        @JvmStatic
        fun matchesId(id: Int, candidate: Int?): Boolean = candidate == id

        /** The achievement (and the gold it paid) that a pending presentation's id names. */
        @JvmStatic
        fun rewardForIndex(id: Int): AchievementDefinition? = AchievementCatalog.definition(id)

        @JvmStatic
        fun definitionId(definition: AchievementDefinition): Int = definition.id

        @JvmStatic
        fun pendingRewardId(reward: AchievementPendingReward): Int = reward.achievementID

        @JvmStatic
        fun hasSameAchievement(reward: AchievementPendingReward, other: AchievementPendingReward): Boolean = reward.achievementID == other.achievementID

        /** Powerups with no unlock level are open from the start. */
        @JvmStatic
        fun isPowerupUnlocked(level: Int, powerup: PowerupType): Boolean = (OriginalBlitzEconomy.unlock(powerup)?.level ?: 1) <= level

        @JvmStatic
        fun isIncompleteFor(metric: AchievementMetric, manager: AchievementManager, definition: AchievementDefinition): Boolean = definition.metric == metric && !manager.isCompleted(definition.id)

        /** By group, then by tier. */
        @JvmStatic
        fun sortsDefinitionBefore(lhs: AchievementDefinition, rhs: AchievementDefinition): Boolean = lhs.id < rhs.id
    }
}
