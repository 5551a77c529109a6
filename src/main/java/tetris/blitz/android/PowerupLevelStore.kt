/*
 * Keeps power-up levels and the spendable points that buy them, with one shared instance per
 * scope, and publishes each change to observers. Both values live in UserDefaults under keys that
 * SaveSlotManager.key builds from the scope prefix, so the in-memory copy holds only the active
 * slot. loadCurrentSlot reads points, then levels, then grants a one-time migration bonus. It runs
 * at construction and again, on the main actor, after each save-slot-change notification.
 * Upgrades, awards, resets and the migration persist through save, which writes both values and
 * marks the slot dirty for sync.
 */
package tetris.blitz.android

import skip.foundation.Data
import skip.foundation.JSONDecoder
import skip.foundation.JSONEncoder
import skip.foundation.Notification
import skip.foundation.NotificationCenter
import skip.foundation.OperationQueue
import skip.foundation.UserDefaults
import skip.lib.Dictionary
import skip.lib.Task
import skip.lib.dictionaryOf
import skip.lib.max
import skip.lib.sref
import skip.model.ObservableObject
import skip.model.ObservableObjectPublisher
import skip.model.Published

internal class PowerupLevelStore private constructor(internal val scope: PowerupLevelScope) : ObservableObject {

    override val objectWillChange = ObservableObjectPublisher()

    /**
     * Sparse map: a power-up with no entry counts as baseLevel, and save drops entries at or below
     * baseLevel.
     */
    internal var _levels: Published<Dictionary<PowerupType, Int>> = Published(dictionaryOf())

    internal var _availablePoints: Published<Int> = Published(0)

    internal var availablePoints: Int
      get() = _availablePoints.wrappedValue
      private set(newValue) {
    
        // The change is announced before the value is replaced, so observers get willChange ahead
        // of the new number.
        objectWillChange.send()
        _availablePoints.wrappedValue = newValue
    }

    internal var levels: Dictionary<PowerupType, Int>
      get() = _levels.wrappedValue.sref(PowerupLevelStoreCallback(this, 1) as (Dictionary<PowerupType, Int>) -> Unit)
      private set(newValue) {
    
        objectWillChange.send()
        _levels.wrappedValue = newValue.sref()
    }

    /**
     * Only the scope-level name; SaveSlotManager.key adds the slot, so each slot keeps its own
     * entry.
     */
    private val levelsKey: String
        get() = scope.storagePrefix + ".levels"

    private val pointsKey: String
        get() = scope.storagePrefix + ".points"

    /**
     * Per-slot flag; once true, applyRetroactiveMigrationIfNeeded never grants points again for
     * that slot.
     */
    private val migrationKey: String
        get() = scope.storagePrefix + ".retroactiveMigration.v1"

    internal fun level(for_: PowerupType): Int {
        // A non-levelable type always reads as baseLevel, whatever is stored for it.
        if (!PowerupLevelRules.isLevelable(for_)) {
            return PowerupLevelRules.baseLevel
        }
        return PowerupLevelRules.sanitizedLevel(levels[for_] ?: PowerupLevelRules.baseLevel)
    }

    /**
     * Repeats upgrade's checks without changing anything, so the two must stay in step.
     */
    internal fun canUpgrade(powerup: PowerupType): Boolean {
        if (!PowerupLevelRules.isLevelable(powerup)) {
            return false
        }
        val current = level(powerup)
        if (current >= PowerupLevelRules.maxLevel) {
            return false
        }
        val cost = PowerupLevelRules.upgradeCost(current + 1)
        return availablePoints >= cost
    }

    internal fun upgrade(powerup: PowerupType): Boolean {
        if (!PowerupLevelRules.isLevelable(powerup)) {
            return false
        }
        val current = level(powerup)
        if (current >= PowerupLevelRules.maxLevel) {
            return false
        }
        val nextLevel = current + 1
        val cost = PowerupLevelRules.upgradeCost(nextLevel)
        if (availablePoints < cost) {
            return false
        }
        // For example, with 5 points and a cost of 3, the balance drops to 2 and the level rises
        // by one.
        availablePoints -= cost
        levels[powerup] = nextLevel
        save()
        return true
    }

    internal fun awardLevelPoints(count: Int) {
        // Zero and negative awards are ignored, so points can't be taken away here.
        if (count <= 0) {
            return
        }
        availablePoints += count
        save()
    }

    /** Garante pontos suficientes para levar todos os power-ups ao nível máximo. */
    internal fun debugGrantMaxUpgradePoints() {
        // Adds up totalUpgradeCost from each levelable power-up's current level.
        var required = 0
        for (type in PowerupLevelRules.levelablePowerups.sref()) {
            required += PowerupLevelRules.totalUpgradeCost(level(type))
        }
        // Only ever raises the balance; a store that already holds enough keeps its larger amount.
        if (availablePoints >= required) {
            return
        }
        // Sets the balance to the sum rather than adding to it.
        availablePoints = required
        save()
    }

    /** Jogador Standard: cada slot tem a sua própria bolsa de lascas (recompensa de torneio). */
    internal fun tournamentRewardStandardShardCount(forSaveSlot: Int): Int {
        // Odyssey stores report no shards for any slot.
        if (scope != PowerupLevelScope.standard) {
            return 0
        }
        val slot = forSaveSlot
        // Slots are numbered from 1 to slotCount; anything outside that range reads as 0 and
        // writes are ignored.
        if (slot < 1 || slot > SaveSlotManager.slotCount) {
            return 0
        }
        // Reads the named slot's points straight from storage, so slots other than the active one
        // can be queried.
        val pk = SaveSlotManager.shared.key(pointsKey, slot)
        return max(0, UserDefaults.standard.integer(pk))
    }

    internal fun setTournamentRewardStandardShardCount(target: Int, forSaveSlot: Int) {
        if (scope != PowerupLevelScope.standard) {
            return
        }
        val slot = forSaveSlot
        if (slot < 1 || slot > SaveSlotManager.slotCount) {
            return
        }
        val clamped = max(0, target)
        val pk = SaveSlotManager.shared.key(pointsKey, slot)
        UserDefaults.standard.set(clamped, pk)
        // Only the active slot mirrors the written value in memory; levels are left as they are
        // and save is not called.
        if (SaveSlotManager.shared.activeSlot == slot) {
            availablePoints = clamped
        }
        SaveGameSyncCoordinator.shared.markSlotDirty(slot)
    }

    internal fun resetAll() {
        levels = dictionaryOf<PowerupType, Int>()
        availablePoints = 0
        save()
        // The flag is set after save so that the next loadCurrentSlot for this slot doesn't grant
        // the migration bonus on top of the reset.
        val mk = SaveSlotManager.shared.key(migrationKey)
        UserDefaults.standard.set(true, mk)
    }

    /** Chamada quando o utilizador muda de slot — relê o snapshot do slot activo. */
    internal fun loadCurrentSlot() {
        val pk = SaveSlotManager.shared.key(pointsKey)
        // A missing key reads as 0, and a stored negative is clamped to 0.
        availablePoints = max(0, UserDefaults.standard.integer(pk))
        levels = loadLevels()
        // Runs after loading so that any bonus is added to the slot's stored points.
        applyRetroactiveMigrationIfNeeded()
    }

    private fun applyRetroactiveMigrationIfNeeded() {
        val mk = SaveSlotManager.shared.key(migrationKey)
        if (UserDefaults.standard.bool(mk)) {
            return
        }
        val currentTotalPoints: Int
        // Takes the player's overall level from the store that matches the scope. For example,
        // level 7 gives 6 points, and level 1 or below gives none.
        when (scope) {
            PowerupLevelScope.standard -> {
                currentTotalPoints = LevelStore.shared.level
            }
            PowerupLevelScope.odyssey -> {
                currentTotalPoints = OdysseyLevelStore.shared.level
            }
        }
        // Um ponto por cada nível acima do primeiro
        val migrationPoints = max(currentTotalPoints - 1, 0)
        availablePoints += migrationPoints
        // The flag is written before save, so the bonus is granted at most once per slot.
        UserDefaults.standard.set(true, mk)
        save()
    }

    private fun save() {
        var normalizedLevels = dictionaryOf<String, Int>()
        // Keys are written as raw-value strings; non-levelable types and base-level entries are
        // left out.
        for (t in levels.sref()) {
            if (!PowerupLevelRules.isLevelable(t.key)) {
                continue
            }
            val level = PowerupLevelRules.sanitizedLevel(t.value)
            if (level <= PowerupLevelRules.baseLevel) {
                continue
            }
            normalizedLevels[t.key.rawValue] = level
        }

        var data: Data? = null
        try {
            val encoder = JSONEncoder()
            data = encoder.encode(normalizedLevels)
        } catch (_: Throwable) {
            data = null
        }
        // If encoding fails, the stored levels stay as they were, but points are still written and
        // the slot is still marked dirty.
        val lk = SaveSlotManager.shared.key(levelsKey)
        if (data != null) {
            UserDefaults.standard.set(data!!, lk)
        }
        val pk = SaveSlotManager.shared.key(pointsKey)
        UserDefaults.standard.set(max(0, availablePoints), pk)
        SaveGameSyncCoordinator.shared.markActiveSlotDirty()
    }

    private fun loadLevels(): Dictionary<PowerupType, Int> {
        val lk = SaveSlotManager.shared.key(levelsKey)
        val data = UserDefaults.standard.data(lk)
        // A missing or undecodable blob yields an empty map, which makes every power-up read as
        // baseLevel.
        if (data == null) {
            return dictionaryOf()
        }
        var parsed: Dictionary<String, Int>? = null
        try {
            parsed = JSONDecoder().decode(Dictionary::class, from = data, keyType = String::class, valueType = Int::class)
        } catch (_: Throwable) {
            parsed = null
        }
        if (parsed == null) {
            return dictionaryOf()
        }
        var loaded = dictionaryOf<PowerupType, Int>()
        for (entry in parsed.sref()) {
            // Raw values that no longer match a PowerupType are skipped, as are types that are not
            // levelable.
            val type = PowerupType(rawValue = entry.key)
            if (type == null) {
                continue
            }
            if (!PowerupLevelRules.isLevelable(type)) {
                continue
            }
            loaded[type] = PowerupLevelRules.sanitizedLevel(entry.value)
        }
        return loaded.sref()
    }

    /**
     * Holds the token returned by addObserver for the slot-change registration.
     */
    private var slotObserver: Any? = null
        get() = field.sref(PowerupLevelStoreCallback(this, 2) as (Any?) -> Unit)
        set(newValue) {
            field = newValue.sref()
        }

    init {
        // State is loaded before the observer is registered, so the store is filled even if no
        // slot change ever arrives.
        loadCurrentSlot()
        this.slotObserver = NotificationCenter.default.addObserver(Notification.Name.saveSlotDidChange, null, OperationQueue.main, PowerupLevelStoreCallback(this, 3) as (Notification) -> Unit)
    }

    companion object {
        /**
         * The two shared stores, one per scope; each reads the active slot when it is created.
         */
        internal val standard = PowerupLevelStore(PowerupLevelScope.standard)
        internal val odyssey = PowerupLevelStore(PowerupLevelScope.odyssey)

        // The write-back lambdas of `levels` and `slotObserver`, as PowerupLevelStoreCallback calls them.
        @JvmStatic @JvmName("assignLevels")
        internal fun assignLevels(store: PowerupLevelStore, value: Dictionary<PowerupType, Int>): Unit? {
            store.levels = value
            return Unit
        }

        @JvmStatic @JvmName("assignSlotObserver")
        internal fun assignSlotObserver(store: PowerupLevelStore, value: Any?): Unit? {
            store.slotObserver = value
            return Unit
        }

        /** The save slot switch's observer: the new slot's levels and points, on the main actor. */
        @JvmStatic @JvmName("handleSaveSlotChange")
        internal fun handleSaveSlotChange(store: PowerupLevelStore, notification: Notification): Unit? {
            // The reload runs as a main-actor task, so it is scheduled rather than run inside the
            // notification callback.
            Task(isMainActor = true) {
                store.loadCurrentSlot()
            }
            return Unit
        }
    }
}
