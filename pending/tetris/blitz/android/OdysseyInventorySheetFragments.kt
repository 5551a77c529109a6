package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import skip.foundation.LocalizedStringResource
import skip.foundation.UserDefaults
import skip.lib.Array
import skip.lib.arrayOf
import skip.lib.infinity
import skip.ui.Alignment
import skip.ui.Axis
import skip.ui.Button
import skip.ui.ButtonStyle
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.ContentUnavailableView
import skip.ui.EdgeInsets
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.Image
import skip.ui.LazyVStack
import skip.ui.RoundedRectangle
import skip.ui.ScrollView
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.VStack
import skip.ui.VerticalAlignment
import skip.ui.View

/** OdysseyInventorySheet's first-commit members that belong to another screen (a rune and item inventory on its own engine); out of the build. */
internal class OdysseyInventorySheetFragments {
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

    @Composable
    fun Render(context: ComposeContext) {
        rememberUpdatedState(context)
        // Starts empty, so the empty-state view shows until the first refresh assigns the engine's
        // list and triggers recomposition.
        var items by remember { mutableStateOf(listOf<OdysseyItemDefinition>()) }

        // Replaces the whole list rather than merging, so removed item types disappear and no
        // duplicates build up across notifications.
        fun refresh() {
            items = odysseyEngine.itemTypes
        }

        // Read straight from the engine at render time, e.g. 3 inventory entries and a base limit
        // of 10 give "3/10"; it only updates when something else recomposes the view.
        fun limitText(): String { return "${odysseyEngine.userState.inventory.size}/${odysseyEngine.constants.baseInventoryLimit}" }

        // The first refresh runs before the observers are registered, so the list fills without
        // waiting for a notification.
        context.onAppear({
            refresh()
            context.onNotification(UserDefaults.didChangeNotification, { _, _, _ -> refresh() })
            context.onNotification(inventoryDidChangeNotification, { _, _, _ -> refresh() })
        })

        VStack(spacing = 0.0, content = {
            HStack(content = {
                Image(systemName = "backpack.fill")
                Text("Inventario · ${limitText()}")
                    .font(Font.headline)
                Spacer()
                Button(action = { closeOdysseySheet() }, label = {
                    Image(systemName = "xmark")
                }).accessibleButton(label = LocalizedStringResource("Cerrar"))
            }).padding(EdgeInsets(top = 18.0, leading = 18.0, bottom = 12.0, trailing = 18.0))
            Text("Los efectos se heredan por rondas; las caracteristicas por limite.")
                .font(Font.footnote)
                .foregroundStyle(TetrisBlitzColors.secondaryText)
                .padding(EdgeInsets(bottom = 10.0, leading = 18.0, trailing = 18.0))
            ScrollView(axes = Axis.vertical, showsIndicators = false, content = {
                LazyVStack(spacing = 10.0, content = {
                    ForEach(items, id = {
                        it.id
                    }, content = { item ->
                        // Show the first loot source that drops this item
                        processingHighestRarityLooting@ for (lootDefinition in odysseyEngine.itemLootDefinitions) {
                            // Loot definitions are scanned in the engine's order, so that order
                            // decides which label wins when several match.
                            if (lootDefinition.itemID == item.id) {
                                Text("Suelo: ${lootDefinition.displayName} · Farmeado en ${lootDefinition.routeLabel}")
                                    .font(Font.caption)
                                    .foregroundStyle(TetrisBlitzColors.accent)
                                    .padding(EdgeInsets(leading = 8.0, trailing = 8.0, vertical = 6.0))
                                    .background(TetrisBlitzColors.accent.opacity(0.12), `in` = RoundedRectangle(cornerRadius = 8.0))
                                    .frame(maxWidth = Double.infinity, alignment = Alignment.leading)
                                // Leaves the loop after the first match, so each item shows at
                                // most one loot caption; items with no match show only their card.
                                break@processingHighestRarityLooting
                            }
                        }
                        OdysseyItemCard(item = item, onActivate = { activateOdysseyItem(item.id) })
                    })
                    if (items.isEmpty()) {
                        // Placed after the ForEach inside the same stack, so it only appears when
                        // there are no items at all.
                        ContentUnavailableView("El inventario esta vacio", systemImage = "archivebox", description = Text("Fabrica items corporal o ataca rutas a la caza de material de fabricación para recibir drops en esta misma ronda."))
                    }
                }).padding(EdgeInsets(leading = 18.0, bottom = 18.0, trailing = 18.0))
            })
        }).background(TetrisBlitzColors.background.ignoresSafeArea())
            .tint(TetrisBlitzColors.accent)
            .Compose(context)
    }

    /**
     * Every instance hashes to the same class identifier.
     */
    override fun hashCode(): Int {
        return hashValues.hashCode()
    }

    private val hashValues: Any
        get() = ObjectIdentifier(OdysseyInventorySheet::class)

    override fun equals(other: Any?): Boolean {
        val casted = other as? OdysseyInventorySheetFragments ?: return false
        // Any two instances compare equal, since the class holds no per-instance state.
        return this === casted || hashValues == casted.hashValues
    }

    constructor() {
    }
}
