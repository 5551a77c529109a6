/*
 * Keeps the player's total XP for the active save slot and works out the level, the XP into that
 * level and the progress bar from it. The single shared instance loads the slot's stored XP when
 * it is created and reloads it whenever a save-slot-change notification arrives. addXP and
 * debugSetLevel change the total, persist it through save, and then pass any level gain on to the
 * power-up, gold, consumable and achievement stores. Every write to totalXP goes through its
 * private setter, which sends objectWillChange before the value changes.
 */
package tetris.blitz.android

import skip.foundation.DispatchQueue
import skip.foundation.Notification
import skip.foundation.NotificationCenter
import skip.foundation.OperationQueue
import skip.foundation.UserDefaults
import skip.lib.Double
import skip.lib.Task
import skip.lib.min
import skip.lib.sref
import skip.model.ObservableObject
import skip.model.ObservableObjectPublisher
import skip.model.Published

class LevelStore : ObservableObject {
    /**
     * The constructor is private, so shared is the only instance; it loads the stored XP before it
     * registers the slot observer on the main queue.
     */
    private constructor() {
        this.loadCurrentSlot()

        slotObserver = NotificationCenter.default.addObserver(Notification.Name.saveSlotDidChange, null, OperationQueue.main, LevelStoreLambda(this, 1) as (Notification) -> Unit)
        DispatchQueue.main.async(execute = LevelStoreInvoker(this, 0) as () -> Unit)
    }

    /**
     * This is a base key: every read and write passes it through SaveSlotManager.shared.key first.
     */
    private val xpKey = "playerXP"
    override val objectWillChange = ObservableObjectPublisher()
    internal var _totalXP: Published<Int> = Published(0)
    internal var totalXP: Int
        get() = _totalXP.wrappedValue
        private set(newValue) {
            objectWillChange.send()
            _totalXP.wrappedValue = newValue
        }
    private var slotObserver: Any? = null
        get() = field.sref(LevelStoreLambda(this, 0) as (Any?) -> Unit)
        set(newValue) {
            field = newValue.sref()
        }
    internal val xpIntoLevel: Int
        get() = OriginalBlitzEconomy.xpIntoCurrentLevel(totalXP)
    internal val xpToNextLevel: Int?
        get() = OriginalBlitzEconomy.xpRequiredForCurrentLevel(totalXP)
    internal val level: Int
        get() = OriginalBlitzEconomy.level(totalXP)
    internal val progress: Double
        get() {
            // A missing (null) or non-positive requirement counts as a full bar, which also avoids
            // dividing by zero below. For example, 30 XP into a level that needs 120 gives 0.25,
            // and any ratio above 1.0 is capped at 1.0.
            val requiredXP = xpToNextLevel
            if ((requiredXP ?: 0) <= 0) return 1.0

            return min(1.0, Double(xpIntoLevel) / Double(requiredXP ?: 0))
        }

    internal fun loadCurrentSlot() {
        // A slot with nothing stored reads as 0 XP, because UserDefaults.integer returns 0 for a
        // missing key.
        totalXP = UserDefaults.standard.integer(forKey = SaveSlotManager.shared.key(xpKey))
        DispatchQueue.main.async(execute = LevelStoreInvoker(this, 1) as () -> Unit)
    }

    internal fun addXP(powerupsUsed: Int, finisherUsed: Boolean, goldStore: GoldStore?): OriginalBlitzEconomy.XPProgressionResult {
        val powerupStore = PowerupLevelStore.standard
        // The old level is captured before the XP is added so the gain can be measured. For
        // example, moving from level 3 to level 5 awards 2 level points and grants rewards for
        // levels 4 through 5.
        val oldLevel = level
        val earnedXP = OriginalBlitzEconomy.xpEarned(powerupsUsed = powerupsUsed, finisherUsed = finisherUsed)
        totalXP += earnedXP
        save()
        val newLevel = level
        if (newLevel > oldLevel) {
            powerupStore.awardLevelPoints(newLevel - oldLevel)
        }
        val coinReward = OriginalBlitzEconomy.coinRewards(from = oldLevel, to = newLevel)
        // Coins are paid only when a gold store is passed, but coinReward appears in the returned
        // result either way.
        if (coinReward > 0 && goldStore != null) {
            goldStore.addGold(coinReward)
        }
        val powerupRewards = ConsumableManager.shared.grantUnclaimedLevelRewards(from = oldLevel + 1, through = newLevel)
        AchievementManager.shared.reconcileCurrentSave()
        return OriginalBlitzEconomy.XPProgressionResult(earnedXP = earnedXP, oldLevel = oldLevel, newLevel = newLevel, coinReward = coinReward, powerupRewards = powerupRewards, unlocks = OriginalBlitzEconomy.levelUnlocks(from = oldLevel, to = newLevel))
    }

    internal fun debugSetLevel(level: Int) {
        val powerupStore = PowerupLevelStore.standard
        val oldLevel = this.level
        // This sets the total to OriginalBlitzEconomy.totalXPRequired(level). Points are awarded
        // only when the level rises, and choosing a lower level takes no points back here.
        totalXP = OriginalBlitzEconomy.totalXPRequired(level)
        save()
        if (this.level > oldLevel) {
            powerupStore.awardLevelPoints(this.level - oldLevel)
        }
        ConsumableManager.shared.grantUnclaimedLevelRewards(upTo = this.level)
        AchievementManager.shared.reconcileCurrentSave()
    }

    private fun save() {
        UserDefaults.standard.set(totalXP, forKey = SaveSlotManager.shared.key(xpKey))
        SaveGameSyncCoordinator.shared.markActiveSlotDirty()
    }

    internal fun resetAll() {
        totalXP = 0
        save()
    }

    companion object {
        internal val shared = LevelStore()

        // The bodies that the constructor, loadCurrentSlot and the observer hand on, as the dispatchers name them.
        @JvmStatic
        fun instance(store: LevelStore, value: Any?): Unit? {
            store.slotObserver = value
            return Unit
        }

        /** The save slot changed: its XP is loaded on the main actor, so the level follows the new slot. */
        @JvmStatic
        fun handleNotification(store: LevelStore, notification: Notification): Unit? {
            Task(isMainActor = true) {
                store.loadCurrentSlot()
            }
            return Unit
        }

        @JvmStatic
        fun grantUnclaimedRewards(store: LevelStore): Unit? {
            // This has the same body as grantRewardsOnLoad: it grants every level reward not yet
            // claimed, up to the current level.
            ConsumableManager.shared.grantUnclaimedLevelRewards(upTo = store.level)
            return Unit
        }

        @JvmStatic
        fun grantRewardsOnLoad(store: LevelStore): Unit? {
            ConsumableManager.shared.grantUnclaimedLevelRewards(upTo = store.level)
            return Unit
        }
    }
}
