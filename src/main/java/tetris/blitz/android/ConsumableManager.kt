/*
 * Tracks how many uses of each powerup and finisher the player owns, persisting every count in
 * UserDefaults under keys passed through SaveSlotManager.shared.key and flagging the slot for sync
 * through SaveGameSyncCoordinator after each write. Purchases spend gold through a GoldStore and
 * then add stock through addQuantity, while consumeOne and consumeEquipped take stock away, and
 * both paths end in a save call for the changed entry. Level rewards are rolled once per level,
 * stored as JSON string arrays, and guarded by a per-level claim flag so repeated calls grant
 * nothing twice. The in-memory dictionaries are published for observers and are loaded from
 * storage during construction. Tournament helpers read and write counts in any slot directly,
 * touching memory only when that slot is active.
 */
package tetris.blitz.android

import skip.foundation.Data
import skip.foundation.JSONDecoder
import skip.foundation.JSONEncoder
import skip.foundation.Notification
import skip.foundation.NotificationCenter
import skip.foundation.OperationQueue
import skip.foundation.UserDefaults
import skip.lib.Array
import skip.lib.Dictionary
import skip.lib.Set
import skip.lib.Task
import skip.lib.arrayOf
import skip.lib.dictionaryOf
import skip.lib.max
import skip.lib.setOf
import skip.lib.sref
import skip.model.ObservableObject
import skip.model.ObservableObjectPublisher
import skip.model.Published

/**
 * The constructor is private, so the companion's shared value is the instance the rest of the game
 * works with.
 */
open class ConsumableManager private constructor(): ObservableObject {
    /**
     * Set only through the companion's setSlotObserverValue.
     */
    private var slotObserver: Any? = null
    override val objectWillChange = ObservableObjectPublisher()

    /**
     * Every assignment goes through the private setter, which sends objectWillChange before
     * storing, so observers hear of the change ahead of the new value.
     */
    internal var powerupQuantities: Dictionary<PowerupType, Int>
        get() = _powerupQuantities.wrappedValue.sref(ConsumableManagerThunk(this, 4) as (Dictionary<PowerupType, Int>) -> Unit)
        private set(newValue) {
            objectWillChange.send()
            _powerupQuantities.wrappedValue = newValue.sref()
        }
    /**
     * Backing store for powerupQuantities; it starts empty and is filled by loadAll during init.
     */
    internal var _powerupQuantities: Published<Dictionary<PowerupType, Int>> = Published(dictionaryOf())

    /**
     * Same pattern as powerupQuantities, keyed by finisher instead.
     */
    internal var finisherQuantities: Dictionary<FinisherType, Int>
        get() = _finisherQuantities.wrappedValue.sref(ConsumableManagerThunk(this, 1) as (Dictionary<FinisherType, Int>) -> Unit)
        private set(newValue) {
            objectWillChange.send()
            _finisherQuantities.wrappedValue = newValue.sref()
        }
    internal var _finisherQuantities: Published<Dictionary<FinisherType, Int>> = Published(dictionaryOf())

    /**
     * Prices come only from the companion's fixed table; the method is open so a subclass can
     * replace them.
     */
    internal open fun price(for_: FinisherType): Int {
        return Companion.standardPrice(for_)
    }

    internal open fun price(for_: PowerupType): Int {
        return Companion.standardPrice(for_)
    }

    /**
     * The always-available finisher reports Int.max, so checks such as quantity > 0 pass for it;
     * any other finisher with no entry reads as 0.
     */
    internal open fun getQuantity(for_: FinisherType): Int {
        if (isAlwaysAvailable(for_)) return Int.max
        return finisherQuantities[for_] ?: 0
    }

    internal open fun getQuantity(for_: PowerupType): Int {
        return powerupQuantities[for_] ?: 0
    }

    /**
     * A finisher counts as owned only if it is selectable, unlocked and in stock; for example, a
     * selectable, unlocked finisher with 0 left returns false.
     */
    internal open fun hasAny(of: FinisherType): Boolean {
        if (isAlwaysAvailable(of)) return true
        return FinisherType.selectableCases.contains(of) && isUnlocked(of) && getQuantity(of) > 0
    }

    internal open fun hasAny(of: PowerupType): Boolean {
        return PowerupType.selectableCases.contains(of) && isUnlocked(of) && getQuantity(of) > 0
    }

    internal open fun isAlwaysAvailable(finisher: FinisherType): Boolean {
        return finisher == FinisherType.lastHurrah
    }

    /**
     * No unlock level from OriginalBlitzEconomy means unlocked from the start; otherwise the
     * player's level must reach it, e.g. unlock level 10 gives false at player level 9 and true at
     * level 10.
     */
    internal open fun isUnlocked(finisher: FinisherType): Boolean {
        if (isAlwaysAvailable(finisher)) return true
        val unlockLevel = unlockLevel(finisher) ?: return true
        return LevelStore.shared.level >= unlockLevel
    }

    internal open fun isUnlocked(powerup: PowerupType): Boolean {
        val unlockLevel = unlockLevel(powerup) ?: return true
        return LevelStore.shared.level >= unlockLevel
    }

    /**
     * Non-selectable powerups are never shown and the four in basicOriginalPowerups always are;
     * every other powerup waits until hasUnlockedAllBasicOriginalPowerups is true.
     */
    internal open fun shouldDisplayInPowerupShop(powerup: PowerupType): Boolean {
        if (!PowerupType.selectableCases.contains(powerup)) return false
        if (Companion.basicOriginalPowerups.contains(powerup)) return true
        return hasUnlockedAllBasicOriginalPowerups
    }

    internal open fun unlockLevel(for_: FinisherType): Int? {
        return OriginalBlitzEconomy.unlock(for_)?.level
    }

    internal open fun unlockLevel(for_: PowerupType): Int? {
        return OriginalBlitzEconomy.unlock(for_)?.level
    }

    /**
     * The always-available finisher is ignored because its count is never stored; otherwise a
     * missing entry counts as 0, e.g. a stored 2 plus amount 3 saves 5, and only that entry is
     * persisted.
     */
    internal open fun addQuantity(amount: Int, for_: FinisherType) {
        if (isAlwaysAvailable(for_)) return
        finisherQuantities.set(for_, (finisherQuantities[for_] ?: 0) + amount)
        save(for_)
    }

    internal open fun addQuantity(amount: Int, for_: PowerupType) {
        powerupQuantities.set(for_, (powerupQuantities[for_] ?: 0) + amount)
        save(for_)
    }

    /**
     * All checks run before any gold is spent, so a locked or non-selectable finisher costs
     * nothing, and the always-available one succeeds without spending. A successful spend, e.g.
     * 45000 for starfall, adds exactly one use.
     */
    internal open fun purchase(finisher: FinisherType, using: GoldStore): Boolean {
        if (isAlwaysAvailable(finisher)) return true
        if (!FinisherType.selectableCases.contains(finisher)) return false
        if (!isUnlocked(finisher)) return false
        if (using.spendGold(price(finisher))) {
            addQuantity(1, finisher)
            return true
        }
        return false
    }

    /**
     * Unlike finishers, one purchase adds OriginalBlitzEconomy.purchaseUses(powerup) uses; if
     * spendGold fails, the count and storage stay unchanged.
     */
    internal open fun purchase(powerup: PowerupType, using: GoldStore): Boolean {
        if (!PowerupType.selectableCases.contains(powerup)) return false
        if (!isUnlocked(powerup)) return false
        if (using.spendGold(price(powerup))) {
            addQuantity(OriginalBlitzEconomy.purchaseUses(powerup), powerup)
            return true
        }
        return false
    }

    /**
     * Returns true for the always-available finisher without changing anything; otherwise a
     * missing or non-positive count refuses, so stock never drops below 0 through this path.
     */
    internal open fun consumeOne(of: FinisherType): Boolean {
        if (isAlwaysAvailable(of)) return true
        if (!FinisherType.selectableCases.contains(of)) return false
        if (!isUnlocked(of)) return false
        val current = finisherQuantities[of]
        if (current == null || current <= 0) return false
        finisherQuantities.set(of, current - 1)
        save(of)
        return true
    }

    /**
     * Same rules as the finisher version: the powerup must be selectable, unlocked and above 0,
     * then the count drops by one and is saved.
     */
    internal open fun consumeOne(of: PowerupType): Boolean {
        if (!PowerupType.selectableCases.contains(of)) return false
        if (!isUnlocked(of)) return false
        val current = powerupQuantities[of]
        if (current == null || current <= 0) return false
        powerupQuantities.set(of, current - 1)
        save(of)
        return true
    }

    /**
     * The results of consumeOne are ignored, so an equipped item with no stock left is skipped
     * while the rest are still consumed.
     */
    internal open fun consumeEquipped(powerups: Set<PowerupType>, finisher: FinisherType?) {
        for (p in powerups) {
            consumeOne(p)
        }
        if (finisher != null) consumeOne(finisher)
    }

    /**
     * Starts from level 2, the lowest level the range version ever visits.
     */
    internal open fun grantUnclaimedLevelRewards(upTo: Int): Array<OriginalBlitzEconomy.LevelPowerupRewardItem> {
        return grantUnclaimedLevelRewards(2, upTo)
    }

    /**
     * The range is clamped to 2..maxLevel before looping; e.g. from 0 through 5 visits levels 2 to
     * 5, while from 4 through 3 returns an empty array. Claimed levels add nothing, so the result
     * lists only newly granted items.
     */
    internal open fun grantUnclaimedLevelRewards(from: Int, through: Int): Array<OriginalBlitzEconomy.LevelPowerupRewardItem> {
        val startLevel = maxOf(2, from)
        val endLevel = minOf(OriginalBlitzEconomy.maxLevel, through)
        if (through < from) return arrayOf()
        if (endLevel < startLevel) return arrayOf()
        val rewards: Array<OriginalBlitzEconomy.LevelPowerupRewardItem> = arrayOf()
        for (level in startLevel..endLevel) {
            rewards.append(contentsOf = grantLevelRewardIfNeeded(level))
        }
        return rewards
    }

    /**
     * The claim flag key is built from the level; for level 3 it is
     * "claimedLevelReward_3_randomPowerups.v1" passed through SaveSlotManager.shared.key.
     */
    private fun grantLevelRewardIfNeeded(level: Int): Array<OriginalBlitzEconomy.LevelPowerupRewardItem> {
        val key = SaveSlotManager.shared.key(claimedLevelRewardKeyPrefix + level + "_randomPowerups.v1")
        val userDefaults = UserDefaults.standard
        if (userDefaults.bool(forKey = key)) return arrayOf()
        val rewards = randomLevelRewardPowerups(level)
        // An empty roll still sets the claim flag, so a level with no candidates is not revisited
        // on later calls.
        if (rewards.isEmpty) {
            UserDefaults.standard.set(true, forKey = key)
            SaveGameSyncCoordinator.shared.markActiveSlotDirty()
            return arrayOf()
        }
        val uses = OriginalBlitzEconomy.randomLevelRewardPowerupUses
        // Each rolled powerup gets the same randomLevelRewardPowerupUses, and the flag is written
        // only after all of them are added.
        for (reward in rewards) {
            addQuantity(uses, reward)
        }
        UserDefaults.standard.set(true, forKey = key)
        SaveGameSyncCoordinator.shared.markActiveSlotDirty()
        // Each granted powerup becomes a reward item carrying this level and the uses that were
        // added.
        return rewards.map(GameStateIntPairFunction(level, uses, 0) as (PowerupType) -> OriginalBlitzEconomy.LevelPowerupRewardItem)
    }

    /**
     * A previous roll for this level is reused, so the picks stay the same across calls; only a
     * missing, unreadable or fully invalid stored list leads to a new roll.
     */
    private fun randomLevelRewardPowerups(for_: Int): Array<PowerupType> {
        val candidates = OriginalBlitzEconomy.unlockedPowerupRewardCandidates(for_)
        val key = SaveSlotManager.shared.key(randomLevelRewardPowerupsKeyPrefix + for_)
        val stored = loadStoredStringArray(key)
        if (stored != null) {
            val sanitized = sanitizedRewardPowerups(stored, candidates)
            if (!sanitized.isEmpty) return sanitized
        }
        // Picks a random subset without repeats, capped by the number of candidates; e.g. a count
        // of 3 against 2 candidates picks both.
        val rewards = Array(candidates.shuffled().prefix(minOf(OriginalBlitzEconomy.randomLevelRewardPowerupCount, candidates.count)))
        // The new roll is saved as raw-value strings before returning, so a later call reads the
        // same picks.
        saveStoredStringArray(rewards.map(BlitzStaticDispatchFunction(9) as (PowerupType) -> String), key)
        SaveGameSyncCoordinator.shared.markActiveSlotDirty()
        return rewards
    }

    /**
     * Returns null both when nothing is stored and when the data does not decode as a JSON array
     * of strings; the caller treats both cases as a reason to roll again.
     */
    @Suppress("NAME_SHADOWING") private fun loadStoredStringArray(forKey: String): Array<String>? {
        val data = UserDefaults.standard.data(forKey = forKey) ?: return null
        return try {
            val container = JSONDecoder().decoder(data).unkeyedContainer()
            val arr = mutableListOf<String>()
            while (!container.isAtEnd) {
                arr.add(container.decode(String::class))
            }
            Array(arr, true)
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * If encoding throws, nothing is written and any previously stored value stays.
     */
    private fun saveStoredStringArray(rawValues: Array<String>, forKey: String) {
        val data: Data? = try {
            val encoder = JSONEncoder()
            encoder.encode(rawValues)
        } catch (e: Throwable) {
            null
        }
        if (data != null) {
            UserDefaults.standard.set(data, forKey = forKey)
        }
    }

    /**
     * Keeps the stored order while dropping strings that are not a PowerupType raw value, powerups
     * no longer among the candidates, and repeats; e.g. quake, an unknown string, then quake
     * again, with quake a candidate, gives just quake.
     */
    private fun sanitizedRewardPowerups(rawValues: Array<String>, candidates: Array<PowerupType>): Array<PowerupType> {
        val seen = Set<PowerupType>()
        val stored: Array<PowerupType> = arrayOf()

        for (rawValue in rawValues) {
            val powerup = PowerupType(rawValue)
            if (powerup == null) continue
            if (!candidates.contains(powerup)) continue
            if (seen.contains(powerup)) continue
            seen.insert(powerup)
            stored.append(powerup)
        }

        return stored
    }

    private fun grantStarterPowerupsIfNeeded() {
        val ud = UserDefaults.standard
        val key = SaveSlotManager.shared.key(hasReceivedStarterPowerupKey)
        if (!ud.bool(forKey = key)) {
            UserDefaults.standard.set(true, forKey = SaveSlotManager.shared.key(hasReceivedStarterPowerupKey))
        }
    }

    /**
     * UserDefaults.integer yields 0 for a missing key, so every case in allCases gets an entry,
     * including non-selectable ones.
     */
    private fun loadAll() {
        for (p in PowerupType.allCases) {
            val key = SaveSlotManager.shared.key(powerupKeyPrefix + p.rawValue)
            powerupQuantities[p] = UserDefaults.standard.integer(forKey = key)
        }
        for (f in FinisherType.allCases) {
            val key = SaveSlotManager.shared.key(finisherKeyPrefix + f.rawValue)
            finisherQuantities[f] = UserDefaults.standard.integer(forKey = key)
        }
    }

    /**
     * Writes the in-memory count, or 0 if absent, under the slot-scoped key, then flags the active
     * slot for sync.
     */
    private fun save(powerup: PowerupType) {
        val key = SaveSlotManager.shared.key(powerupKeyPrefix + powerup.rawValue)
        UserDefaults.standard.set(powerupQuantities[powerup] ?: 0, forKey = key)
        SaveGameSyncCoordinator.shared.markActiveSlotDirty()
    }

    private fun save(finisher: FinisherType) {
        val key = SaveSlotManager.shared.key(finisherKeyPrefix + finisher.rawValue)
        UserDefaults.standard.set(finisherQuantities[finisher] ?: 0, forKey = key)
        SaveGameSyncCoordinator.shared.markActiveSlotDirty()
    }

    /**
     * Writes straight to the given slot's key, e.g. target -3 stores 0. The in-memory dictionary
     * changes only when that slot is active, and the given slot is the one marked dirty. Slots
     * outside 1..slotCount and non-selectable powerups are ignored.
     */
    internal open fun setTournamentRewardQuantity(target: Int, for_: PowerupType, saveSlot: Int) {
        if (!((1..SaveSlotManager.slotCount).contains(saveSlot))) return
        if (!PowerupType.selectableCases.contains(for_)) return
        val value = maxOf(0, target)
        val key = SaveSlotManager.shared.key(powerupKeyPrefix + for_.rawValue, saveSlot)
        UserDefaults.standard.set(value, forKey = key)
        if (SaveSlotManager.shared.activeSlot == saveSlot) {
            powerupQuantities[for_] = value
        }
        SaveGameSyncCoordinator.shared.markSlotDirty(saveSlot)
    }

    /**
     * Same as the powerup version, but it also ignores the always-available finisher, whose count
     * is never stored.
     */
    internal open fun setTournamentRewardQuantity(target: Int, for_: FinisherType, saveSlot: Int) {
        if (!((1..SaveSlotManager.slotCount).contains(saveSlot))) return
        if (!FinisherType.selectableCases.contains(for_) || isAlwaysAvailable(for_)) return
        val value = maxOf(0, target)
        val key = SaveSlotManager.shared.key(finisherKeyPrefix + for_.rawValue, saveSlot)
        UserDefaults.standard.set(value, forKey = key)
        if (SaveSlotManager.shared.activeSlot == saveSlot) {
            finisherQuantities[for_] = value
        }
        SaveGameSyncCoordinator.shared.markSlotDirty(saveSlot)
    }

    /**
     * Reads storage directly rather than the in-memory dictionary, so it works for inactive slots;
     * invalid slots and negative stored values both give 0.
     */
    internal open fun tournamentRewardQuantity(for_: PowerupType, saveSlot: Int): Int {
        if (!((1..SaveSlotManager.slotCount).contains(saveSlot))) return 0
        val key = SaveSlotManager.shared.key(powerupKeyPrefix + for_.rawValue, saveSlot)
        return maxOf(0, UserDefaults.standard.integer(forKey = key))
    }

    /**
     * The always-available finisher reports 0 here, unlike getQuantity, since it has no stored
     * count.
     */
    internal open fun tournamentRewardQuantity(for_: FinisherType, saveSlot: Int): Int {
        if (!((1..SaveSlotManager.slotCount).contains(saveSlot))) return 0
        if (isAlwaysAvailable(for_)) return 0
        val key = SaveSlotManager.shared.key(finisherKeyPrefix + for_.rawValue, saveSlot)
        return maxOf(0, UserDefaults.standard.integer(forKey = key))
    }

    /**
     * Zeroes and saves every count in allCases, then removes both per-level reward key families
     * for levels 2 through maxLevel in the current slot, so level rewards can be rolled and
     * claimed again.
     */
    @Suppress("NAME_SHADOWING") internal open fun resetAll() {
        for (p in PowerupType.allCases) {
            powerupQuantities[p] = 0
            save(p)
        }
        for (f in FinisherType.allCases) {
            finisherQuantities[f] = 0
            save(f)
        }
        for (level in 2..OriginalBlitzEconomy.maxLevel) {
            SaveSlotManager.shared.removeCurrentSlotKeys(ConsumableFilter(this, level, 0) as (String) -> Boolean)
            SaveSlotManager.shared.removeCurrentSlotKeys(ConsumableFilter(this, level, 1) as (String) -> Boolean)
        }
        // The starter flag is cleared before grantStarterPowerupsIfNeeded runs, so that method
        // sees it unset.
        UserDefaults.standard.set(false, forKey = SaveSlotManager.shared.key(hasReceivedStarterPowerupKey))
        grantStarterPowerupsIfNeeded()
        SaveGameSyncCoordinator.shared.markActiveSlotDirty()
    }

    /**
     * Raises each selectable count to at least 99 without lowering larger ones, so 5 becomes 99
     * and 120 stays 120; the always-available finisher is skipped.
     */
    internal open fun debugUnlockAll() {
        val generous = 99
        for (p in PowerupType.selectableCases) {
            powerupQuantities[p] = max(powerupQuantities[p] ?: 0, generous)
            save(p)
        }
        for (f in FinisherType.selectableCases) {
            if (isAlwaysAvailable(f)) continue
            finisherQuantities[f] = max(finisherQuantities[f] ?: 0, generous)
            save(f)
        }
    }

    @Suppress("UNCHECKED_CAST")
    companion object {
        /** A stored level reward's name, as BlitzStaticDispatchFunction calls it. */
        @JvmStatic
        fun rawValueOf(powerup: PowerupType): String = powerup.rawValue

        /**
         * Builds a reward item from level, uses and powerup, passing them in the item's own
         * argument order.
         */
        @JvmStatic
        @JvmName("hasPowerupCount")
        internal fun hasPowerupCount(level: Int, uses: Int, powerup: PowerupType): OriginalBlitzEconomy.LevelPowerupRewardItem = OriginalBlitzEconomy.LevelPowerupRewardItem(level, powerup, uses)

        /**
         * Returns Unit, like the other setters in this companion.
         */
        @JvmStatic
        fun setSlotObserverValue(manager: ConsumableManager, value: Any?): Unit? {
            manager.slotObserver = value
            return Unit
        }

        /** The active save slot changed: its quantities load, on the main actor. */
        @JvmStatic
        fun onSaveSlotChanged(manager: ConsumableManager, notification: Notification): Unit? {
            // Both steps run in one task, so the reload finishes before the starter check runs.
            Task(true) {
                manager.loadAll()
                manager.grantStarterPowerupsIfNeeded()
            }
            return Unit
        }

        @JvmStatic
        fun setFinisherQuantitiesValue(manager: ConsumableManager, value: Dictionary<FinisherType, Int>): Unit? {
            manager.finisherQuantities = value
            return Unit
        }

        @JvmStatic
        fun setPowerupQuantitiesValue(manager: ConsumableManager, value: Dictionary<PowerupType, Int>): Unit? {
            manager.powerupQuantities = value
            return Unit
        }

        @JvmStatic
        fun isPowerupUnlocked(manager: ConsumableManager, powerup: PowerupType): Boolean = manager.isUnlocked(powerup)


        /** Whether a stored key is a level's reward claim flag. */
        @JvmStatic
        fun firstStringFilter(manager: ConsumableManager, level: Int, key: String): Boolean = key.startsWith(manager.claimedLevelRewardKeyPrefix + level)

        /** Whether a stored key is a level's rolled reward picks. */
        @JvmStatic
        fun secondStringFilter(manager: ConsumableManager, level: Int, key: String): Boolean = key.startsWith(manager.randomLevelRewardPowerupsKeyPrefix + level)

        /**
         * The one instance built through the private constructor; its init loads the active slot's
         * counts.
         */
        internal val shared = ConsumableManager()

        /**
         * shouldDisplayInPowerupShop always lists these four; once
         * hasUnlockedAllBasicOriginalPowerups holds, the other selectable powerups are listed too.
         */
        internal val basicOriginalPowerups: Set<PowerupType> = setOf(PowerupType.quake, PowerupType.lazers, PowerupType.timeShift, PowerupType.magnet)

        /**
         * Fixed gold cost of one purchase, e.g. quake costs 3500 and cupid 10000; every case is
         * listed, so the when needs no default.
         */
        internal fun standardPrice(for_: PowerupType): Int {
            when (for_) {
                PowerupType.quake -> return 3500
                PowerupType.lazers -> return 4500
                PowerupType.timeShift -> return 3500
                PowerupType.bombs -> return 4500
                PowerupType.blockStorm -> return 3000
                PowerupType.magnet -> return 3500
                PowerupType.avalanche -> return 5000
                PowerupType.lucky7 -> return 3000
                PowerupType.threeStrikes -> return 2500
                PowerupType.multiplier -> return 4500
                PowerupType.tunnelVision -> return 4000
                PowerupType.pieceCleaner -> return 6500
                PowerupType.amplifier -> return 5000
                PowerupType.printer -> return 5000
                PowerupType.instantFrenzy -> return 6800
                PowerupType.elfin -> return 6000
                PowerupType.colorShatter -> return 5000
                PowerupType.bulldozer -> return 5000
                PowerupType.cascadist -> return 5000
                PowerupType.repeater -> return 5000
                PowerupType.linker -> return 5000
                PowerupType.superCrusher -> return 5000
                PowerupType.wildcard -> return 5000
                PowerupType.gemini -> return 5000
                PowerupType.delta -> return 5000
                PowerupType.nostalgicTimeShift -> return 5000
                PowerupType.nostalgicLazers -> return 5000
                PowerupType.nostalgicMultiplier -> return 5000
                PowerupType.nostalgicQuake -> return 5000
                PowerupType.cupid -> return 10000
                PowerupType.jubileeFlair -> return 10000
                PowerupType.cosmicShift -> return 10000
                PowerupType.bolt -> return 9000
                PowerupType.spinner -> return 10000
                PowerupType.twinRams -> return 6000
                PowerupType.doubleDrop -> return 5000
                PowerupType.freeze -> return 6800
                PowerupType.minoVortex -> return 5000
                PowerupType.portal -> return 5000
                PowerupType.blitzn -> return 5000
                PowerupType.crusher -> return 6000
                PowerupType.groundswell -> return 5000
                PowerupType.luckyDragon -> return 6500
                PowerupType.nuke -> return 5000
                PowerupType.extraGold -> return 5000
            }
        }

        /**
         * Any finisher not listed here costs 0.
         */
        internal fun standardPrice(for_: FinisherType): Int {
            when (for_) {
                FinisherType.starfall -> return 45000
                FinisherType.inversion -> return 35000
                FinisherType.lastHurrah -> return 25000
                FinisherType.minoRain -> return 25000
                FinisherType.frenzyFreak -> return 30000
                FinisherType.instantReplay -> return 30000
                FinisherType.popcorn -> return 30000
                FinisherType.birthdayCake -> return 30000
                FinisherType.timeWarp -> return 45000
                FinisherType.giftingTree -> return 50000
                FinisherType.supernova -> return 100000
                else -> return 0
            }
        }
    }

    /**
     * Recomputed on every read rather than cached.
     */
    private val hasUnlockedAllBasicOriginalPowerups: Boolean
        get() = Companion.basicOriginalPowerups.allSatisfy(ConsumableManagerThunk(this, 3) as (PowerupType) -> Boolean)

    /**
     * The key prefixes below are combined with a raw value or a level and then passed through
     * SaveSlotManager.shared.key, so changing one leaves data saved under the old key unread.
     */
    private val claimedLevelRewardKeyPrefix = "claimedLevelReward_"

    private val randomLevelRewardPowerupsKeyPrefix = "randomLevelRewardPowerups_"

    private val hasReceivedStarterPowerupKey = "hasReceivedStarterPowerup"

    private val powerupKeyPrefix = "consumable_powerup_"

    private val finisherKeyPrefix = "consumable_finisher_"

    /**
     * Quantities load and the starter check runs before the slot-change observer is registered.
     */
    init {
        loadAll()
        grantStarterPowerupsIfNeeded()
        // Reload quantities on the main actor whenever the active save slot changes.
        ConsumableManagerThunk(this, 0).invoke(NotificationCenter.default.addObserver(forName = Notification.Name.saveSlotDidChange, object_ = null, queue = OperationQueue.main, using = ConsumableManagerThunk(this, 2) as (Notification) -> Unit))
    }
}
