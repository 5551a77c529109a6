/*
 * Keeps the player's gold for the active save slot in UserDefaults and publishes it to observing
 * views. init loads the active slot, registers main-queue NotificationCenter observers for slot
 * changes and achievement gold changes, and makes the store shared; each notification reloads
 * gold. All writes pass through the gold setter, which sends objectWillChange before storing.
 * addGold and spendGold then save and mark the active slot dirty, while the tournament methods
 * read or write any slot by number.
 */
package tetris.blitz.android

import skip.foundation.Notification
import skip.foundation.NotificationCenter
import skip.foundation.OperationQueue
import skip.foundation.UserDefaults
import skip.lib.Task
import skip.lib.max
import skip.lib.sref
import skip.model.ObservableObject
import skip.model.ObservableObjectPublisher
import skip.model.Published

open class GoldStore : ObservableObject {
    /**
     * Base key that SaveSlotManager.shared.key turns into the active slot's key, or into a given
     * slot's key when a slot number is passed.
     */
    private val goldKey = "playerGold"
    private var slotObserver: Any? = null
        get() = field.sref(GoldStoreCallback(this, 6) as (Any?) -> Unit)
        set(newValue) {
            field = newValue.sref()
        }
    private var achievementGoldObserver: Any? = null
        get() = field.sref(GoldStoreCallback(this, 5) as (Any?) -> Unit)
        set(newValue) {
            field = newValue.sref()
        }

    override val objectWillChange = ObservableObjectPublisher()
    internal var _gold: Published<Int> = Published(0)

    /**
     * Gold is loaded before the observers are registered, so it is set first. shared is assigned
     * last, so a store made later replaces it.
     */
    init {
        loadCurrentSlot()
        val center = NotificationCenter.default
        slotObserver = center.addObserver(Notification.Name.saveSlotDidChange, null, OperationQueue.main, GoldStoreCallback(this, 3) as (Notification) -> Unit)
        achievementGoldObserver = NotificationCenter.default.addObserver(Notification.Name.achievementGoldDidChange, null, OperationQueue.main, GoldStoreCallback(this, 4) as (Notification) -> Unit)
        shared = this
    }

    internal open var gold: Int
        get() = _gold.wrappedValue
        set(newValue) {
            objectWillChange.send()
            _gold.wrappedValue = newValue
        }

    internal open fun addGold(amount: Int) {
        gold += amount
        save()
    }

    /**
     * Example: with 30 gold, spending 50 returns false and changes nothing, while spending 30
     * leaves 0, saves and returns true.
     */
    internal open fun spendGold(amount: Int): Boolean {
        if (gold < amount) return false
        gold -= amount
        save()
        return true
    }
    /**
     * A slot outside 1...slotCount reads as 0, and so does a missing or negative stored amount.
     */
    internal open fun tournamentRewardGold(forSaveSlot: Int): Int {
        if (forSaveSlot !in (1..SaveSlotManager.slotCount)) return 0
        return max(0, UserDefaults.standard.integer(forKey = SaveSlotManager.shared.key(goldKey, forSaveSlot)))
    }

    /**
     * A negative target stores 0. Published gold changes only when forSaveSlot is the active slot,
     * and that slot, not the active one, is marked dirty.
     */
    internal open fun setTournamentRewardGold(target: Int, forSaveSlot: Int) {
        if (forSaveSlot !in (1..SaveSlotManager.slotCount)) return
        val nextAmount = max(0, target)
        UserDefaults.standard.set(nextAmount, forKey = SaveSlotManager.shared.key(goldKey, forSaveSlot))
        if (SaveSlotManager.shared.activeSlot == forSaveSlot) {
            gold = nextAmount
        }
        SaveGameSyncCoordinator.shared.markSlotDirty(forSaveSlot)
    }

    /**
     * Does not save or mark the slot dirty; a missing key reads as 0.
     */
    internal open fun loadCurrentSlot() {
        gold = UserDefaults.standard.integer(forKey = SaveSlotManager.shared.key(goldKey))
    }

    internal open fun save() {
        UserDefaults.standard.set(gold, forKey = SaveSlotManager.shared.key(goldKey))
        SaveGameSyncCoordinator.shared.markActiveSlotDirty()
    }

    constructor()

    companion object {
        /** The store made last (the app's), for screens that are handed none. */
        internal var shared: GoldStore? = null

        // The observers' bodies and the observer tokens' write-backs, as GoldStoreCallback calls them.

        @JvmStatic
        fun reloadOnSlotChange(store: GoldStore, notification: Notification): Unit? {
            Task(isMainActor = true) { store.loadCurrentSlot() }
            return Unit
        }

        @JvmStatic
        fun reloadOnAchievementChange(store: GoldStore, notification: Notification): Unit? {
            Task(isMainActor = true) { store.loadCurrentSlot() }
            return Unit
        }

        @JvmStatic
        fun storeAchievementGoldObserver(store: GoldStore, observer: Any?): Unit? {
            store.achievementGoldObserver = observer
            return Unit
        }

        @JvmStatic
        fun storeSlotObserver(store: GoldStore, observer: Any?): Unit? {
            store.slotObserver = observer
            return Unit
        }
    }
}
