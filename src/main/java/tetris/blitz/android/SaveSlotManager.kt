package tetris.blitz.android

import skip.foundation.CharacterSet
import skip.foundation.Notification
import skip.foundation.NotificationCenter
import skip.foundation.UserDefaults
import skip.foundation.trimmingCharacters
import skip.lib.Array
import skip.lib.isEmpty
import skip.lib.map
import skip.lib.sref
import skip.model.ObservableObject
import skip.model.ObservableObjectPublisher
import skip.model.Published

/** Manages up to 5 independent save slots.
 *
 *  Slot 1 keeps the unprefixed key names.
 *  Slots 2–5 prefix their keys with "saveSlot<n>_" so they never collide.
 *
 *  Slot names are user-customizable and default to "Save N".
 *  Names are stored in UserDefaults and mirrored in slotNames (slot n → index n-1).
 *
 *  Selecting a different slot posts the .saveSlotDidChange notification.
 */
class SaveSlotManager : ObservableObject {
    /**
     * The constructor is private, so every caller shares this one instance.
     */
    companion object {
        internal val slotCount = 5
        internal val shared = SaveSlotManager()
        private const val slotNameKeyPrefix = "saveSlotName_"

        /// A slot's stored name, or "Save N".
        @JvmStatic
        fun slotDisplayName(slot: Int): String = UserDefaults.standard.string(forKey = slotNameKeyPrefix + slot) ?: "Save $slot"

        @JvmStatic
        fun updateSlotNames(manager: SaveSlotManager, names: Array<String>): Unit? {
            manager.slotNames = names
            return Unit
        }
    }

    override val objectWillChange = ObservableObjectPublisher()
    private val activeSlotKey = "activeSaveSlot"
    private val slotNamePrefix = slotNameKeyPrefix   // suffix → user name string

    internal var _activeSlot: Published<Int>
    /// The currently active save slot (1-indexed). Persisted across launches.
    internal var activeSlot: Int
        get() = _activeSlot.wrappedValue
        /**
         * The change is announced before the stored value moves, so observers are told ahead of
         * the update.
         */
        private set(newValue) {
            objectWillChange.send()
            _activeSlot.wrappedValue = newValue
        }
    internal var _slotNames: Published<Array<String>>
    /// Display names for all 5 slots. Index 0 = slot 1, ..., index 4 = slot 5.
    /// Always length 5. Blank/whitespace names revert to "Save N".
    internal var slotNames: Array<String>
        get() = _slotNames.wrappedValue.sref({ updateSlotNames(this, it) })
        private set(newValue) {
            objectWillChange.send()
            _slotNames.wrappedValue = newValue.sref()
        }

    private constructor() {
        // An out-of-range stored slot falls back to slot 1.
        val v = UserDefaults.standard.integer(forKey = activeSlotKey)
        _activeSlot = Published(if (v in 1..slotCount) v else 1)
        // A missing stored name becomes "Save N" here. Stored names are taken as they are, without
        // trimming.
        _slotNames = Published((1..slotCount).map { slot -> slotDisplayName(slot) })
    }

    /// Returns `baseKey` unchanged for slot 1, or prefixed with "saveSlot<n>_" for other slots.
    internal fun key(baseKey: String): String = key(baseKey, slot = activeSlot)
    
    /// Slot-explicit variant. Use to touch UserDefaults keys belonging to a slot
    /// other than the one currently active.
        internal fun key(baseKey: String, slot: Int): String {
            
                if (slot == 1) {
                    return baseKey
                }
                else {
                    // No range check is done here. For example, key("highScore", slot = 3) gives
                    // "saveSlot3_highScore", and slot 0 would still get a prefix.
                    return "saveSlot" + slot + "_" + baseKey
                }
            
        }
    
        /// Display name for a given slot. Falls back to "Save N" for out-of-range indices.
    internal fun name(for_: Int): String {
        // An out-of-range index never reads the array. For example, name(for_ = 9) returns "Save
        // 9".
        if (for_ !in 1..slotCount) return "Save $for_"
        return slotNames[for_ - 1]
    }

    /// Rename `slot` to `to`. Trims whitespace; an empty result falls back to "Save N".
    /// Persists into UserDefaults, refreshes the cached array and marks the slot dirty for sync.
    /// No notification is posted.
        internal fun renameSlot(slot: Int, to: String) {
            
                if (slot !in 1..slotCount) {
                    return
                }
                val trimmed = to.trimmingCharacters(CharacterSet.whitespacesAndNewlines)
                // For example, renaming slot 2 to "   " stores "Save 2".
                val resolved = if (trimmed.isEmpty) "Save $slot" else trimmed
                // This assignment goes through the slotNames setter, which announces the change
                // before the UserDefaults write.
                slotNames[slot - 1] = resolved
                UserDefaults.standard.set(resolved, forKey = slotNamePrefix + slot)
                SaveGameSyncCoordinator.shared.markSlotDirty(slot)
            
        }
    
    /// Delete every UserDefaults key that satisfies `matching`.
         internal fun removeCurrentSlotKeys(matching: (String) -> Boolean) {
        val defs = UserDefaults.standard
        // Keys come from the dictionaryRepresentation snapshot, so removing entries inside the
        // loop does not alter the collection being walked.
        for (fullKey in defs.dictionaryRepresentation().keys.sref()) {
            if (matching(fullKey)) {
                defs.removeObject(forKey = fullKey)
            }
        }
    }

    /// Reset `slot` (1–5) to a new save: its progress keys (SaveSlotResetKeyPolicy) and its name go. Resetting the
    /// active slot posts .saveSlotDidChange, so the stores load the empty slot.
    internal fun resetSlot(slot: Int) {
        if (slot !in 1..slotCount) {
            return
        }
        for (baseKey in SaveSlotResetKeyPolicy.slotBaseKeys) {
            removeCurrentSlotKeys(ResetKeyPolicyCheck(baseKey, slot, 0) as (String) -> Boolean)
        }
        removeCurrentSlotKeys(ResetKeyPolicyCheck(slotNamePrefix, slot, 1) as (String) -> Boolean)
        slotNames[slot - 1] = "Save $slot"
        SaveGameSyncCoordinator.shared.markSlotDirty(slot)
        if (slot == activeSlot) {
            NotificationCenter.default.post(Notification.Name.saveSlotDidChange, this)
        }
    }

    /// Switch to `slot` (must be 1–5). This is a no-op if `slot` is already active.
    /// Posts .saveSlotDidChange.
    internal fun switchToSlot(slot: Int) {
        
                // Out-of-range slots and the already active slot return before anything is written
                // or posted.
                if (slot !in 1..slotCount || slot == activeSlot) {
                    return
                }
                // The new slot is set and persisted before the post, so observers reading
                // activeSlot or key() already see it.
                activeSlot = slot
                UserDefaults.standard.set(slot, forKey = activeSlotKey)
                NotificationCenter.default.post(Notification.Name.saveSlotDidChange, this)
            
    }
}
