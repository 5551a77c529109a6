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
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import kotlin.reflect.KClass
import skip.foundation.LocalizedStringResource
import skip.foundation.URL
import skip.foundation.UserDefaults
import skip.foundation.formatted
import skip.lib.Array
import skip.lib.CGPoint
import skip.lib.CGSize
import skip.lib.Collection
import skip.lib.Double
import skip.lib.InOut
import skip.lib.MutableStruct
import skip.lib.Result
import skip.lib.Set
import skip.lib.TaskPriority
import skip.lib.Tuple3
import skip.lib.infinity
import skip.lib.map
import skip.lib.max
import skip.lib.min
import skip.lib.uppercased
import skip.ui.AccessibilityHeadingLevel
import skip.ui.AccessibilityTraits
import skip.ui.Alignment
import skip.ui.Angle
import skip.ui.Animation
import skip.ui.AnyTransition
import skip.ui.Axis
import skip.ui.BadgeProminence
import skip.ui.Bindable
import skip.ui.Binding
import skip.ui.BlendMode
import skip.ui.Button
import skip.ui.ButtonStyle
import skip.ui.Color
import skip.ui.ColorRenderingMode
import skip.ui.ColorScheme
import skip.ui.CompletionHandler
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.ContainerBackgroundPlacement
import skip.ui.ContentMarginPlacement
import skip.ui.ContentMode
import skip.ui.CoordinateSpaceProtocol
import skip.ui.DatePickerStyle
import skip.ui.DynamicTypeSize
import skip.ui.Edge
import skip.ui.EmptyView
import skip.ui.EdgeInsets
import skip.ui.Environment
import skip.ui.EnvironmentValues
import skip.ui.EventModifiers
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.GeometryProxy
import skip.ui.Gesture
import skip.ui.GestureMask
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.HorizontalEdge
import skip.ui.KeyEquivalent
import skip.ui.KeyboardShortcut
import skip.ui.LabelStyle
import skip.ui.ListItemTint
import skip.ui.ListSectionSpacing
import skip.ui.ListStyle
import skip.ui.LocalizedStringKey
import skip.ui.MenuActionDismissBehavior
import skip.ui.MenuOrder
import skip.ui.MenuStyle
import skip.ui.Namespace
import skip.ui.NavDisplayTransitionOptions
import skip.ui.NavigationBarItem
import skip.ui.PickerStyle
import skip.ui.PreferenceKey
import skip.ui.PresentationAdaptation
import skip.ui.PresentationContentInteraction
import skip.ui.PresentationDetent
import skip.ui.ProgressViewStyle
import skip.ui.RedactionReasons
import skip.ui.Renderable
import skip.ui.SafeAreaRegions
import skip.ui.ScenePadding
import skip.ui.ScrollBounceBehavior
import skip.ui.ScrollDismissesKeyboardMode
import skip.ui.ScrollEdgeEffectStyle
import skip.ui.ScrollIndicatorVisibility
import skip.ui.ScrollTargetBehavior
import skip.ui.SearchFieldPlacement
import skip.ui.SearchToolbarBehavior
import skip.ui.SensoryFeedback
import skip.ui.Shape
import skip.ui.ShapeStyle
import skip.ui.Spacer
import skip.ui.SpringLoadingBehavior
import skip.ui.State
import skip.ui.SubmitLabel
import skip.ui.SubmitTriggers
import skip.ui.SymbolColorRenderingMode
import skip.ui.SymbolRenderingMode
import skip.ui.SymbolVariableValueMode
import skip.ui.SymbolVariants
import skip.ui.TabBarMinimizeBehavior
import skip.ui.TabPlacement
import skip.ui.TabViewStyle
import skip.ui.TableStyle
import skip.ui.Text
import skip.ui.TextAlignment
import skip.ui.TextEditorStyle
import skip.ui.TextField
import skip.ui.TextFieldStyle
import skip.ui.TextInputAutocapitalization
import skip.ui.TextInputFormattingControlPlacement
import skip.ui.TextSelectability
import skip.ui.ToggleStyle
import skip.ui.ToolbarRole
import skip.ui.ToolbarTitleDisplayMode
import skip.ui.UIKeyboardType
import skip.ui.UITextContentType
import skip.ui.UnitPoint
import skip.ui.VStack
import skip.ui.VerticalAlignment
import skip.ui.VerticalEdge
import skip.ui.View
import skip.ui.Visibility
import skip.ui.ZStack

/**
 * SAVE FILES screen shown over the scaled menu background, with an overlay for renaming a slot.
 */
internal class SaveFilesView: View, MutableStruct {
    /**
     * Optional completion callback; done() does nothing while it is null.
     */
    var onDone: (() -> Unit)? = null
    /**
     * MutableStruct counter that starts at zero. Nothing in this class changes it directly.
     */
    override var smutatingcount = 0
    /**
     * MutableStruct callback slot. It starts as null and nothing in this class assigns it.
     */
    override var supdate: ((Any) -> Unit)? = null

    /**
     * Environment wrapper for the GoldStore. The constructor does not set it: Evaluate hands it the
     * store that the enclosing view put in the environment.
     */
    lateinit internal var _goldStore: Environment<GoldStore>
    /**
     * A null value means no rename is in progress, and a slot number means the rename overlay is
     * open for that slot.
     */
    private var _renamingSlot: State<Int?> = State(null)
    /** The slot whose RESET waits for its confirmation, or null. */
    private var _resettingSlot: State<Int?> = State(null)
    /**
     * Set in the constructor by wrapping the passed GameSettings in a new Bindable, so it is
     * initialized for every instance built through that constructor, including copies made by
     * scopy.
     */
    lateinit internal var _settings: Bindable<GameSettings>
    private var _saveSlots: State<SaveSlotManager>
    private var _renameText: State<String>

    /**
     * These initial values seed the State wrappers, which Evaluate swaps for the remembered
     * instances on later compositions.
     */
    constructor(settings: GameSettings, onDone: (() -> Unit)?, saveSlots: SaveSlotManager, renamingSlot: Int?, renameText: String) {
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
        val rememberedresettingSlot by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Int?>, Any>) { mutableStateOf(_resettingSlot) }
        _resettingSlot = rememberedresettingSlot
        _goldStore = Environment()
        _goldStore.wrappedValue = EnvironmentValues.shared.environmentObject(type = GoldStore::class)!!
        return super.Evaluate(context, options)
    }

    // MARK: - Rename overlay

    // MARK: - Body

    override fun body(): View {
        // BlitzSizeReader supplies the measured size, which decides the orientation, the panel
        // width and the list height.
        return ComposeBuilder(SaveFilesViewComposable2(0, this))
    }

    /**
     * Slot number currently being renamed, or null when no rename is in progress; it is cleared
     * both by OK and by dismissing the alert.
     */
    private var renamingSlot: Int?
        get() = _renamingSlot.wrappedValue
        set(newValue) {
            _renamingSlot.wrappedValue = newValue
        }

    private var resettingSlot: Int?
        get() = _resettingSlot.wrappedValue
        set(newValue) {
            _resettingSlot.wrappedValue = newValue
        }

    /**
     * Read-only accessor over State; the manager is changed only through its own methods, such as
     * setName and switchToSlot, and is never reassigned.
     */
    private val saveSlots: SaveSlotManager
        get() = _saveSlots.wrappedValue

    /**
     * Draft name edited by the alert's TextField; it is filled with the slot's current name just
     * before renamingSlot is set.
     */
    private var renameText: String
        get() = _renameText.wrappedValue
        set(newValue) {
            _renameText.wrappedValue = newValue
        }

    fun done() {
        onDone?.invoke()
    }

    companion object {

        // The slot list's parts, as its dispatchers call them.

        /** The landscape panel's two slot groups: 1-3 and the rest. */
        @JvmStatic
        fun P4(): Array<Int> = Array(1..3)

        @JvmStatic
        fun i5(): Array<Int> = Array(4..SaveSlotManager.slotCount)

        /** The portrait list's key of a slot. */
        @JvmStatic
        fun slotRow(slot: Int?): String = "save.${slot}"

        @JvmStatic
        fun slotTitle(slot: Int?): String = SaveSlotManager.shared.name(slot ?: 1)

        /** For example "2. MAIN". */
        @JvmStatic
        fun slotTitleKey(slot: Int): LocalizedStringKey {
            return LocalizedStringKey(LocalizedStringKey.StringInterpolation(0, 0).apply {
                appendInterpolation(slot)
                appendLiteral(". ")
                appendInterpolation(slotTitle(slot).uppercased())
            })
        }

        /** The menu background's own layer under the panel: nothing. */
        @JvmStatic
        fun composeFirstContent(composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult = ComposeResult.ok

        @JvmStatic
        fun composeSecondContent(composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            Color.clear.Compose(composectx)
            return ComposeResult.ok
        }

        /** The panel laid out for the measured size. */
        @JvmStatic
        fun composeSizedLayout(proxy: BlitzSizeProxy, view: SaveFilesView, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val isLandscape = OriginalBlitzResponsiveLayout.isLandscape(proxy.size)
            ZStack { SaveFilesAction(isLandscape, view, proxy).invoke() as View }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun listContent(slots: Array<Int>, view: SaveFilesView): View = ComposeBuilder(TripleArgRouter(22, slots, view))

        @JvmStatic
        fun composeSaveSlotColumn(slots: Array<Int>, view: SaveFilesView, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            ForEach(slots, id = { it }) { slot -> ComposeBuilder(ComposeCaseLambda(view, slot, slots, 1)) }
                .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeSaveSlot(view: SaveFilesView, slot: Int, slots: Array<Int>, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            view.saveSlotRow(slot)
                .frame(height = 72.0)
                .Compose(composectx)
            // Example with slots [1, 2, 3]: dividers follow rows 1 and 2 only.
            if (slot != slots.last) {
                OriginalBlitzStandardDividerBar()
                    .frame(maxWidth = Double.infinity)
                    .Compose(composectx)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun saveFileRowContent(view: SaveFilesView, index: Int, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val slot = index + 1
            view.saveSlotRow(slot)
                .frame(height = 72.0)
                .Compose(composectx)
            // Example with slotCount 3: index 0 and index 1 (slots 1 and 2) get a divider, and
            // index 2 (slot 3) does not.
            if (slot < SaveSlotManager.slotCount) {
                OriginalBlitzStandardDividerBar()
                    .frame(maxWidth = Double.infinity)
                    .Compose(composectx)
            }
            return ComposeResult.ok
        }

        /** The alert button's face: full width, 48 points, orange. */
        @JvmStatic
        fun makeSaveAlertButton(title: String): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeAlertButton(title, composectx, composer, changed) }

        @JvmStatic
        fun composeAlertButton(title: String, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text(title)
                .font(Font.agencyBold(19.0))
                .foregroundStyle(Color.black)
                .originalBlitzStandardButtonLabelInsetCompat()
                .frame(maxWidth = Double.infinity)
                .frame(height = 48.0)
                .background(OriginalBlitzStandardButtonBackground(tone = OriginalBlitzStandardButtonTone.orange))
                .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeRenameAlert(view: SaveFilesView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            VStack(spacing = 14.0) { ComposeBuilder(SaveFilesViewComposable2(3, view)) }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeRenameAlertBody(view: SaveFilesView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            for (part in intArrayOf(2, 4, 5, 6, 3)) {
                (SaveFilesViewThunk(part, view).invoke() as View).Compose(composectx)
            }
            return ComposeResult.ok
        }

        // The rename alert's parts, as SaveFilesViewThunk calls them.

        /** The rename alert while a slot is being renamed, else nothing. */
        @JvmStatic
        fun makeRenameAlert(view: SaveFilesView): View {
            // Closing the dialog clears renamingSlot, which discards the typed name without
            // renaming anything.
            if (view.renamingSlot == null) return SaveFilesViewThunk(10, view).invoke() as View
            return BlitzAlert(SaveFilesViewThunk(9, view).invoke() as String, onClose = { view.renamingSlot = null }) { SaveFilesViewThunk(1, view).invoke() as View }
        }

        @JvmStatic
        fun makeSaveSlotsBody(view: SaveFilesView): View = ComposeBuilder(SaveFilesViewComposable2(4, view))

        @JvmStatic
        fun saveSlotsEmptyState(view: SaveFilesView): View = EmptyView()

        @JvmStatic
        fun getRenameAlertTitle(view: SaveFilesView): String = "RENAME SAVE FILE"

        @JvmStatic
        fun saveSlotsTitle(view: SaveFilesView): String = "SAVE FILES"

        @JvmStatic
        fun saveSlotsHeader(view: SaveFilesView): View {
            return Text(LocalizedStringKey("NAME THIS SAVE FILE"))
                .font(Font.agencyBold(18.0))
                .foregroundStyle(Color.white.opacity(0.78))
        }

        /** The slot being renamed, under its name now. */
        @JvmStatic
        fun saveSlotsSummary(view: SaveFilesView): View {
            val slot = view.renamingSlot ?: return EmptyView()
            return Text(verbatim = "$slot. " + view.saveSlots.name(slot).uppercased()).font(Font.agencyBold(14.0)).foregroundStyle(Color.white.opacity(0.72))
        }

        /** The typed name. */
        @JvmStatic
        fun saveSlotsState(view: SaveFilesView): View {
            // The binding writes straight into _renameText, so every keystroke
            // updates the same remembered state that the SAVE button later reads.
            return TextField(LocalizedStringKey("Save name"), Binding(get = { view._renameText.wrappedValue }, set = { newValue -> SaveFilesViewCallback(2, view).invoke(newValue) }))
                .font(Font.agencyReg(24.0))
                .foregroundStyle(Color.white)
                .padding(Edge.Set.horizontal, 10.0)
                .frame(height = 48.0)
        }

        @JvmStatic
        fun saveSlotsDivider(view: SaveFilesView): View = OriginalBlitzStandardDividerBar().frame(maxWidth = Double.infinity)

        /** CANCEL and SAVE. */
        @JvmStatic
        fun saveSlotsFooter(view: SaveFilesView): View = HStack(spacing = 10.0) { ComposeBuilder(SaveFilesViewComposable2(2, view)) }

        @JvmStatic
        fun confirmRenameSave(view: SaveFilesView): Unit? {
                // The slot is copied to a local so that the null check and
                // the renameSlot call use the same value. For example,
                // renaming slot 2 to "Run A" calls renameSlot(2, "Run A")
                // and then clears renamingSlot, which hides the overlay.
                val slot = view.renamingSlot
                if (slot != null) {
                    view.saveSlots.renameSlot(slot, view.renameText)
                }
                // This runs even when slot was null, so pressing SAVE
                // always closes the overlay.
                view.renamingSlot = null
            return Unit
        }

        @JvmStatic
        fun onNameChanged(view: SaveFilesView, newValue: String): Unit? {
            view._renameText.wrappedValue = newValue
            return Unit
        }

        @JvmStatic
        fun composeSaveFilesOverlay(view: SaveFilesView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            view.saveAlertButton("CANCEL") { view.renamingSlot = null }.Compose(composectx)
            view.saveAlertButton("SAVE") { SaveFilesViewThunk(7, view).invoke() }.Compose(composectx)
            return ComposeResult.ok
        }


        @JvmStatic
        fun composeSaveFilesContent(view: SaveFilesView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            BlitzSizeReader { proxy -> SaveFilesViewCallback(1, view).invoke(proxy) as View }
                .originalBlitzMenuScaled {
                    ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeFirstContent(composectx, composer, changed) }
                }
                .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun onSizeChanged(view: SaveFilesView, proxy: BlitzSizeProxy): View {
            return ComposeBuilder(TripleArgRouter(23, proxy, view))
        }

        @JvmStatic
        fun Q4(isLandscape: Boolean, proxy: BlitzSizeProxy, view: SaveFilesView): View = ComposeBuilder(SaveFilesViewComposeDispatcher(isLandscape, proxy, view))

        @JvmStatic
        fun composeBody(isLandscape: Boolean, proxy: BlitzSizeProxy, view: SaveFilesView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val panelWidth = if (isLandscape) min(Double(920), proxy.size.width - Double(40)) else Double(500)
            // The close button is disabled while a rename is open, so the screen
            // cannot be dismissed from underneath the overlay.
            BlitzAlert(SaveFilesViewThunk(8, view).invoke() as String, maxWidth = panelWidth, onClose = view::done) { SaveFilesAction(isLandscape, proxy, view).invoke() as View }
                .disabled(view.renamingSlot != null || view.resettingSlot != null)
                .Compose(composectx)
            // The overlay is composed after the panel and given zIndex 20 so that
            // it draws on top, while the disabled modifier above blocks input to
            // the panel beneath.
            (SaveFilesViewThunk(0, view).invoke() as View).zIndex(20.0).Compose(composectx)
            view.resettingSlot?.let { slot -> view.resetSaveAlert(slot).zIndex(20.0).Compose(composectx) }
            return ComposeResult.ok
        }

        @JvmStatic
        fun R4(isLandscape: Boolean, proxy: BlitzSizeProxy, view: SaveFilesView): View = ComposeBuilder(SaveFilesViewComposeDispatcher(isLandscape, view, proxy))

        @JvmStatic
        fun composeSaveSlotsBody(isLandscape: Boolean, proxy: BlitzSizeProxy, view: SaveFilesView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            if (isLandscape) {
                HStack(alignment = VerticalAlignment.top, spacing = 0.0) { ComposeBuilder(SaveFilesViewComposable2(1, view)) }.Compose(composectx)
            } else {
                // Each slot gets the key "save.N". The list height is
                // clamped between 260 and 400: a height of 700 gives 550,
                // which is capped to 400, and a height of 350 gives 200,
                // which is raised to 260.
                BlitzLazyMenuScrollView((1..SaveSlotManager.slotCount).map { slot -> slotRow(slot) }) { slot -> SaveFilesViewCallback(0, view).invoke(slot) as View }
                    .frame(height = min(Double(400), max(Double(260), proxy.size.height - Double(150))))
                    .Compose(composectx)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeSaveFilesSection(view: SaveFilesView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            view.saveSlotColumn(P4()).padding(Edge.Set.trailing, 18.0).Compose(composectx)
            OriginalBlitzLandscapeSplitDivider().Compose(composectx)
            view.saveSlotColumn(i5()).padding(Edge.Set.leading, 18.0).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun onSlotSelected(slot: Int, view: SaveFilesView): View {
            return VStack(spacing = 0.0) {
                ComposeBuilder { composectx: ComposeContext ->
                    view.composeSaveSlotRowWithDivider(slot).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }


        @JvmStatic
        fun makeSlotRowBuilder(slot: Int, view: SaveFilesView, isActive: Boolean, slotLevel: Int, slotGold: Int): View = ComposeBuilder(SaveFilesViewComposable(isActive, slot, view, slotLevel, slotGold, 0))

        @JvmStatic
        fun slotRowContent(slot: Int, view: SaveFilesView, isActive: Boolean, slotLevel: Int, slotGold: Int, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Button(action = { SaveFilesSupplier(view, slot, 0).invoke() }) { -> SaveFilesFunction(isActive, slot, view, slotLevel, slotGold, 1).invoke() as View }
                .originalBlitzFocuslessButtonCompat()
                .frame(maxWidth = Double.infinity)
                .Compose(composectx)

            view.slotTextButton("RESET") { SaveFilesSupplier(view, slot, 2).invoke() }.Compose(composectx)
            view.slotTextButton("RENAME") { SaveFilesSupplier(view, slot, 1).invoke() }.Compose(composectx)
            return ComposeResult.ok
        }

        /// The slot row's button: switch to the slot, and reload the settings, gold, level and level rewards from it.
        @JvmStatic
        fun firstAction(slot: Int, view: SaveFilesView): Unit? {
            MenuSoundManager.shared.playButtonTap()
            view.saveSlots.switchToSlot(slot = slot)
            view.reloadSlotStores()
            return Unit
        }

        /// RENAME: the sound plays first; renameText is seeded before renamingSlot is set, so the alert's field already
        /// holds the slot's existing name.
        @JvmStatic
        fun secondAction(slot: Int, view: SaveFilesView): Unit? {
            MenuSoundManager.shared.playButtonTap()
            view.renameText = view.saveSlots.name(slot)
            view.renamingSlot = slot
            return Unit
        }

        /// RESET asks first: the confirmation opens for the slot.
        @JvmStatic
        fun thirdAction(slot: Int, view: SaveFilesView): Unit? {
            MenuSoundManager.shared.playButtonTap()
            view.resettingSlot = slot
            return Unit
        }

        /// The confirmation's RESET: the slot starts over; the active slot's stores reload from it.
        @JvmStatic
        fun fourthAction(slot: Int, view: SaveFilesView): Unit? {
            MenuSoundManager.shared.playButtonTap()
            view.saveSlots.resetSlot(slot)
            if (slot == view.saveSlots.activeSlot) {
                view.reloadSlotStores()
            }
            view.resettingSlot = null
            return Unit
        }

        @JvmStatic
        fun makeSlotCellBuilder(slot: Int, view: SaveFilesView, isActive: Boolean, slotLevel: Int, slotGold: Int): View = ComposeBuilder(SaveFilesViewComposable(isActive, slot, view, slotLevel, slotGold, 3))

        @JvmStatic
        fun slotActionContent(slot: Int, view: SaveFilesView, isActive: Boolean, slotLevel: Int, slotGold: Int, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            HStack(spacing = 12.0) { -> SaveFilesFunction(isActive, slot, view, slotLevel, slotGold, 3).invoke() as View }
                .padding(edges = Edge.Set.horizontal, length = 8.0)
                .frame(maxWidth = Double.infinity, alignment = Alignment.leading)
                .frame(height = 72.0)
                .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun makeRadioButtonBuilder(slot: Int, view: SaveFilesView, isActive: Boolean, slotLevel: Int, slotGold: Int): View = ComposeBuilder(SaveFilesViewComposable(isActive, slot, view, slotLevel, slotGold, 2))

        @JvmStatic
        fun slotBadgeContent(slot: Int, view: SaveFilesView, isActive: Boolean, slotLevel: Int, slotGold: Int, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            OriginalBlitzStandardRadioButtonIcon(isSelected = isActive)
                .frame(width = 30.0, height = 30.0)
                .Compose(composectx)
            // The name line stays on a single line, shrinking to as little as
            // 65 percent before truncating, and turns green for the active
            // slot.
            VStack(alignment = HorizontalAlignment.leading, spacing = 3.0) { -> SaveFilesFunction(isActive, slot, view, slotLevel, slotGold, 2).invoke() as View }
                .Compose(composectx)
            // Pushes the radio icon and text block to the leading edge of the
            // fixed 72-point row.
            Spacer()
                .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun makeSlotSummaryBuilder(slot: Int, view: SaveFilesView, isActive: Boolean, slotLevel: Int, slotGold: Int): View = ComposeBuilder(SaveFilesViewComposable(isActive, slot, view, slotLevel, slotGold, 1))

        @JvmStatic
        fun slotLabelContent(slot: Int, view: SaveFilesView, isActive: Boolean, slotLevel: Int, slotGold: Int, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text(LocalizedStringKey(LocalizedStringKey.StringInterpolation(0, 0).apply {
                // Example: slot 2 named "Main" renders as "2. MAIN".
                appendInterpolation(slot)
                appendLiteral(". ")
                appendInterpolation(view.saveSlots.name(slot).uppercased())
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
            return ComposeResult.ok
        }
    }

    private fun reloadSlotStores() {
        settings.load()
        goldStore.loadCurrentSlot()
        LevelStore.shared.loadCurrentSlot()
        ConsumableManager.shared.grantUnclaimedLevelRewards(upTo = (LevelStore.shared.level))
    }

    /// The reset confirmation over the panel: CANCEL or closing it keeps the slot.
    private fun resetSaveAlert(slot: Int): View {
        return BlitzAlert("RESET SAVE FILE", onClose = { resettingSlot = null }) {
            ComposeBuilder { composectx: ComposeContext ->
                VStack(spacing = 14.0) { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        Text("${slot}. ${saveSlots.name(slot).uppercased()}: ITS GOLD, LEVEL AND PROGRESS ARE LOST.")
                            .font(Font.agencyBold(18.0))
                            .foregroundStyle(Color.white.opacity(0.78))
                            .Compose(composectx)
                        HStack(spacing = 10.0) { ->
                            ComposeBuilder { composectx: ComposeContext ->
                                saveAlertButton("CANCEL") { resettingSlot = null }.Compose(composectx)
                                saveAlertButton("RESET") { SaveFilesSupplier(slot, this).invoke() }.accessibilityIdentifier("resetSaveFile.confirm").Compose(composectx)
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

    private fun slotTextButton(title: String, action: () -> Unit): View {
            return Button(action = action) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Text(title)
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
    }

    // Row for the slot after `index`, followed by a divider unless it is the last slot.
    private fun composeSaveSlotRowWithDivider(index: Int): View {
        return ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> saveFileRowContent(this, index, composectx, composer, changed) }
    }

    // Transparent filler used as a flexible gap between the slot columns.
    private fun makeSpacerView(): View {
        return ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeSecondContent(composectx, composer, changed) }
    }

    /**
     * Full-width, 48-point orange button whose action is passed straight through to Button.
     */
    private fun saveAlertButton(title: String, action: () -> Unit): View {
        return Button(action = action) { -> makeSaveAlertButton(title) }
            .originalBlitzFocuslessButtonCompat()
    }

    /**
     * Slot numbers must be unique, because ForEach keys each row by the value itself and the
     * divider test compares against slots.last by value.
     */
    private fun saveSlotColumn(slots: Array<Int>): View {
        return BlitzMenuVStack(0.0) { -> listContent(slots, this) }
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
        return HStack(spacing = 12.0) { -> SaveFilesFunction(this, slot, isActive, slotLevel, slotGold).invoke() as View }
    }
    /**
     * Reads and writes go straight through _goldStore.wrappedValue, so this property keeps no
     * value of its own. A write here does not call willmutate or didmutate, unlike a write to
     * onDone.
     */
    internal var goldStore: GoldStore
        get() = _goldStore.wrappedValue
        set(newValue) {
            // Replaces the value held inside the Environment wrapper, not the wrapper object
            // itself.
            _goldStore.wrappedValue = newValue
        }
    /**
     * Like goldStore, this passes through to _settings.wrappedValue. scopy reads this unwrapped
     * value, so a copy gets its own Bindable around the same settings value.
     */
    internal var settings: GameSettings
        get() = _settings.wrappedValue
        set(newValue) {
            _settings.wrappedValue = newValue
        }

    /**
     * Adds nothing to the inherited didmutate. Any work added here should still call super, so the
     * pairing with willmutate stays intact.
     */
    override fun didmutate() {
        super.didmutate()
    }

    /**
     * NAME_SHADOWING only silences the warning for a local that hides a parameter; these bodies
     * declare no locals, so it changes nothing at runtime. This modifier and every one below
     * returns super's result with its arguments untouched, so the view acts exactly as View's
     * default for that modifier.
     */
    @Suppress("NAME_SHADOWING")
    override fun presentationContentInteraction(interaction: PresentationContentInteraction): View {
        return super.presentationContentInteraction(interaction)
    }

    @Suppress("NAME_SHADOWING")
    override fun presentationCornerRadius(d1: Double?): View {
        return super.presentationCornerRadius(d1)
    }

    @Suppress("NAME_SHADOWING")
    override fun presentationDetents(array: Array<Int>, array1: Array<Double>): View {
        return super.presentationDetents(array, array1)
    }

    @Suppress("NAME_SHADOWING")
    override fun presentationDragIndicator(i1: Int): View {
        return super.presentationDragIndicator(i1)
    }

    @Suppress("NAME_SHADOWING")
    override fun privacySensitive(z: Boolean): View {
        return super.privacySensitive(z)
    }

    @Suppress("NAME_SHADOWING")
    override fun progressViewStyle(i1: Int): View {
        return super.progressViewStyle(i1)
    }

    /**
     * o is typed Any? and is forwarded without a cast or null check; any type handling is left to
     * View's implementation.
     */

    @Suppress("NAME_SHADOWING")
    override fun redacted(i1: Int): View {
        return super.redacted(i1)
    }

    /**
     * The suspend function is handed over without being called, so when or whether it runs is
     * decided by View's refreshable.
     */
    @Suppress("NAME_SHADOWING")
    override fun refreshable(function: suspend () -> Unit): View {
        return super.refreshable(function)
    }

    @Suppress("NAME_SHADOWING")
    override fun renameAction(o: Any?): View {
        return super.renameAction(o)
    }

    @Suppress("NAME_SHADOWING")
    override fun replaceDisabled(z: Boolean): View {
        return super.replaceDisabled(z)
    }

    @Suppress("NAME_SHADOWING")
    override fun rotation3DEffect(d1: Double, tuple: Tuple3<Double, Double, Double>, d2: Double, d3: Double, d4: Double, d6: Double): View {
        return super.rotation3DEffect(d1, tuple, d2, d3, d4, d6)
    }

    @Suppress("NAME_SHADOWING")
    override fun rotationEffect(d1: Double, d2: Double, d3: Double): View {
        return super.rotationEffect(d1, d2, d3)
    }

    @Suppress("NAME_SHADOWING")
    override fun safeAreaBar(edge: HorizontalEdge, alignment: VerticalAlignment, d1: Double?, function: () -> View): View {
        return super.safeAreaBar(edge, alignment, d1, function)
    }

    @Suppress("NAME_SHADOWING")
    override fun safeAreaInset(edge: HorizontalEdge, alignment: VerticalAlignment, d1: Double?, function: () -> View): View {
        return super.safeAreaInset(edge, alignment, d1, function)
    }

    @Suppress("NAME_SHADOWING")
    override fun safeAreaPadding(d1: Double): View {
        return super.safeAreaPadding(d1)
    }

    @Suppress("NAME_SHADOWING")
    override fun saturation(d1: Double): View {
        return super.saturation(d1)
    }

    @Suppress("NAME_SHADOWING")
    override fun scaleEffect(d1: Double, d2: Double, d3: Double, d4: Double): View {
        return super.scaleEffect(d1, d2, d3, d4)
    }

    @Suppress("NAME_SHADOWING")
    override fun scaledToFill(): View {
        return super.scaledToFill()
    }

    @Suppress("NAME_SHADOWING")
    override fun scaledToFit(): View {
        return super.scaledToFit()
    }

    @Suppress("NAME_SHADOWING")
    override fun scenePadding(set: Edge.Set): View {
        return super.scenePadding(set)
    }

    /**
     * Builds a new instance through the constructor from the current settings value, onDone,
     * saveSlots, renamingSlot and renameText. _goldStore is not passed: the copy's Evaluate takes it
     * from the environment. saveSlots is handed
     * over as the same reference, with no copy made here.
     */
    override fun scopy(): MutableStruct = SaveFilesView(settings, onDone, saveSlots, renamingSlot, renameText)

    @Suppress("NAME_SHADOWING")
    override fun scrollBounceBehavior(behavior: ScrollBounceBehavior, set: Axis.Set): View {
        return super.scrollBounceBehavior(behavior, set)
    }

    @Suppress("NAME_SHADOWING")
    override fun scrollClipDisabled(z: Boolean): View {
        return super.scrollClipDisabled(z)
    }

    @Suppress("NAME_SHADOWING")
    override fun scrollContentBackground(i1: Int): View {
        return super.scrollContentBackground(i1)
    }

    @Suppress("NAME_SHADOWING")
    override fun scrollDisabled(z: Boolean): View {
        return super.scrollDisabled(z)
    }

    @Suppress("NAME_SHADOWING")
    override fun scrollDismissesKeyboard(i1: Int): View {
        return super.scrollDismissesKeyboard(i1)
    }

    @Suppress("NAME_SHADOWING")
    override fun scrollEdgeEffectDisabled(z: Boolean, set: Edge.Set): View {
        return super.scrollEdgeEffectDisabled(z, set)
    }

    @Suppress("NAME_SHADOWING")
    override fun scrollEdgeEffectStyle(style: ScrollEdgeEffectStyle, set: Edge.Set): View {
        return super.scrollEdgeEffectStyle(style, set)
    }

    @Suppress("NAME_SHADOWING")
    override fun scrollIndicators(i1: Int, i2: Int): View {
        return super.scrollIndicators(i1, i2)
    }

    @Suppress("NAME_SHADOWING")
    override fun scrollPosition(function: () -> Any?, function1: (Any?) -> Unit): View {
        return super.scrollPosition(function, function1)
    }

    @Suppress("NAME_SHADOWING")
    override fun scrollTarget(z: Boolean): View {
        return super.scrollTarget(z)
    }

    @Suppress("NAME_SHADOWING")
    override fun scrollTargetBehavior(behavior: ScrollTargetBehavior): View {
        return super.scrollTargetBehavior(behavior)
    }

    @Suppress("NAME_SHADOWING")
    override fun scrollTargetLayout(z: Boolean): View {
        return super.scrollTargetLayout(z)
    }

    @Suppress("NAME_SHADOWING")
    override fun searchToolbarBehavior(behavior: SearchToolbarBehavior): View {
        return super.searchToolbarBehavior(behavior)
    }

    @Suppress("NAME_SHADOWING")
    override fun sectionActions_2(function: () -> View): View {
        return super.sectionActions_2(function)
    }

    @Suppress("NAME_SHADOWING")
    override fun sectionIndexLabel(s: String): View {
        return super.sectionIndexLabel(s)
    }

    @Suppress("NAME_SHADOWING")
    override fun selectionDisabled(z: Boolean): View {
        return super.selectionDisabled(z)
    }

    @Suppress("NAME_SHADOWING")
    override fun shadow(color: Color, d1: Double, d2: Double, d3: Double): View {
        return super.shadow(color, d1, d2, d3)
    }

    @Suppress("NAME_SHADOWING")
    override fun sheet(function: () -> Boolean, function1: (Boolean) -> Unit, function2: () -> Unit, view: View): View {
        return super.sheet(function, function1, function2, view)
    }

    @Suppress("NAME_SHADOWING")
    override fun <V> simultaneousGesture(gesture: Gesture<V>, mask: GestureMask): View {
        return super.simultaneousGesture(gesture, mask)
    }

    @Suppress("NAME_SHADOWING")
    override fun speechAdjustedPitch(d1: Double): View {
        return super.speechAdjustedPitch(d1)
    }

    @Suppress("NAME_SHADOWING")
    override fun speechAlwaysIncludesPunctuation(z: Boolean): View {
        return super.speechAlwaysIncludesPunctuation(z)
    }

    @Suppress("NAME_SHADOWING")
    override fun speechAnnouncementsQueued(z: Boolean): View {
        return super.speechAnnouncementsQueued(z)
    }

    @Suppress("NAME_SHADOWING")
    override fun speechSpellsOutCharacters(z: Boolean): View {
        return super.speechSpellsOutCharacters(z)
    }

    @Suppress("NAME_SHADOWING")
    override fun springLoadingBehavior(behavior: SpringLoadingBehavior): View {
        return super.springLoadingBehavior(behavior)
    }

    @Suppress("NAME_SHADOWING")
    override fun statusBarHidden(z: Boolean): View {
        return super.statusBarHidden(z)
    }

    @Suppress("NAME_SHADOWING")
    override fun subcomposeAsyncImage(z: Boolean): View {
        return super.subcomposeAsyncImage(z)
    }

    @Suppress("NAME_SHADOWING")
    override fun submitLabel(i1: Int): View {
        return super.submitLabel(i1)
    }

    @Suppress("NAME_SHADOWING")
    override fun submitScope(z: Boolean): View {
        return super.submitScope(z)
    }

    @Suppress("NAME_SHADOWING")
    override fun swipeActions(i1: Int, z: Boolean, view: View): View {
        return super.swipeActions(i1, z, view)
    }

    @Suppress("NAME_SHADOWING")
    override fun symbolColorRenderingMode(mode: SymbolColorRenderingMode): View {
        return super.symbolColorRenderingMode(mode)
    }

    @Suppress("NAME_SHADOWING")
    override fun symbolEffectsRemoved(z: Boolean): View {
        return super.symbolEffectsRemoved(z)
    }

    @Suppress("NAME_SHADOWING")
    override fun symbolRenderingMode(mode: SymbolRenderingMode): View {
        return super.symbolRenderingMode(mode)
    }

    @Suppress("NAME_SHADOWING")
    override fun symbolVariableValueMode(mode: SymbolVariableValueMode): View {
        return super.symbolVariableValueMode(mode)
    }

    @Suppress("NAME_SHADOWING")
    override fun symbolVariant(i1: Int): View {
        return super.symbolVariant(i1)
    }

    @Suppress("NAME_SHADOWING")
    override fun tabBarMinimizeBehavior(behavior: TabBarMinimizeBehavior): View {
        return super.tabBarMinimizeBehavior(behavior)
    }

    @Suppress("NAME_SHADOWING")
    override fun tabItem(function: () -> View): View {
        return super.tabItem(function)
    }

    @Suppress("NAME_SHADOWING")
    override fun tabPlacement(placement: TabPlacement): View {
        return super.tabPlacement(placement)
    }

    @Suppress("NAME_SHADOWING")
    override fun tabViewBottomAccessory(function: () -> View): View {
        return super.tabViewBottomAccessory(function)
    }

    @Suppress("NAME_SHADOWING")
    override fun tabViewStyle(i1: Int, integer: Int?): View {
        return super.tabViewStyle(i1, integer)
    }

    @Suppress("NAME_SHADOWING")
    override fun tabViewTransitions(function: (NavDisplayTransitionOptions) -> NavDisplayTransitionOptions): View {
        return super.tabViewTransitions(function)
    }

    @Suppress("NAME_SHADOWING")
    override fun tableColumnHeaders(visibility: Visibility): View {
        return super.tableColumnHeaders(visibility)
    }

    @Suppress("NAME_SHADOWING")
    override fun tableStyle(style: TableStyle): View {
        return super.tableStyle(style)
    }

    @Suppress("NAME_SHADOWING")
    override fun task(o: Any?, function: (CompletionHandler) -> Unit): View {
        return super.task(o, function)
    }

    @Suppress("NAME_SHADOWING")
    override fun textContentType(i1: Int): View {
        return super.textContentType(i1)
    }

    @Suppress("NAME_SHADOWING")
    override fun textEditorStyle(i1: Int): View {
        return super.textEditorStyle(i1)
    }

    @Suppress("NAME_SHADOWING")
    override fun textFieldContentPadding(d1: Double, d2: Double, d3: Double, d4: Double): View {
        return super.textFieldContentPadding(d1, d2, d3, d4)
    }

    @Suppress("NAME_SHADOWING")
    override fun textFieldStyle(i1: Int): View {
        return super.textFieldStyle(i1)
    }

    @Suppress("NAME_SHADOWING")
    override fun textInputAutocapitalization(integer: Int?): View {
        return super.textInputAutocapitalization(integer)
    }

    @Suppress("NAME_SHADOWING")
    override fun textInputFormattingControlVisibility(visibility: Visibility, set: TextInputFormattingControlPlacement.Set): View {
        return super.textInputFormattingControlVisibility(visibility, set)
    }

    @Suppress("NAME_SHADOWING")
    override fun textScale(scale: Text.Scale, z: Boolean): View {
        return super.textScale(scale, z)
    }

    @Suppress("NAME_SHADOWING")
    override fun textSelection(selectability: TextSelectability): View {
        return super.textSelection(selectability)
    }

    @Suppress("NAME_SHADOWING")
    override fun toggleStyle(style: ToggleStyle): View {
        return super.toggleStyle(style)
    }

    @Suppress("NAME_SHADOWING")
    override fun toolbar(s: String, function: () -> View): View {
        return super.toolbar(s, function)
    }

    @Suppress("NAME_SHADOWING")
    override fun toolbarBackground(style: ShapeStyle): View {
        return super.toolbarBackground(style)
    }

    @Suppress("NAME_SHADOWING")
    override fun toolbarBackgroundVisibility(i1: Int, array: Array<Int>): View {
        return super.toolbarBackgroundVisibility(i1, array)
    }

    @Suppress("NAME_SHADOWING")
    override fun toolbarColorScheme(integer: Int?, array: Array<Int>): View {
        return super.toolbarColorScheme(integer, array)
    }

    @Suppress("NAME_SHADOWING")
    override fun toolbarRole(role: ToolbarRole): View {
        return super.toolbarRole(role)
    }

    @Suppress("NAME_SHADOWING")
    override fun toolbarTitleDisplayMode(i1: Int): View {
        return super.toolbarTitleDisplayMode(i1)
    }

    @Suppress("NAME_SHADOWING")
    override fun toolbarTitleMenu(function: () -> View): View {
        return super.toolbarTitleMenu(function)
    }

    @Suppress("NAME_SHADOWING")
    override fun toolbarVisibility(i1: Int, array: Array<Int>): View {
        return super.toolbarVisibility(i1, array)
    }

    @Suppress("NAME_SHADOWING")
    override fun tracking(d1: Double): View {
        return super.tracking(d1)
    }

    @Suppress("NAME_SHADOWING")
    override fun transition(transition: AnyTransition): View {
        return super.transition(transition)
    }

    @Suppress("NAME_SHADOWING")
    override fun truncationMode(mode: Text.TruncationMode): View {
        return super.truncationMode(mode)
    }

    @Suppress("NAME_SHADOWING")
    override fun typeSelectEquivalent(s: String): View {
        return super.typeSelectEquivalent(s)
    }

    @Suppress("NAME_SHADOWING")
    override fun unredacted(): View {
        return super.unredacted()
    }

    /**
     * Like didmutate, this adds nothing. onDone's setter calls it before writing the field, so any
     * work added here runs ahead of every onDone change.
     */
    override fun willmutate() {
        super.willmutate()
    }

    @Suppress("NAME_SHADOWING")
    override fun writingDirection(strategy: Text.WritingDirectionStrategy): View {
        return super.writingDirection(strategy)
    }

    @Suppress("NAME_SHADOWING")
    override fun zIndex(d1: Double): View {
        return super.zIndex(d1)
    }

    /**
     * The Composable annotation must stay on this override, because the call to super.Compose is
     * itself composable. The result is whatever View's default Compose returns for this instance.
     */
    @androidx.compose.runtime.Composable
    override fun Compose(context: ComposeContext): ComposeResult {
        return super.Compose(context)
    }

    @Suppress("NAME_SHADOWING")
    override fun accessibilityAction(function: () -> Unit, function1: () -> View): View {
        return super.accessibilityAction(function, function1)
    }

    @Suppress("NAME_SHADOWING")
    override fun accessibilityActivationPoint(point: UnitPoint): View {
        return super.accessibilityActivationPoint(point)
    }

    @Suppress("NAME_SHADOWING")
    override fun accessibilityAddTraits(traits: AccessibilityTraits): View {
        return super.accessibilityAddTraits(traits)
    }

    @Suppress("NAME_SHADOWING")
    override fun <Value> accessibilityFocused(o: Any?, o1: Value): View {
        return super.accessibilityFocused(o, o1)
    }

    @Suppress("NAME_SHADOWING")
    override fun accessibilityHeading(level: AccessibilityHeadingLevel): View {
        return super.accessibilityHeading(level)
    }

    @Suppress("NAME_SHADOWING")
    override fun accessibilityHint(resource: LocalizedStringResource): View {
        return super.accessibilityHint(resource)
    }

    @Suppress("NAME_SHADOWING")
    override fun accessibilityLabel(resource: LocalizedStringResource, z: Boolean): View {
        return super.accessibilityLabel(resource, z)
    }

    @Suppress("NAME_SHADOWING")
    override fun accessibilityRotor(s: String, array: Array<IntRange>): View {
        return super.accessibilityRotor(s, array)
    }

    @Suppress("NAME_SHADOWING")
    override fun <V> accessibilityShowsLargeContentViewer(function: () -> View): View {
        return super.accessibilityShowsLargeContentViewer<V>(function)
    }

    @Suppress("NAME_SHADOWING")
    override fun accessibilityValue(resource: LocalizedStringResource): View {
        return super.accessibilityValue(resource)
    }

    @Suppress("NAME_SHADOWING")
    override fun <T> alert(s: String, binding: Binding<Boolean>, o: T, function: (T) -> View, function1: (T) -> View): View {
        return super.alert(s, binding, o, function, function1)
    }

    @Suppress("NAME_SHADOWING")
    override fun aspectRatio(d1: Double?, mode: ContentMode): View {
        return super.aspectRatio(d1, mode)
    }

    @Suppress("NAME_SHADOWING")
    override fun background(alignment: Alignment, function: () -> View): View {
        return super.background(alignment, function)
    }

    @Suppress("NAME_SHADOWING")
    override fun badgeProminence(prominence: BadgeProminence): View {
        return super.badgeProminence(prominence)
    }

    @Suppress("NAME_SHADOWING")
    override fun blendMode(mode: BlendMode): View {
        return super.blendMode(mode)
    }

    @Suppress("NAME_SHADOWING")
    override fun buttonStyle(style: ButtonStyle): View {
        return super.buttonStyle(style)
    }

    @Suppress("NAME_SHADOWING")
    override fun clipShape(shape: Shape, z: Boolean, z1: Boolean): View {
        return super.clipShape(shape, z, z1)
    }

    @Suppress("NAME_SHADOWING")
    override fun colorScheme(scheme: ColorScheme): View {
        return super.colorScheme(scheme)
    }

    @Suppress("NAME_SHADOWING")
    override fun <S> composeModifier(d1: KClass<*>, function: (S, Modifier) -> Modifier): View {
        return super.composeModifier(d1, function)
    }

    @Suppress("NAME_SHADOWING")
    override fun <T> confirmationDialog(s: String, binding: Binding<Boolean>, visibility: Visibility, o: T, function: (T) -> View, function1: (T) -> View): View {
        return super.confirmationDialog(s, binding, visibility, o, function, function1)
    }

    @Suppress("NAME_SHADOWING")
    override fun containerBackground(style: ShapeStyle, placement: ContainerBackgroundPlacement): View {
        return super.containerBackground(style, placement)
    }

    @Suppress("NAME_SHADOWING")
    override fun containerRelativeFrame(set: Axis.Set, alignment: Alignment): View {
        return super.containerRelativeFrame(set, alignment)
    }

    @Suppress("NAME_SHADOWING")
    override fun contentMargins(i1: Int, d1: Double, d2: Double, d3: Double, d4: Double, i2: Int): View {
        return super.contentMargins(i1, d1, d2, d3, d4, i2)
    }

    @Suppress("NAME_SHADOWING")
    override fun contentShape(shape: Shape, z: Boolean): View {
        return super.contentShape(shape, z)
    }

    @Suppress("NAME_SHADOWING")
    override fun contextMenu(function: () -> View, function1: () -> View): View {
        return super.contextMenu(function, function1)
    }

    @Suppress("NAME_SHADOWING")
    override fun datePickerStyle(style: DatePickerStyle): View {
        return super.datePickerStyle(style)
    }

    @Suppress("NAME_SHADOWING")
    override fun dialogSuppressionToggle(binding: Binding<Boolean>): View {
        return super.dialogSuppressionToggle(binding)
    }

    @Suppress("NAME_SHADOWING")
    override fun drawingGroup(z: Boolean, mode: ColorRenderingMode): View {
        return super.drawingGroup(z, mode)
    }
    /**
     * Deprecated with no level argument uses Kotlin's WARNING level, so code calling this through
     * a SaveFilesView still compiles and still reaches super. The only effect is a warning
     * carrying the message "Unavailable". The same holds for every override below that carries
     * this annotation.
     */
    @Deprecated("Unavailable") override fun accessibilityAction(resource: LocalizedStringResource, action: () -> Unit): View {
        return super.accessibilityAction(resource, action)
    }

    /**
     * importance is typed Any, so any value, of any class, passes through here untouched. Whether
     * it is acceptable is decided only by the inherited implementation.
     */

    /**
     * Like accessibilityLabel and accessibilityValue below, this takes a LocalizedStringKey and
     * never turns it into text itself. The key object is what super receives.
     */
    override fun accessibilityHint(key: LocalizedStringKey): View {
        return super.accessibilityHint(key)
    }

    /**
     * isDecorative arrives and leaves exactly as given. The signature declares no default, so
     * callers must always supply it, false included.
     */
    override fun accessibilityLabel(key: LocalizedStringKey, isDecorative: Boolean): View {
        return super.accessibilityLabel(key, isDecorative)
    }

    /**
     * EntryModel is only carried through to super, so the element type of entries is never checked
     * at this level. content is typed Any and is likewise unchecked.
     */

    override fun accessibilityValue(key: LocalizedStringKey): View {
        return super.accessibilityValue(key)
    }

    /**
     * The Binding<Boolean> is handed on as the same object, so the inherited alert reads and
     * writes the caller's state through it. content is passed as a lambda and is never invoked by
     * this override.
     */
    override fun alert(title: String, isPresented: Binding<Boolean>, content: () -> View): View {
        return super.alert(title, isPresented, content)
    }

    /**
     * size is nullable, and both null and a real CGSize reach super unchanged. No ratio is
     * substituted here.
     */

    /**
     * The whole Edge.Set goes on as one value, so an empty set and a set of several edges are
     * handled identically by this override.
     */
    override fun background(edges: Edge.Set): View {
        return super.background(edges)
    }

    @Deprecated("Unavailable") override fun badge(resource: LocalizedStringResource): View {
        return super.badge(resource)
    }

    /**
     * Like alert, this shares the caller's Binding<Boolean>. Any side effects inside content
     * happen only if the inherited code calls it, never here.
     */
    override fun confirmationDialog(title: String, isPresented: Binding<Boolean>, visibility: Visibility, content: () -> View): View {
        return super.confirmationDialog(title, isPresented, visibility, content)
    }

    @Deprecated("Unavailable") override fun containerRelativeFrame(axes: Axis.Set, alignment: Alignment, length: (Double, Axis) -> Double): View {
        return super.containerRelativeFrame(axes, alignment, length)
    }

    override fun contentMargins(edges: Edge.Set, length: Double?, placement: ContentMarginPlacement): View {
        return super.contentMargins(edges, length, placement)
    }

    /**
     * The I & Any intersection makes the KClass refer to a non-null I. menuItems and action both
     * receive a Set of I, and neither lambda is called at this level.
     */

    @Deprecated("Unavailable") override fun dialogSuppressionToggle(key: LocalizedStringKey, isSuppressed: Binding<Boolean>): View {
        return super.dialogSuppressionToggle(key, isSuppressed)
    }

    /**
     * Every parameter is loosely typed: payload returns Any, items is an Array of Any, and preview
     * may return null. Nothing is narrowed or checked before the call reaches super.
     */

    @Deprecated("Unavailable") override fun dynamicTypeSize(size: DynamicTypeSize): View {
        return super.dynamicTypeSize(size)
    }

    /**
     * There are two environment overloads, and this one has no enabled flag. Kotlin chooses
     * between them by argument count, and each sends only its own arguments to the matching super
     * overload.
     */
    override fun <V> environment(action: (V) -> Unit, value: V): View {
        return super.environment(action, value)
    }

    override fun <V> environment(action: (V) -> Unit, value: V, enabled: Boolean): View {
        return super.environment(action, value, enabled)
    }

    /**
     * Nothing here ties value to type. An object whose class differs from type passes through
     * without a check.
     */
    override fun environmentObject(type: KClass<*>, value: Any): View {
        return super.environmentObject(type, value)
    }

    /**
     * This is one of two fileMover overloads. It moves a single URL and reports Result<URL,
     * Error>, while the next takes a Collection of URLs and reports an Array; only this one has
     * onCancel.
     */
    @Deprecated("Unavailable") override fun fileMover(isPresented: Binding<Boolean>, url: URL, onResult: (Result<URL, skip.lib.Error>) -> Unit, onCancel: () -> Unit): View {
        return super.fileMover(isPresented, url, onResult, onCancel)
    }

    @Deprecated("Unavailable") override fun fileMover(isPresented: Binding<Boolean>, urls: skip.lib.Collection<URL>, onResult: (Result<skip.lib.Array<URL>, skip.lib.Error>) -> Unit): View {
        return super.fileMover(isPresented, urls, onResult)
    }

    /**
     * super is called even when both flags are false; no combination is skipped or short-circuited
     * here.
     */
    override fun fixedSize(horizontal: Boolean, vertical: Boolean): View {
        return super.fixedSize(horizontal, vertical)
    }

    /**
     * binding holds a nullable Value while value itself is non-null. Both are only relayed, with
     * no comparison between them.
     */

    override fun fontDesign(design: Font.Design?): View {
        return super.fontDesign(design)
    }

    override fun fontWeight(weight: Font.Weight?): View {
        return super.fontWeight(weight)
    }

    /**
     * There are two- and three-style foregroundStyle overloads. Each passes exactly the styles it
     * receives, so a three-style call never falls back to the two-style one here.
     */
    @Deprecated("Unavailable") override fun foregroundStyle(primary: ShapeStyle, secondary: ShapeStyle): View {
        return super.foregroundStyle(primary, secondary)
    }

    @Deprecated("Unavailable") override fun foregroundStyle(primary: ShapeStyle, secondary: ShapeStyle, tertiary: ShapeStyle): View {
        return super.foregroundStyle(primary, secondary, tertiary)
    }

    /**
     * All six limits are nullable, and a null is relayed as null. The limits are not compared
     * here, so a minWidth larger than maxWidth reaches super unchecked.
     */
    override fun frame(minWidth: Double?, idealWidth: Double?, maxWidth: Double?, minHeight: Double?, idealHeight: Double?, maxHeight: Double?, alignment: Alignment): View {
        return super.frame(minWidth, idealWidth, maxWidth, minHeight, idealHeight, maxHeight, alignment)
    }

    /**
     * This overload takes alignment as two Strings instead of an Alignment. The strings are passed
     * on as is, with no parsing.
     */
    override fun frame(width: Double?, height: Double?, horizontal: String, vertical: String): View {
        return super.frame(width, height, horizontal, vertical)
    }

    /**
     * fullScreenCover has two overloads, one driven by a Binding<Boolean> and one by a
     * Binding<Item?> whose content lambda receives the Item. The binding's type at the call site
     * decides which one runs.
     */

    /**
     * help has key and resource versions, both deprecated. The argument's static type fixes which
     * one is called at compile time.
     */
    @Deprecated("Unavailable") override fun help(key: LocalizedStringKey): View {
        return super.help(key)
    }

    @Deprecated("Unavailable") override fun help(resource: LocalizedStringResource): View {
        return super.help(resource)
    }

    /**
     * gesture, highPriorityGesture and simultaneousGesture all take a Gesture<V> and an including
     * flag and relay both unchanged. Any difference in behaviour between them lives only in the
     * inherited code.
     */
    override fun <V> gesture(gesture: Gesture<V>, including: Boolean): View {
        return super.gesture(gesture, including)
    }

    @Deprecated("Unavailable") override fun <V> highPriorityGesture(gesture: Gesture<V>, including: Boolean): View {
        return super.highPriorityGesture(gesture, including)
    }

    override fun hueRotation(angle: Angle): View {
        return super.hueRotation(angle)
    }

    override fun ignoresSafeArea(regions: SafeAreaRegions, edges: Edge.Set): View {
        return super.ignoresSafeArea(regions, edges)
    }

    /**
     * ideal is required while min and max may be null, the same shape as
     * navigationSplitViewColumnWidth below. No ordering among the three is enforced here.
     */
    @Deprecated("Unavailable") override fun inspectorColumnWidth(min: Double?, ideal: Double, max: Double?): View {
        return super.inspectorColumnWidth(min, ideal, max)
    }

    @Deprecated("Unavailable") override fun keyboardShortcut(shortcut: KeyboardShortcut): View {
        return super.keyboardShortcut(shortcut)
    }

    @Deprecated("Unavailable") override fun keyboardShortcut(equivalent: KeyEquivalent, modifiers: EventModifiers, localization: KeyboardShortcut.Localization): View {
        return super.keyboardShortcut(equivalent, modifiers, localization)
    }

    override fun keyboardType(type: UIKeyboardType): View {
        return super.keyboardType(type)
    }

    override fun labelStyle(style: LabelStyle): View {
        return super.labelStyle(style)
    }

    /**
     * lineLimit takes a nullable Int, and null is relayed as null. The IntRange overload below is
     * deprecated: for example, lineLimit(2..4) compiles with a warning and calls
     * super.lineLimit(2..4).
     */
    override fun lineLimit(limit: Int?): View {
        return super.lineLimit(limit)
    }

    @Deprecated("Unavailable") override fun lineLimit(range: IntRange): View {
        return super.lineLimit(range)
    }

    @Deprecated("Unavailable") override fun listItemTint(tint: ListItemTint): View {
        return super.listItemTint(tint)
    }

    override fun listRowSeparator(visibility: Visibility, edges: VerticalEdge.Set): View {
        return super.listRowSeparator(visibility, edges)
    }

    @Deprecated("Unavailable") override fun listSectionSpacing(spacing: ListSectionSpacing): View {
        return super.listSectionSpacing(spacing)
    }

    override fun listStyle(style: ListStyle): View {
        return super.listStyle(style)
    }

    /**
     * The two mask overloads take their arguments in opposite orders. This one takes alignment
     * first and a content lambda, while the next takes an already built View first and alignment
     * second.
     */
    override fun mask(alignment: Alignment, content: () -> View): View {
        return super.mask(alignment, content)
    }

    override fun mask(content: View, alignment: Alignment): View {
        return super.mask(content, alignment)
    }

    override fun menuActionDismissBehavior(behavior: MenuActionDismissBehavior): View {
        return super.menuActionDismissBehavior(behavior)
    }

    override fun menuOrder(order: MenuOrder): View {
        return super.menuOrder(order)
    }

    override fun menuStyle(style: MenuStyle): View {
        return super.menuStyle(style)
    }

    override fun multilineTextAlignment(alignment: TextAlignment): View {
        return super.multilineTextAlignment(alignment)
    }

    /**
     * A Text.AlignmentStrategy version sits beside the TextAlignment one above. Kotlin picks
     * between them by argument type, with no conversion between the two types.
     */
    override fun multilineTextAlignment(strategy: Text.AlignmentStrategy): View {
        return super.multilineTextAlignment(strategy)
    }

    override fun navigationBarTitleDisplayMode(mode: NavigationBarItem.TitleDisplayMode): View {
        return super.navigationBarTitleDisplayMode(mode)
    }

    /**
     * isPresented is a function returning Boolean rather than a Binding, and onDismiss receives a
     * Boolean. destination is an already built View, and none of the three is evaluated here.
     */
    override fun navigationDestination(isPresented: () -> Boolean, onDismiss: (Boolean) -> Unit, destination: View): View {
        return super.navigationDestination(isPresented, onDismiss, destination)
    }

    /**
     * In this value-based variant, valueProvider may return null and onValueChange accepts null.
     * destination, however, takes a non-null Any, so only the inherited code decides when it is
     * built.
     */

    /**
     * Layout hints can be keyed either by a KClass, here, or by a String, in the next overload.
     * Both relay text and mode unchanged.
     */
    override fun navigationDestinationLayoutHints(type: KClass<out Any>, text: Text, mode: ToolbarTitleDisplayMode): View {
        return super.navigationDestinationLayoutHints(type, text, mode)
    }

    override fun navigationDestinationLayoutHints(key: String, text: Text, mode: ToolbarTitleDisplayMode): View {
        return super.navigationDestinationLayoutHints(key, text, mode)
    }

    @Deprecated("Unavailable") override fun navigationSplitViewColumnWidth(min: Double?, ideal: Double, max: Double?): View {
        return super.navigationSplitViewColumnWidth(min, ideal, max)
    }

    override fun navigationStackLayoutHints(text: Text, mode: ToolbarTitleDisplayMode): View {
        return super.navigationStackLayoutHints(text, mode)
    }

    @Deprecated("Unavailable") override fun navigationSubtitle(key: LocalizedStringKey): View {
        return super.navigationSubtitle(key)
    }

    @Deprecated("Unavailable") override fun navigationSubtitle(resource: LocalizedStringResource): View {
        return super.navigationSubtitle(resource)
    }

    @Deprecated("Unavailable") override fun navigationTitle(title: Binding<String>): View {
        return super.navigationTitle(title)
    }

    override fun navigationTitle(resource: LocalizedStringResource): View {
        return super.navigationTitle(resource)
    }

    override fun offset(size: CGSize): View {
        return super.offset(size)
    }

    /**
     * There are two onChange overloads, taking an action that receives (old, new) or one value.
     * For example, onChange(score) { old, new -> ... } matches this one and calls
     * super.onChange(score, thatLambda).
     */
    override fun <V> onChange(value: V, action: (V, V) -> Unit): View {
        return super.onChange(value, action)
    }

    override fun <V> onChange(value: V, action: (V) -> Unit): View {
        return super.onChange(value, action)
    }

    /**
     * transform maps a GeometryProxy to T, and action receives two T values. Neither is run here,
     * and type is passed on alongside them.
     */
    override fun <T> onGeometryChange(type: KClass<out Any>, transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View {
        return super.onGeometryChange(type, transform, action)
    }

    override fun <T> onGeometryChangeErased(transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View {
        return super.onGeometryChangeErased(transform, action)
    }

    /**
     * minimumDuration and maximumDistance are relayed as given, zero or negative included. onPress
     * and onRelease are not called by this override.
     */
    override fun onLongPressGesture(minimumDuration: Double, maximumDistance: Double, onPress: () -> Unit, onRelease: (Boolean) -> Unit): View {
        return super.onLongPressGesture(minimumDuration, maximumDistance, onPress, onRelease)
    }

    override fun onOpenURL(handled: Boolean): View {
        return super.onOpenURL(handled)
    }

    /**
     * K must be a PreferenceKey<V>, so the compiler makes the action's parameter type match the
     * key's value type.
     */

    override fun onSubmit(triggers: SubmitTriggers, action: () -> Unit): View {
        return super.onSubmit(triggers, action)
    }

    /**
     * count goes on exactly as given, even 0 or negative, and the coordinate space is relayed with
     * it.
     */
    override fun onTapGesture(count: Int, coordinateSpace: CoordinateSpaceProtocol, action: (CGPoint) -> Unit): View {
        return super.onTapGesture(count, coordinateSpace, action)
    }

    override fun overlay(alignment: Alignment, content: () -> View): View {
        return super.overlay(alignment, content)
    }

    override fun overlay(style: ShapeStyle, index: Int): View {
        return super.overlay(style, index)
    }

    /**
     * There are two padding overloads, with and without edges. A null length is relayed as null in
     * both.
     */
    override fun padding(edges: Edge.Set, length: Double?): View {
        return super.padding(edges, length)
    }

    override fun padding(length: Double?): View {
        return super.padding(length)
    }

    override fun pickerStyle(style: PickerStyle): View {
        return super.pickerStyle(style)
    }

    /**
     * The binding's Item, attachment typed Any, and arrowEdge are relayed unchanged. content is
     * not invoked here.
     */

    override fun position(point: CGPoint): View {
        return super.position(point)
    }

    @Deprecated("Unavailable") override fun presentationBackground(style: ShapeStyle): View {
        return super.presentationBackground(style)
    }

    @Deprecated("Unavailable") override fun presentationCompactAdaptation(horizontal: PresentationAdaptation, vertical: PresentationAdaptation): View {
        return super.presentationCompactAdaptation(horizontal, vertical)
    }

    override fun presentationDetents(detents: Set<PresentationDetent>): View {
        return super.presentationDetents(detents)
    }

    override fun presentationDragIndicator(visibility: Visibility): View {
        return super.presentationDragIndicator(visibility)
    }

    override fun progressViewStyle(style: ProgressViewStyle): View {
        return super.progressViewStyle(style)
    }

    override fun redacted(reasons: RedactionReasons): View {
        return super.redacted(reasons)
    }

    @Deprecated("Unavailable") override fun renameAction(action: () -> Unit): View {
        return super.renameAction(action)
    }

    /**
     * For example, rotation3DEffect(angle, Tuple3(0, 1, 0), 1.0) reaches super with the same
     * angle, the same tuple object and perspective 1.0. The axis components are not normalized.
     */
    override fun rotation3DEffect(angle: Angle, xyz: Tuple3<Int, Int, Int>, perspective: Double): View {
        return super.rotation3DEffect(angle, xyz, perspective)
    }

    override fun rotationEffect(angle: Angle): View {
        return super.rotationEffect(angle)
    }

    @Deprecated("Unavailable") override fun safeAreaBar(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View {
        return super.safeAreaBar(edge, alignment, spacing, content)
    }

    @Deprecated("Unavailable") override fun safeAreaInset(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View {
        return super.safeAreaInset(edge, alignment, spacing, content)
    }

    @Deprecated("Unavailable") override fun safeAreaPadding(edges: Edge.Set, length: Double?): View {
        return super.safeAreaPadding(edges, length)
    }

    /**
     * x and y are separate factors relayed without change. A 0 or negative factor still reaches
     * super.
     */
    override fun scaleEffect(x: Double, y: Double, anchor: UnitPoint): View {
        return super.scaleEffect(x, y, anchor)
    }

    @Deprecated("Unavailable") override fun scenePadding(padding: ScenePadding, edges: Edge.Set): View {
        return super.scenePadding(padding, edges)
    }

    override fun scrollContentBackground(visibility: Visibility): View {
        return super.scrollContentBackground(visibility)
    }

    override fun scrollDismissesKeyboard(mode: ScrollDismissesKeyboardMode): View {
        return super.scrollDismissesKeyboard(mode)
    }

    override fun scrollIndicators(visibility: ScrollIndicatorVisibility, axes: Axis.Set): View {
        return super.scrollIndicators(visibility, axes)
    }

    @Deprecated("Unavailable") override fun scrollIndicatorsFlash(trigger: Boolean): View {
        return super.scrollIndicatorsFlash(trigger)
    }

    /**
     * The Binding<Any?> is shared with super, so the inherited code can read and write the
     * caller's scroll state through it.
     */
    override fun scrollPosition(binding: Binding<Any?>, anchor: UnitPoint): View {
        return super.scrollPosition(binding, anchor)
    }

    override fun searchable(text: Binding<String>, placement: SearchFieldPlacement, prompt: String): View {
        return super.searchable(text, placement, prompt)
    }

    @Deprecated("Unavailable") override fun sectionIndexLabel(label: Text): View {
        return super.sectionIndexLabel(label)
    }

    /**
     * feedback receives two values of the trigger's type and returns a SensoryFeedback. It is not
     * called here.
     */
    override fun <T> sensoryFeedback(trigger: T, feedback: (T, T) -> SensoryFeedback): View {
        return super.sensoryFeedback(trigger, feedback)
    }

    override fun sheet(isPresented: Binding<Boolean>, onDismiss: () -> Unit, content: () -> View): View {
        return super.sheet(isPresented, onDismiss, content)
    }

    override fun <V> simultaneousGesture(gesture: Gesture<V>, including: Boolean): View {
        return super.simultaneousGesture(gesture, including)
    }

    override fun submitLabel(label: SubmitLabel): View {
        return super.submitLabel(label)
    }

    /**
     * The full-swipe flag and the edge are relayed unchanged, and content is only passed along.
     */
    override fun swipeActions(edge: HorizontalEdge, allowsFullSwipe: Boolean, content: () -> View): View {
        return super.swipeActions(edge, allowsFullSwipe, content)
    }

    override fun symbolVariant(variants: SymbolVariants): View {
        return super.symbolVariant(variants)
    }

    override fun tabItem(content: View): View {
        return super.tabItem(content)
    }

    override fun tabViewStyle(style: TabViewStyle): View {
        return super.tabViewStyle(style)
    }

    /**
     * The suspend action is not started or awaited by this override. id, priority and the action
     * go to super together, in the same order.
     */

    override fun textContentType(type: UITextContentType?): View {
        return super.textContentType(type)
    }

    override fun textEditorStyle(style: TextEditorStyle): View {
        return super.textEditorStyle(style)
    }

    override fun textFieldContentPadding(insets: EdgeInsets): View {
        return super.textFieldContentPadding(insets)
    }

    override fun textFieldStyle(style: TextFieldStyle): View {
        return super.textFieldStyle(style)
    }

    override fun textInputAutocapitalization(autocapitalization: TextInputAutocapitalization?): View {
        return super.textInputAutocapitalization(autocapitalization)
    }

    @Deprecated("Unavailable") override fun tint(style: ShapeStyle): View {
        return super.tint(style)
    }

    override fun toolbar(placement: String, content: View): View {
        return super.toolbar(placement, content)
    }

    /**
     * placements is an Array of Int relayed as is, so an empty array reaches super unchanged.
     */
    override fun toolbarBackground(style: ShapeStyle, placements: skip.lib.Array<Int>): View {
        return super.toolbarBackground(style, placements)
    }

    override fun toolbarBackgroundVisibility(visibility: Visibility): View {
        return super.toolbarBackgroundVisibility(visibility)
    }

    override fun toolbarTitleDisplayMode(mode: ToolbarTitleDisplayMode): View {
        return super.toolbarTitleDisplayMode(mode)
    }

    override fun toolbarTitleMenu(content: View): View {
        return super.toolbarTitleMenu(content)
    }

    override fun toolbarVisibility(visibility: Visibility): View {
        return super.toolbarVisibility(visibility)
    }

    /**
     * A null resource is passed to super as null.
     */

    /**
     * The action takes an Any and is not called here. activityType and isActive are relayed as
     * given.
     */
    @Deprecated("Unavailable") override fun userActivity(activityType: String, isActive: Boolean, action: (Any) -> Unit): View {
        return super.userActivity(activityType, isActive, action)
    }
}
