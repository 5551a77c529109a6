/*
 * Draws a save-files panel over a scaled menu background and lays out the save slots in two
 * columns in landscape or as a scrolling list in portrait. The slot being renamed, the typed name
 * and the save-slot manager each live in a State wrapper. Evaluate restores these wrappers before
 * the body is built. When renamingSlot holds a slot number, the main panel and its close button
 * are disabled and a rename dialog is layered above them. SAVE passes the typed name to
 * saveSlots.renameSlot and then clears renamingSlot, while CANCEL or closing the dialog only
 * clears it.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.lib.Array
import skip.lib.Double
import skip.lib.MutableStruct
import skip.lib.infinity
import skip.lib.map
import skip.lib.max
import skip.lib.min
import skip.ui.Bindable
import skip.ui.Binding
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Environment
import skip.ui.Font
import skip.ui.HStack
import skip.ui.LocalizedStringKey
import skip.ui.Renderable
import skip.ui.State
import skip.ui.Text
import skip.ui.TextField
import skip.ui.VStack
import skip.ui.VerticalAlignment
import skip.ui.View
import skip.ui.ZStack

/**
 * SAVE FILES screen shown over the scaled menu background, with an overlay for renaming a slot.
 */
internal class SaveFilesView: View, MutableStruct {
    internal var onDone: () -> Unit
    override var smutatingcount = 0
    override var supdate: ((Any) -> Unit)? = null

    /**
     * Read from the environment rather than passed to the constructor.
     */
    private var _goldStore = Environment<GoldStore>()
    /**
     * A null value means no rename is in progress, and a slot number means the rename overlay is
     * open for that slot.
     */
    private var _renamingSlot: State<Int?> = State(null)
    private var _settings: Bindable<GameSettings>
    private var _saveSlots: State<SaveSlotManager>
    private var _renameText: State<String>

    /**
     * These initial values seed the State wrappers, which Evaluate swaps for the remembered
     * instances on later compositions.
     */
    constructor(settings: GameSettings, onDone: () -> Unit, saveSlots: SaveSlotManager, renamingSlot: Int?, renameText: String) {
        this._settings = Bindable(settings)
        this.onDone = onDone
        this._saveSlots = State(saveSlots)
        this._renamingSlot = State(renamingSlot)
        this._renameText = State(renameText)
    }

    // Restores the view's state objects across recompositions.
    @Composable
    @Suppress("UNCHECKED_CAST")
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // rememberSaveable keeps the first State instance across recompositions, and
        // context.stateSaver lets it survive saved-state restore. Each backing field is reassigned
        // before super.Evaluate so that body reads the remembered wrapper. Without this, a
        // half-typed name or an open rename would reset whenever the view was rebuilt.
        val rememberedsaveSlots by rememberSaveable(stateSaver = context.stateSaver as Saver<State<SaveSlotManager>, Any>) { mutableStateOf(_saveSlots) }
        _saveSlots = rememberedsaveSlots
        val rememberedrenamingSlot by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Int?>, Any>) { mutableStateOf(_renamingSlot) }
        _renamingSlot = rememberedrenamingSlot
        val rememberedrenameText by rememberSaveable(stateSaver = context.stateSaver as Saver<State<String>, Any>) { mutableStateOf(_renameText) }
        _renameText = rememberedrenameText
        return super.Evaluate(context, options)
    }

    // MARK: - Rename overlay

    private val renameSaveAlert: View
        get() {
            // Closing the dialog clears renamingSlot, which discards the typed name without
            // renaming anything.
            return BlitzAlert("RENAME SAVE FILE", onClose = { renamingSlot = null }) {
                ComposeBuilder { composectx: ComposeContext ->
                    VStack(spacing = 14.0) {
                        ComposeBuilder { composectx: ComposeContext ->
                            Text(LocalizedStringKey("NAME THIS SAVE FILE"))
                                .font(Font.agencyBold(18.0))
                                .foregroundStyle(Color.white.opacity(0.78))
                                .Compose(composectx)
                            // The binding writes straight into _renameText, so every keystroke
                            // updates the same remembered state that the SAVE button later reads.
                            TextField(LocalizedStringKey("Save name"), Binding(get = { _renameText.wrappedValue }, set = { newValue ->
                                _renameText.wrappedValue = newValue
                            }))
                                .font(Font.agencyReg(24.0))
                                .foregroundStyle(Color.white)
                                .padding(Edge.Set.horizontal, 10.0)
                                .frame(height = 48.0)
                                .Compose(composectx)
                            OriginalBlitzStandardDividerBar().frame(maxWidth = Double.infinity).Compose(composectx)
                            HStack(spacing = 10.0) {
                                ComposeBuilder { composectx: ComposeContext ->
                                    saveAlertButton("CANCEL") { renamingSlot = null }.Compose(composectx)
                                    saveAlertButton("SAVE") {
                                        // The slot is copied to a local so that the null check and
                                        // the renameSlot call use the same value. For example,
                                        // renaming slot 2 to "Run A" calls renameSlot(2, "Run A")
                                        // and then clears renamingSlot, which hides the overlay.
                                        val slot = renamingSlot
                                        if (slot != null) {
                                            saveSlots.renameSlot(slot, renameText)
                                        }
                                        // This runs even when slot was null, so pressing SAVE
                                        // always closes the overlay.
                                        renamingSlot = null
                                    }.Compose(composectx)
                                    ComposeResult.ok
                                }
                            }.Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

    // MARK: - Body

    override fun body(): View {
        // BlitzSizeReader supplies the measured size, which decides the orientation, the panel
        // width and the list height.
        return ComposeBuilder { composectx: ComposeContext ->
            BlitzSizeReader { proxy ->
                ComposeBuilder { composectx: ComposeContext ->
                    val isLandscape = OriginalBlitzResponsiveLayout.isLandscape(proxy.size)
                    ZStack {
                        ComposeBuilder { composectx: ComposeContext ->
                            val panelWidth = if (isLandscape) min(Double(920), proxy.size.width - Double(40)) else Double(500)
                            // The close button is disabled while a rename is open, so the screen
                            // cannot be dismissed from underneath the overlay.
                            BlitzAlert("SAVE FILES", width = panelWidth, onClose = this::dismiss, isCloseEnabled = renamingSlot == null) {
                                ComposeBuilder { composectx: ComposeContext ->
                                    if (isLandscape) {
                                        HStack(alignment = VerticalAlignment.top, spacing = 0.0) {
                                            ComposeBuilder { composectx: ComposeContext ->
                                                saveSlotColumn(Array(1..3)).padding(Edge.Set.trailing, 18.0).Compose(composectx)
                                                OriginalBlitzLandscapeSplitDivider().Compose(composectx)
                                                saveSlotColumn(Array(4..SaveSlotManager.slotCount)).padding(Edge.Set.leading, 18.0).Compose(composectx)
                                                ComposeResult.ok
                                            }
                                        }.Compose(composectx)
                                    } else {
                                        // Each slot gets the key "save.N". The list height is
                                        // clamped between 260 and 400: a height of 700 gives 550,
                                        // which is capped to 400, and a height of 350 gives 200,
                                        // which is raised to 260.
                                        BlitzLazyMenuScrollView((1..SaveSlotManager.slotCount).map { slot -> "save.${slot}" }) { slot ->
                                            VStack(spacing = 0.0) {
                                                ComposeBuilder { composectx: ComposeContext ->
                                                    ComposeResult.ok
                                                }
                                            }
                                        }
                                            .frame(height = min(Double(400), max(Double(260), proxy.size.height - Double(150))))
                                            .Compose(composectx)
                                    }
                                    ComposeResult.ok
                                }
                            }
                                .disabled(renamingSlot != null)
                                .Compose(composectx)
                            // The overlay is composed after the panel and given zIndex 20 so that
                            // it draws on top, while the disabled modifier above blocks input to
                            // the panel beneath.
                            if (renamingSlot != null) {
                                renameSaveAlert.zIndex(20.0).Compose(composectx)
                            }
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }
                .originalBlitzMenuScaled {
                    ComposeBuilder { composectx: ComposeContext ->
                        ComposeResult.ok
                    }
                }
                .Compose(composectx)
        }
    }
}
