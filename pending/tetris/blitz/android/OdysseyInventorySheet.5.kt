/*
 * Renders a sheet that shows a run's collected relics, then one section per rune slot with either
 * the equipped rune and an Unequip button or a list of eligible runes offered through a context
 * menu. All data is read from the bound run state on each composition, and every equip or unequip
 * goes through equip with a slot key taken from slotNames. The sheet is a MutableStruct: the two
 * callback setters wrap assignment in willmutate/didmutate, while writes to run go through the
 * Bindable rather than the struct itself. A Close button at the bottom hands control back through
 * onClose.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.MutableStruct
import skip.lib.arrayOf
import skip.ui.Bindable
import skip.ui.Button
import skip.ui.ButtonRole
import skip.ui.ButtonStyle
import skip.ui.Circle
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.Section
import skip.ui.Text
import skip.ui.VStack
import skip.ui.VerticalAlignment
import skip.ui.View

/// Sheet listing the run's relics and rune slots.
internal class OdysseyInventorySheet: View, MutableStruct {
    /**
     * Holds the binding; the run property below only forwards to its wrappedValue, so assigning
     * run updates the bound state rather than this struct's own storage.
     */
    internal var _run: Bindable<OdysseyRunState>
    internal var run: OdysseyRunState
        get() = _run.wrappedValue
        set(newValue) {
            _run.wrappedValue = newValue
        }

    /**
     * Setter brackets the assignment with willmutate/didmutate so the MutableStruct machinery sees
     * the change; the constructor's initial assignments go through the same path.
     */
    internal var onChanged: () -> Unit
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var onClose: () -> Unit
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * These strings act both as displayed section headers and as the keys passed to
     * equippedRuneFor, equippedSlots and eligibleRows, so renaming one changes which slot it
     * addresses; the order here fixes the on-screen order of the slot sections.
     */
    private val slotNames: Array<String> = arrayOf("Regeneration", "Power", "Utility", "Tactical", "Mastery")
    /**
     * Matched to slotNames by position: the slot at index i gets colour i.
     */
    private val slotColors: Array<Color> = arrayOf(Color(red = 0.39, green = 0.87, blue = 0.55), Color(red = 1.0, green = 0.41, blue = 0.58), Color(red = 0.53, green = 0.75, blue = 1.0), Color(red = 0.96, green = 0.80, blue = 0.29), Color(red = 0.76, green = 0.55, blue = 1.0))

    /**
     * Builds, in order, a relics header with a count/capacity line, the relic rows or a
     * placeholder, a runes header whose footer summarises slot and rare usage, one section per
     * slot, and a Close button.
     */
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            Section(content = {
                ComposeBuilder { composectx: ComposeContext ->
                    Text(verbatim = "Relics (${stableCount(items = run.permanenceInventory)}/${run.permanenceCapacity})").Compose(composectx)
                    ComposeResult.ok
                }
            }).Compose(composectx)
            // An empty inventory shows a single placeholder line instead of rows.
            if (stableCount(items = run.permanenceInventory) == 0) {
                Text(verbatim = "No relics collected yet.").Compose(composectx)
            } else {
                for (item in run.permanenceInventory) {
                    HStack(alignment = VerticalAlignment.top) {
                        ComposeBuilder { composectx: ComposeContext ->
                            (item as? View)?.Compose(composectx)
                            VStack(alignment = HorizontalAlignment.leading, spacing = 2.0) {
                                ComposeBuilder { composectx: ComposeContext ->
                                    Text(verbatim = effectLabel(item)).font(Font.headline).Compose(composectx)
                                    // The headline comes from effectLabel, derived from the item's
                                    // effect case, while this caption shows the item's own
                                    // description.
                                    Text(verbatim = item.description).font(Font.caption).foregroundColor(Color.secondary).Compose(composectx)
                                    ComposeResult.ok
                                }
                            }.padding(Edge.Set.vertical, 2.0).Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                }
            }
            Section(content = {
                ComposeBuilder { composectx: ComposeContext ->
                    Text(verbatim = "Runes").Compose(composectx)
                    ComposeResult.ok
                }
            }, footer = {
                ComposeBuilder { composectx: ComposeContext ->
                    Text(verbatim = "${stableCount(items = run.equippedSlots)}/${run.slotBudget} slots unlocked, "
                            + "${run.permanenceInventory.filter { it.isRare == true }.size}/${run.runeRareCapacity()} rare copies held. You can swap this anytime - even mid-run.").Compose(composectx)
                    ComposeResult.ok
                }
            }).Compose(composectx)
            for (key in slotNames) {
                // Looked up once per slot before building the section, so the info row and the
                // Unequip-or-list choice below both use the same value within one composition.
                val equippedRune = run.equippedRuneFor(slotKey = key)
                Section(content = {
                    ComposeBuilder { composectx: ComposeContext ->
                        HStack(alignment = VerticalAlignment.top) {
                            ComposeBuilder { composectx: ComposeContext ->
                                Circle().frame(width = 8.0, height = 8.0).foregroundColor(slotColors[slotNames.indexOf(element = key) % slotColors.count]).Compose(composectx)
                                VStack(alignment = HorizontalAlignment.leading, spacing = 2.0) {
                                    ComposeBuilder { composectx: ComposeContext ->
                                        Text(verbatim = "$key slot").font(Font.caption).foregroundColor(Color.secondary).Compose(composectx)
                                        if (equippedRune != null) {
                                            Text(verbatim = equippedRune.name).font(Font.headline).Compose(composectx)
                                            Text(verbatim = equippedRune.description).font(Font.caption).foregroundColor(Color.secondary).Compose(composectx)
                                        } else {
                                            Text(verbatim = "(empty)").foregroundColor(Color.secondary).Compose(composectx)
                                        }
                                        ComposeResult.ok
                                    }
                                }.padding(Edge.Set.vertical, 2.0).Compose(composectx)
                                ComposeResult.ok
                            }
                        }.Compose(composectx)
                        if (equippedRune != null) {
                            // Unequipping is expressed as equipping a null rune into this slot
                            // key.
                            Button(role = ButtonRole.destructive, action = { equip(rune = null, slotKey = key) }, label = {
                                ComposeBuilder { composectx: ComposeContext ->
                                    Text(verbatim = "Unequip").Compose(composectx)
                                    ComposeResult.ok
                                }
                            }).Compose(composectx)
                        } else {
                            // An empty slot lists the runes that eligibleRows returns for this
                            // key, each with its own equip menu.
                            rows(sectionItems = eligibleRows(slotKey = key), slotKey = key).Compose(composectx)
                        }
                        ComposeResult.ok
                    }
                }, header = {
                    ComposeBuilder { composectx: ComposeContext ->
                        Text(verbatim = key).Compose(composectx)
                        ComposeResult.ok
                    }
                }).Compose(composectx)
            }
            // The sheet does not dismiss itself; closing is left entirely to the onClose callback.
            Button(action = onClose, label = {
                ComposeBuilder { composectx: ComposeContext ->
                    Text(verbatim = "Close").Compose(composectx)
                    ComposeResult.ok
                }
            }).fontWeight(Font.Weight.semibold).padding(Edge.Set.bottom, 2.0).Compose(composectx)
            ComposeResult.ok
        }
    }

    /**
     * Produces one row per rune, identified by sid so rows keep their identity when the list
     * changes; equipping is reached through each row's context menu rather than a tap.
     */
    private fun rows(sectionItems: Array<PermanentRune>, slotKey: String): View {
        return ForEach(sectionItems, id = { it.sid }) { rune ->
            ComposeBuilder { composectx: ComposeContext ->
                HStack(alignment = VerticalAlignment.top) {
                    ComposeBuilder { composectx: ComposeContext ->
                        Text(verbatim = rune.name).font(Font.body).Compose(composectx)
                        Text(verbatim = rune.description).font(Font.caption).foregroundColor(Color.secondary).Compose(composectx)
                        ComposeResult.ok
                    }
                }.buttonStyle(ButtonStyle.plain).badge("⋯").contextMenu(menuItems = {
                    ComposeBuilder { composectx: ComposeContext ->
                        if (rune.isRare == true) {
                            Button(action = { equip(rune = rune, slotKey = slotKey) }, label = {
                                ComposeBuilder { composectx: ComposeContext ->
                                    Text(verbatim = "Equip Copy 1").Compose(composectx)
                                    ComposeResult.ok
                                }
                            }).disabled(run.equippedSlots[slotKey] != null).Compose(composectx)
                            Button(action = { equip(rune = rune, slotKey = slotKey, preferredRareCopyIndex = 1) }, label = {
                                ComposeBuilder { composectx: ComposeContext ->
                                    Text(verbatim = "Equip Copy 2").Compose(composectx)
                                    ComposeResult.ok
                                }
                            }).disabled(run.equippedSlots[slotKey] != null).Compose(composectx)
                            Button(action = { equip(rune = rune, slotKey = slotKey, preferredRareCopyIndex = 2) }, label = {
                                ComposeBuilder { composectx: ComposeContext ->
                                    Text(verbatim = "Equip Copy 3").Compose(composectx)
                                    ComposeResult.ok
                                }
                            }).disabled(run.equippedSlots[slotKey] != null).Compose(composectx)
                        } else {
                            Button(action = { equip(rune = rune, slotKey = slotKey) }, label = {
                                ComposeBuilder { composectx: ComposeContext ->
                                    Text(verbatim = "Equip").Compose(composectx)
                                    ComposeResult.ok
                                }
                            }).disabled(run.equippedSlots[slotKey] != null).Compose(composectx)
                        }
                        ComposeResult.ok
                    }
                }).Compose(composectx)
                ComposeResult.ok
            }
        }
    }

    /**
     * Maps each effect case to a short label built from its associated values; %.0f rounds to a
     * whole number. Multiplier cases show the excess over 1 as a percentage, e.g. Empower with
     * 1.25 gives (1.25 - 1) * 100 = "+25% High Dmg", while fraction cases scale directly, e.g.
     * Gravestone with 0.1 gives "-10% Dmg".
     */
    private fun effectLabel(effect: ItemEffect): String {
        return when (effect) {
            is ItemEffect.HealCase -> "+${effect.associated0} Max HP"
            is ItemEffect.EssenceGainCase -> "+${effect.associated0} 🔴"
            is ItemEffect.EmpowerCase -> "+${String.format("%.0f", (effect.associated0 - 1) * 100)}% High Dmg (${effect.associated1}s)"
            is ItemEffect.SardonyxCase -> "+${effect.associated0} 🔴 → ATK (FILL)"
            is ItemEffect.GravestoneCase -> "-${String.format("%.0f", effect.associated0 * 100)}% Dmg · +${String.format("%.0f", effect.associated1 * 100)}% AoE"
            is ItemEffect.MalachiteCase -> "Corrode: +${String.format("%.0f", effect.associated0 * 100)}% dmg/wave (×${effect.associated1})"
            is ItemEffect.CitrineCase -> "+${String.format("%.0f", (effect.associated0 - 1) * 100)}% 🔴 next wave (3 groups / ${effect.associated1}s)"
            is ItemEffect.ZirconCase -> effect.associated0.conditionDescription
            is ItemEffect.MentorCase -> "${effect.associated0.Title} jumps to High"
            is ItemEffect.BandolierCase -> "+${effect.associated0} consumable slot (${effect.associated1} total)"
            is ItemEffect.RunePrismCase -> "+${effect.associated0} rune rarity tier${if (effect.associated0 == 1) "" else "s"}"
        }
    }

    /**
     * onChanged defaults to a no-op, so callers that only need to close the sheet can omit it.
     */
    constructor(run: OdysseyRunState, onClose: () -> Unit, onChanged: () -> Unit = { }) {
        // Wraps the given state in a fresh Bindable, so the sheet reads and writes through that
        // binding from here on.
        this._run = Bindable(run)
        this.onClose = onClose
        this.onChanged = onChanged
    }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    /**
     * Copies by passing the current run value and both callbacks to the constructor, so the copy
     * gets its own new Bindable around the same state value.
     */
    override fun scopy(): MutableStruct = OdysseyInventorySheet(run, onClose, onChanged)
}
