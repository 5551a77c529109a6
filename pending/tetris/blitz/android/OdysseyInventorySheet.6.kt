/*
 * Shows a sheet listing the Odyssey engine's item types, each as a card that can be activated,
 * with a header giving inventory count against the base limit and a close button. The list lives
 * in Compose state and is reloaded from odysseyEngine on appear and whenever user defaults or the
 * inventory notification fire. For each item, the first loot definition with a matching itemID
 * adds a caption above its card. Instances carry no stored data, so equality and hashing depend
 * only on the class.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import skip.foundation.LocalizedStringResource
import skip.foundation.UserDefaults
import skip.lib.MutableStruct
import skip.ui.Alignment
import skip.ui.Axis
import skip.ui.Button
import skip.ui.ComposeContext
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
import skip.ui.View

internal class OdysseyInventorySheet: View, MutableStruct {
    @Composable
    override fun Render(context: ComposeContext) {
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
        val casted = other as? OdysseyInventorySheet ?: return false
        // Any two instances compare equal, since the class holds no per-instance state.
        return this === casted || hashValues == casted.hashValues
    }

    constructor() {
    }
}
