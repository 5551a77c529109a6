/*
 * Builds a save-slot picker in which each row shows a slot's number, name, level and gold, and
 * lets the player switch to that slot or rename it. Each row reads its stats straight from
 * UserDefaults through per-slot keys from SaveSlotManager, so slots that are not active still show
 * their stored values. Renaming uses two pieces of shared state: the RENAME button fills
 * renameText and sets renamingSlot. The alert's TextField then edits renameText, and OK writes it
 * with setName before clearing renamingSlot. Rows are stacked either by zero-based index or in
 * explicit slot columns, with divider bars between them.
 */
package tetris.blitz.android

import skip.foundation.UserDefaults
import skip.foundation.formatted
import skip.lib.Array
import skip.lib.MutableStruct
import skip.lib.infinity
import skip.lib.uppercased
import skip.ui.Alignment
import skip.ui.Binding
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.LocalizedStringKey
import skip.ui.Spacer
import skip.ui.State
import skip.ui.Text
import skip.ui.TextField
import skip.ui.VStack
import skip.ui.View

internal class SaveFilesView: View, MutableStruct {
    /**
     * Optional completion callback; done() does nothing while it is null.
     */
    var onDone: (() -> Unit)? = null

    /**
     * Slot number currently being renamed, or null when no rename is in progress; it is cleared
     * both by OK and by dismissing the alert.
     */
    private var renamingSlot: Int?
        get() = _renamingSlot.wrappedValue
        set(newValue) {
            _renamingSlot.wrappedValue = newValue
        }
    private var _renamingSlot: State<Int?>

    /**
     * Read-only accessor over State; the manager is changed only through its own methods, such as
     * setName and switchToSlot, and is never reassigned.
     */
    private val saveSlots: SaveSlotManager
        get() = _saveSlots.wrappedValue
    private var _saveSlots: State<SaveSlotManager>

    /**
     * Draft name edited by the alert's TextField; it is filled with the slot's current name just
     * before renamingSlot is set.
     */
    private var renameText: String
        get() = _renameText.wrappedValue
        set(newValue) {
            _renameText.wrappedValue = newValue
        }
    private var _renameText: State<String>

    fun done() {
        onDone?.invoke()
    }

    // Row for the slot after `index`, followed by a divider unless it is the last slot.
    private fun composeSaveSlotRowWithDivider(index: Int): View {
        return ComposeBuilder { composectx: ComposeContext ->
            val slot = index + 1
            saveSlotRow(slot)
                .frame(height = 72.0)
                .Compose(composectx)
            // Example with slotCount 3: index 0 and index 1 (slots 1 and 2) get a divider, and
            // index 2 (slot 3) does not.
            if (slot < SaveSlotManager.slotCount) {
                OriginalBlitzStandardDividerBar()
                    .frame(maxWidth = Double.infinity)
                    .Compose(composectx)
            }
            ComposeResult.ok
        }
    }

    // Transparent filler used as a flexible gap between the slot columns.
    private fun makeSpacerView(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            Color.clear.Compose(composectx)
            ComposeResult.ok
        }
    }

    /**
     * Computed property, so a fresh alert is built on each access; dismissing it clears
     * renamingSlot without saving renameText.
     */
    private val renameSaveAlert: View
        get() = BlitzAlert("RENAME SAVE", width = 390.0, onDismiss = { renamingSlot = null }) { ->
            ComposeBuilder { composectx: ComposeContext ->
                VStack { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        TextField("", text = Binding({ renameText }, { it -> renameText = it }))
                            .Compose(composectx)
                        saveAlertButton(title = "OK") {
                            // Copying the mutable property into a local allows the null check to
                            // smart-cast; if it is already null, nothing is saved but renamingSlot
                            // is still cleared.
                            val slot = renamingSlot
                            if (slot != null) {
                                saveSlots.setName(renameText, slot = slot)
                            }
                            renamingSlot = null
                        }
                            .Compose(composectx)
                        ComposeResult.ok
                    }
                }
                    .Compose(composectx)
                ComposeResult.ok
            }
        }

    /**
     * Full-width, 48-point orange button whose action is passed straight through to Button.
     */
    private fun saveAlertButton(title: String, action: () -> Unit): View {
        return Button(action = action) { ->
            ComposeBuilder { composectx: ComposeContext ->
                Text(title)
                    .font(Font.agencyBold(19.0))
                    .foregroundStyle(Color.black)
                    .originalBlitzStandardButtonLabelInsetCompat()
                    .frame(maxWidth = Double.infinity)
                    .frame(height = 48.0)
                    .background(OriginalBlitzStandardButtonBackground(tone = OriginalBlitzStandardButtonTone.orange))
                    .Compose(composectx)
                ComposeResult.ok
            }
        }
            .originalBlitzFocuslessButtonCompat()
    }

    /**
     * Slot numbers must be unique, because ForEach keys each row by the value itself and the
     * divider test compares against slots.last by value.
     */
    private fun saveSlotColumn(slots: Array<Int>): View {
        return BlitzMenuVStack(0.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                ForEach(slots, id = { it }) { slot ->
                    ComposeBuilder { composectx: ComposeContext ->
                        saveSlotRow(slot)
                            .frame(height = 72.0)
                            .Compose(composectx)
                        // Example with slots [1, 2, 3]: dividers follow rows 1 and 2 only.
                        if (slot != slots.last) {
                            OriginalBlitzStandardDividerBar()
                                .frame(maxWidth = Double.infinity)
                                .Compose(composectx)
                        }
                        ComposeResult.ok
                    }
                }
                    .Compose(composectx)
                ComposeResult.ok
            }
        }
            .frame(maxWidth = Double.infinity, alignment = Alignment.top)
    }

    private fun saveSlotRow(slot: Int): View {
        // Per-slot stats: level is derived from the slot's saved XP; gold is the slot's own balance.
        val isActive = saveSlots.activeSlot == slot
        // Absent keys read as 0 from UserDefaults.integer, so an unused slot shows gold 0 and
        // whatever level OriginalBlitzEconomy gives for 0 XP. Both values are read fresh on every
        // rebuild.
        val slotLevel = OriginalBlitzEconomy.level(xp = UserDefaults.standard.integer(saveSlots.key("playerXP", slot)))
        val slotGold = UserDefaults.standard.integer(saveSlots.key("playerGold", slot))
        // The main button's action must switch slots first, so that settings, gold and LevelStore
        // reload from the new slot. Level rewards are granted last, using the level LevelStore has
        // just loaded.
        return HStack(spacing = 12.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                Button(action = {
                    MenuSoundManager.shared.playButtonTap()
                    saveSlots.switchToSlot(index = slot)
                    settings.load()
                    goldStore.loadCurrentSlot()
                    LevelStore.shared.loadCurrentSlot()
                    ConsumableManager.shared.grantUnclaimedLevelRewards(playerLevel = (LevelStore.shared.level))
                }) { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        HStack(spacing = 12.0) { ->
                            ComposeBuilder { composectx: ComposeContext ->
                                OriginalBlitzStandardRadioButtonIcon(isSelected = isActive)
                                    .frame(width = 30.0, height = 30.0)
                                    .Compose(composectx)
                                // The name line stays on a single line, shrinking to as little as
                                // 65 percent before truncating, and turns green for the active
                                // slot.
                                VStack(alignment = HorizontalAlignment.leading, spacing = 3.0) { ->
                                    ComposeBuilder { composectx: ComposeContext ->
                                        Text(LocalizedStringKey(LocalizedStringKey.StringInterpolation(0, 0).apply {
                                            // Example: slot 2 named "Main" renders as "2. MAIN".
                                            appendInterpolation(slot)
                                            appendLiteral(". ")
                                            appendInterpolation(saveSlots.name(slot).uppercased())
                                        }))
                                            .font(Font.agencyBold(24.0))
                                            .foregroundStyle(if (isActive) Color.green else Color.white)
                                            .lineLimit(1)
                                            .minimumScaleFactor(0.65)
                                            .Compose(composectx)

                                        HStack(spacing = 7.0) { ->
                                            ComposeBuilder { composectx: ComposeContext ->
                                                Text(LocalizedStringKey(LocalizedStringKey.StringInterpolation(0, 0).apply {
                                                    // Example: slotLevel 5 renders as "LVL 5".
                                                    appendLiteral("LVL ")
                                                    appendInterpolation(slotLevel)
                                                }))
                                                    .font(Font.agencyBold(14.0))
                                                    .foregroundStyle(Color.white.opacity(0.72))
                                                    .blitzMonospacedDigit()
                                                    .Compose(composectx)
                                                OriginalBlitzStandardCoinIcon()
                                                    .frame(width = 24.0, height = 17.0)
                                                    .Compose(composectx)
                                                // verbatim keeps the formatted number from being
                                                // looked up as a localization key; formatted()
                                                // produces a locale-formatted string of the gold
                                                // amount.
                                                Text(verbatim = slotGold.formatted())
                                                    .font(Font.agencyBold(14.0))
                                                    .foregroundStyle(Color.white.opacity(0.72))
                                                    .blitzMonospacedDigit()
                                                    .Compose(composectx)
                                                ComposeResult.ok
                                            }
                                        }
                                            .Compose(composectx)
                                        ComposeResult.ok
                                    }
                                }
                                    .Compose(composectx)
                                // Pushes the radio icon and text block to the leading edge of the
                                // fixed 72-point row.
                                Spacer()
                                    .Compose(composectx)
                                ComposeResult.ok
                            }
                        }
                            .padding(edges = Edge.Set.horizontal, length = 8.0)
                            .frame(maxWidth = Double.infinity, alignment = Alignment.leading)
                            .frame(height = 72.0)
                            .Compose(composectx)
                        ComposeResult.ok
                    }
                }
                    .originalBlitzFocuslessButtonCompat()
                    .frame(maxWidth = Double.infinity)
                    .Compose(composectx)

                // The sound plays first; renameText is seeded before renamingSlot is set, so the
                // alert's field already holds the slot's existing name.
                Button(action = {
                    MenuSoundManager.shared.playButtonTap()
                    renameText = saveSlots.name(slot)
                    renamingSlot = slot
                }) { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        Text("RENAME")
                            .font(Font.agencyBold(14.0))
                            .minimumScaleFactor(0.75)
                            .foregroundStyle(Color.white.opacity(0.72))
                            .padding(edges = Edge.Set.horizontal, length = 14.0)
                            .padding(edges = Edge.Set.vertical, length = 10.0)
                            .Compose(composectx)
                        ComposeResult.ok
                    }
                }
                    .originalBlitzFocuslessButtonCompat()
                    .frame(width = 92.0, height = 44.0)
                    .Compose(composectx)
                ComposeResult.ok
            }
        }
    }
}
