/*
 * Keeps the Odyssey player's XP for the active save slot as one shared observable value. Level, XP
 * into the level and progress are all derived from that XP through OriginalBlitzEconomy. The XP is
 * read from UserDefaults under a per-slot key when the store is created, and again whenever a
 * save-slot-change notification arrives. Every write goes through save, which stores the value and
 * marks the active slot dirty. Gaining levels awards points to the Odyssey powerup store.
 */
package tetris.blitz.android

import skip.foundation.Notification
import skip.foundation.NotificationCenter
import skip.foundation.OperationQueue
import skip.foundation.UserDefaults
import skip.lib.Task
import skip.lib.sref
import skip.model.ObservableObject
import skip.model.ObservableObjectPublisher
import skip.model.Published

class OdysseyLevelStore: ObservableObject {
    /**
     * Private so that the single shared instance is the only one. It loads the slot before
     * registering the observer, so the first value is already present.
     */
    private constructor() {
        loadCurrentSlot()
        // Reload the XP whenever the active save slot changes
        slotObserver = NotificationCenter.default.addObserver(Notification.Name.saveSlotDidChange, null, OperationQueue.main, OdysseyLevelStoreDispatcher(this, 1) as (Notification) -> Unit)
    }

    override val objectWillChange = ObservableObjectPublisher()

    private var slotObserver: Any? = null
        get() = field.sref(OdysseyLevelStoreDispatcher(this, 0) as (Any?) -> Unit)
        set(newValue) {
            field = newValue.sref()
        }

    internal val level: Int
        get() = OriginalBlitzEconomy.level(totalXP)

    internal val xpToNextLevel: Int?
        get() = OriginalBlitzEconomy.xpRequiredForCurrentLevel(totalXP)

    internal val xpIntoLevel: Int
        get() = OriginalBlitzEconomy.xpIntoCurrentLevel(totalXP)

    internal val progress: Double
        get() {
            val xpToNextLevel = this.xpToNextLevel
            // A null or non-positive requirement counts as a full bar. This also avoids a division
            // by zero.
            if (xpToNextLevel == null || xpToNextLevel <= 0) return 1.0
            // For example, 50 XP into a level that needs 200 gives 0.25. minOf caps the result at
            // 1.0.
            return minOf(1.0, this.xpIntoLevel.toDouble() / xpToNextLevel.toDouble())
        }

    internal var totalXP: Int
        get() = _totalXP.wrappedValue
        private set(newValue) {
            // The change is announced before the value is replaced, so observers are notified
            // before it changes. The setter is private, so only this class changes the XP.
            objectWillChange.send()
            _totalXP.wrappedValue = newValue
        }
    internal var _totalXP: Published<Int> = Published(0)

    internal fun loadCurrentSlot() {
        // The key is namespaced by the active save slot. A slot with no stored value reads as 0.
        totalXP = UserDefaults.standard.integer(forKey = SaveSlotManager.shared.key(xpKey))
    }

    @Suppress("NAME_SHADOWING")
    internal fun addXP(powerupsUsed: Int, finisherUsed: Boolean): Int {
        val odysseyPowerups = PowerupLevelStore.odyssey
        val levelBefore = level
        val xpEarned = OriginalBlitzEconomy.odysseyXPEarned(powerupsUsed = powerupsUsed, finisherUsed = finisherUsed)
        totalXP += xpEarned
        save()
        val levelAfter = level
        // Points are awarded once per level gained. For example, going from level 3 to level 5
        // awards 2.
        if (levelAfter > levelBefore) odysseyPowerups.awardLevelPoints(levelAfter - levelBefore)
        return xpEarned
    }

    @Suppress("NAME_SHADOWING")
    internal fun debugSetLevel(level: Int) {
        val odysseyPowerups = PowerupLevelStore.odyssey
        val levelBefore = this.level
        // Sets the XP to the total required for the requested level.
        totalXP = OriginalBlitzEconomy.totalXPRequired(level = level)
        save()
        // Only a rise in level awards points. Lowering the level takes no points back.
        if (this.level > levelBefore) odysseyPowerups.awardLevelPoints(this.level - levelBefore)
    }

    internal fun resetAll() {
        // This clears XP only. Powerup levels are untouched here.
        totalXP = 0
        save()
    }

    internal fun resetForNewRun() {
        resetAll()
        // A new run also clears the Odyssey powerup store.
        PowerupLevelStore.odyssey.resetAll()
    }

    private fun save() {
        UserDefaults.standard.set(totalXP, forKey = SaveSlotManager.shared.key(xpKey))
        // Every saved change flags the active slot for the sync coordinator.
        SaveGameSyncCoordinator.shared.markActiveSlotDirty()
    }
    private val xpKey = "odysseyPlayerXP"

    companion object {
        internal val shared = OdysseyLevelStore()

        /** Writes a changed copy of the observer token back. */
        @JvmStatic
        fun assignSlotObserver(store: OdysseyLevelStore, value: Any?): Unit? {
            store.slotObserver = value
            return Unit
        }

        /** The active save slot changed: its XP is read again. */
        @JvmStatic
        fun onSaveSlotChanged(store: OdysseyLevelStore, notification: Notification): Unit? {
            // The reload runs inside a Task instead of directly in the notification callback.
            Task(true) {
                store.loadCurrentSlot()
            }
            return Unit
        }
    }
}
