/*
 * Shows the help wiki inside a size-aware alert: an index of entries filtered by category and
 * search text, and, once an entry is picked, that entry's article. Three pieces of saveable state
 * drive it: the selected category, the search text and the selected entry id, where a null id
 * means the index is showing. composeBodyAlert sizes the alert by orientation, and
 * composeBodyInnerSelected picks article or index inside it. Index rows set the entry id, and
 * returnToIndex or the alert's close clears it. Most content is reached through small dispatcher
 * objects that call back into the companion's static functions.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import kotlin.reflect.KClass
import skip.foundation.*
import skip.foundation.Bundle
import skip.foundation.LocalizedStringResource
import skip.foundation.NSLocalizedString
import skip.foundation.URL
import skip.lib.*
import skip.lib.Array
import skip.lib.CGPoint
import skip.lib.CGSize
import skip.lib.Collection
import skip.lib.MutableStruct
import skip.lib.Result
import skip.lib.Set
import skip.lib.TaskPriority
import skip.lib.Tuple3
import skip.lib.infinity
import skip.lib.isEmpty
import skip.ui.*
import skip.ui.AccessibilityTraits
import skip.ui.Alignment
import skip.ui.Angle
import skip.ui.Axis
import skip.ui.Binding
import skip.ui.Button
import skip.ui.ButtonStyle
import skip.ui.Color
import skip.ui.ColorScheme
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.ContentMarginPlacement
import skip.ui.ContentMode
import skip.ui.CoordinateSpaceProtocol
import skip.ui.Divider
import skip.ui.Edge
import skip.ui.EdgeInsets
import skip.ui.EventModifiers
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.GeometryProxy
import skip.ui.Gesture
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.HorizontalEdge
import skip.ui.KeyEquivalent
import skip.ui.KeyboardShortcut
import skip.ui.LabelStyle
import skip.ui.LazyVStack
import skip.ui.ListItemTint
import skip.ui.ListSectionSpacing
import skip.ui.ListStyle
import skip.ui.LocalizedStringKey
import skip.ui.MenuActionDismissBehavior
import skip.ui.MenuOrder
import skip.ui.MenuStyle
import skip.ui.Namespace
import skip.ui.NavigationBarItem
import skip.ui.PickerStyle
import skip.ui.PreferenceKey
import skip.ui.PresentationAdaptation
import skip.ui.PresentationDetent
import skip.ui.ProgressViewStyle
import skip.ui.RedactionReasons
import skip.ui.Renderable
import skip.ui.SafeAreaRegions
import skip.ui.ScenePadding
import skip.ui.ScrollDismissesKeyboardMode
import skip.ui.ScrollIndicatorVisibility
import skip.ui.ScrollView
import skip.ui.SearchFieldPlacement
import skip.ui.SensoryFeedback
import skip.ui.ShapeStyle
import skip.ui.Spacer
import skip.ui.State
import skip.ui.SubmitLabel
import skip.ui.SubmitTriggers
import skip.ui.SymbolVariants
import skip.ui.TabViewStyle
import skip.ui.Text
import skip.ui.TextAlignment
import skip.ui.TextEditorStyle
import skip.ui.TextField
import skip.ui.TextFieldStyle
import skip.ui.TextInputAutocapitalization
import skip.ui.ToolbarTitleDisplayMode
import skip.ui.UIKeyboardType
import skip.ui.UITextContentType
import skip.ui.UnitPoint
import skip.ui.VStack
import skip.ui.VerticalEdge
import skip.ui.View
import skip.ui.Visibility

/**
 * File-private shorthands, so code here can call HelpMinoVisual("...") and HelpWikiCategory("...")
 * like constructors; both results are nullable and are null for raw values the init does not know.
 */
private fun HelpMinoVisual(rawValue: String): HelpMinoVisual? {
    return HelpMinoVisual.init(rawValue)
}

private fun HelpWikiCategory(rawValue: String): HelpWikiCategory? {
    return HelpWikiCategory.init(rawValue)
}

/**
 * Behaves as a mutable value: scopy rebuilds an instance from the three state values, and
 * smutatingcount and supdate are the members MutableStruct asks for.
 */
class HelpWikiView: View, MutableStruct {
    /**
     * goBack invokes this, and handleAlertClose calls goBack only when no article is open; if it
     * is null, closing the index does nothing.
     */
    internal var onBack: (() -> Unit)?
    override var smutatingcount = 0
    override var supdate: ((Any) -> Unit)? = { _ -> }
    /**
     * Null means the index is shown; otherwise this holds the id of the article to show.
     */
    private var _selectedEntryID: State<String?> = State<String?>(null)
    /**
     * Starts on powerups, the first segment of the picker.
     */
    private var _selectedCategory: State<HelpWikiCategory> = State<HelpWikiCategory>(HelpWikiCategory.powerups)
    /**
     * Holds the raw text as typed; filteredEntries trims and lower-cases it on every read.
     */
    private var _searchText: State<String> = State<String>("")

    /**
     * scopy uses this to rebuild a copy with the same category, search text and entry id, each
     * wrapped in a fresh State.
     */
    private constructor(onBack: (() -> Unit)?, selectedCategory: HelpWikiCategory, searchText: String, selectedEntryID: String?, privatep: Nothing? = null) {
        this.onBack = onBack
        this._selectedCategory = State<HelpWikiCategory>(selectedCategory)
        this._searchText = State<String>(searchText)
        this._selectedEntryID = State<String?>(selectedEntryID)
    }

    // Holders that keep the state wrappers across recompositions.
    private fun selectedCategoryHolder(): MutableState<State<HelpWikiCategory>> {
        // Wraps the current State object itself, so rememberSaveable can store that wrapper and
        // hand it back on later compositions.
        return mutableStateOf(_selectedCategory)
    }

    private fun heldSelectedCategory(holder: MutableState<State<HelpWikiCategory>>): State<HelpWikiCategory> {
        return holder.value
    }

    private fun searchTextHolder(): MutableState<State<String>> {
        return mutableStateOf(_searchText)
    }

    private fun heldSearchText(holder: MutableState<State<String>>): State<String> {
        return holder.value
    }

    private fun selectedEntryIDHolder(): MutableState<State<String?>> {
        return mutableStateOf(_selectedEntryID)
    }

    private fun heldSelectedEntryID(holder: MutableState<State<String?>>): State<String?> {
        return holder.value
    }

    private fun categoryOption(category: HelpWikiCategory): OriginalBlitzSegmentedControlOption<HelpWikiCategory> {
        return OriginalBlitzSegmentedControlOption(category, category.title)
    }

    /**
     * Getter behind the picker's binding; it reads the backing State directly.
     */
    private fun pickerSelectedCategory(): HelpWikiCategory {
        return _selectedCategory.wrappedValue
    }

    private fun entryCountLabelBuilder(): View {
        return ComposeBuilder(HelpWikiViewContent(this, 0))
    }

    @Composable
    private fun entryCountLabelContent(context: ComposeContext): ComposeResult {
        val key = HelpWikiViewLambda(this, 9).invoke() as LocalizedStringKey
        val text = Text(key).font(Font.agencyBold(16.0))
        // Count text at 72% white; the Spacer after it pushes it to the leading edge.
        text.foregroundStyle(Color.white.opacity(0.72)).Compose(context)
        Spacer().Compose(context)
        return ComposeResult.ok
    }

    /**
     * Builds the count label from the filtered list, e.g. five matching entries give "5 ENTRIES".
     * The number follows both the current category and the search text.
     */
    private fun entryCountLabelKey(): LocalizedStringKey {
        val str = LocalizedStringKey.StringInterpolation(0, 0)
        str.appendInterpolation(filteredEntries.count)
        str.appendLiteral(" ENTRIES")
        return LocalizedStringKey(str)
    }

    // With no query only the selected category is listed; otherwise every entry is searched.
    private fun matchesFilter(query: String, entry: HelpWikiEntry): Boolean {
        if (query.isEmpty) {
            // Identity comparison is enough here because each enum constant is a single instance.
            return entry.category === selectedCategory
        }
        // Matches only when query is lower-case, since entry.searchText is lower-cased.
        return entry.searchText.contains(query)
    }

    private fun indexEntryID(entry: HelpWikiEntry): String {
        return entry.id
    }

    /**
     * Wraps one row in a zero-spacing column, so the button and its divider sit flush.
     */
    private fun indexEntryRow(entries: Array<HelpWikiEntry>, index: Int): VStack {
        return VStack(spacing = 0.0) { -> HelpWikiViewLazyCall(this, entries, index, 1).invoke() as View }
    }

    @Composable
    private fun indexEntryRowContent(entries: Array<HelpWikiEntry>, index: Int, context: ComposeContext): ComposeResult {
        // Plain style keeps the row label's own look instead of the default button styling.
        Button({ -> HelpWikiViewLazyCall(this, entries, index, 0).invoke() }, { -> indexEntryLabelBuilder(entries, index) })
            .buttonStyle(ButtonStyle.plain)
            .Compose(context)
        // Full-width divider under every row, the last one included.
        OriginalBlitzStandardDividerBar().frame(maxWidth = Double.infinity).Compose(context)
        return ComposeResult.ok
    }

    private fun indexEntryLabelBuilder(entries: Array<HelpWikiEntry>, index: Int): View {
        return ComposeBuilder { composectx: ComposeContext -> indexEntryLabelContent(entries, index, composectx) }
    }

    @Composable
    private fun indexEntryLabelContent(entries: Array<HelpWikiEntry>, index: Int, context: ComposeContext): ComposeResult {
        HelpWikiIndexRow(entries[index]).Compose(context)
        return ComposeResult.ok
    }

    private fun searchFieldBuilder(): View {
        return ComposeBuilder(HelpWikiViewContent(this, 1))
    }

    @Composable
    private fun searchFieldContent(context: ComposeContext): ComposeResult {
        val key = LocalizedStringKey("Search Help")
        // Two-way binding: the getter yields the current search text, and each edit is handed on
        // as newValue.
        val binding = Binding<String>(HelpWikiViewLambda(this, 7) as () -> String, { newValue -> HelpWikiDispatch(this, 3).invoke(newValue) })
        TextField(key, binding)
            .font(Font.agencyReg(22.0))
            .foregroundStyle(Color.white)
            .Compose(context)
        // The clear button only shows while there is search text.
        if (!searchText.isEmpty) {
            Button(HelpWikiViewLambda(this, 8) as () -> Unit, { -> clearSearchIconBuilder() }).Compose(context)
        }
        return ComposeResult.ok
    }

    private fun searchFieldText(): String {
        return _searchText.wrappedValue
    }

    /**
     * Emptying the text returns filteredEntries to every entry of the selected category.
     */
    private fun clearSearch() {
        searchText = ""
    }

    private fun clearSearchIconBuilder(): View {
        return ComposeBuilder(ComposeKtRenderDispatcher(22))
    }

    private fun searchDividerBuilder(): View {
        return ComposeBuilder(ComposeKtRenderDispatcher(23))
    }

    private fun articleView(entry: HelpWikiEntry): View {
        // Article column with 12 points between the top bar and the scrolling body.
        return VStack(spacing = 12.0) { -> articleViewFor(this, entry) }
    }

    private fun articleViewBuilder(entry: HelpWikiEntry): View {
        return ComposeBuilder(TripleArgRouter(9, this, entry))
    }

    @Composable
    private fun articleViewContent(entry: HelpWikiEntry, context: ComposeContext): ComposeResult {
        // The top bar sits outside the ScrollView, so it stays in place while only the entry's
        // icon row and text scroll.
        HStack(content = HelpWikiViewLambda(this, 3) as () -> View).Compose(context)
        ScrollView { -> articleScrollBuilder(entry) }.Compose(context)
        return ComposeResult.ok
    }

    private fun articleTopBar(): View {
        return ComposeBuilder(HelpWikiViewContent(this, 2))
    }

    @Composable
    private fun articleTopBarContent(context: ComposeContext): ComposeResult {
        // INDEX button drawn in black over the standard button background; the Spacer after it
        // pushes the button to the leading edge.
        Button(HelpWikiViewLambda(this, 4) as () -> Unit, { -> indexButtonLabelBuilder() })
            .foregroundStyle(Color.black)
            .background(OriginalBlitzStandardButtonBackground())
            .Compose(context)
        Spacer().Compose(context)
        return ComposeResult.ok
    }

    private fun returnToIndex() {
        // Only the entry id is cleared; category and search text remain, so the index comes back
        // filtered as it was left.
        selectedEntryID = null
    }

    private fun indexButtonLabelBuilder(): View {
        return ComposeBuilder(ComposeKtRenderDispatcher(24))
    }

    private fun articleScrollBuilder(entry: HelpWikiEntry): View {
        return ComposeBuilder(HelpWikiEntryComposeLambda(entry, 0))
    }
    /**
     * These accessors read and write through the State wrappers' wrappedValue, so each change
     * reaches the state the view composes from.
     */
    private var selectedEntryID: String?
        get() = _selectedEntryID.wrappedValue
        set(newValue) {
            _selectedEntryID.wrappedValue = newValue
        }
    private var selectedCategory: HelpWikiCategory
        get() = _selectedCategory.wrappedValue
        set(newValue) {
            _selectedCategory.wrappedValue = newValue
        }
    private var searchText: String
        get() = _searchText.wrappedValue
        set(newValue) {
            _searchText.wrappedValue = newValue
        }

    @Composable
    private fun composeBodyContent(composectx: ComposeContext): ComposeResult {
        // Reads the offered size first, so the alert can size itself from it;
        // originalBlitzMenuScaled is also given the builder from composeBodyClear.
        return BlitzSizeReader { proxy -> HelpWikiDispatch(this, 2).invoke(proxy) as View }
            .originalBlitzMenuScaled { -> this@HelpWikiView.composeBodyClear() }
            .Compose(composectx)
    }

    @Composable
    private fun composeBodyAlert(proxy: BlitzSizeProxy, composectx: ComposeContext): ComposeResult {
        // landscape decides both the alert width here and, further in, whether the index lays out
        // as a row or a column.
        val landscape = OriginalBlitzResponsiveLayout.isLandscape(proxy.size)
        // Wider alert in landscape: 1080 points against 720 in portrait.
        val alertWidth = if (landscape) 1080.0 else 720.0
        // onClose goes through handleAlertClose, so closing while an article is open returns to
        // the index instead of leaving.
        BlitzAlert(title = "HELP", maxWidth = alertWidth, onClose = this::handleAlertClose) { -> MixedFieldsThunk(this, landscape, proxy, 5).invoke() as View }.Compose(composectx)
        return ComposeResult.ok
    }

    private fun composeBodyAlertInner(isLandscape: Boolean): View {
        return ComposeBuilder(HelpWikiViewComposeDispatcher(this, isLandscape))
    }

    // Shows the selected article, or the index while no entry is selected.
    @Composable
    private fun composeBodyInnerSelected(isLandscape: Boolean, composectx: ComposeContext): ComposeResult {
        // Looked up once, so the null check and the article are built from the same value.
        val selectedEntry = this@HelpWikiView.selectedEntry
        if (selectedEntry != null) {
            return this@HelpWikiView.articleView(selectedEntry).Compose(composectx)
        } else {
            return this@HelpWikiView.indexView(isLandscape).Compose(composectx)
        }
    }

    private fun composeBodyClear(): ComposeBuilder {
        return ComposeBuilder(ComposeKtRenderDispatcher(25))
    }

    override fun body(): View {
        return ComposeBuilder(HelpWikiViewContent(this, 3))
    }

    /**
     * One segment per visible category, labelled with indexTitle, so the picker offers no way to
     * select mechanics. The binding reads the selected category and writes the chosen one back.
     * Segments are 92 by 38 points, with 14 points of inset on each side.
     */
    private val categoryPicker: View
        get() = OriginalBlitzSegmentedControl(HelpWikiCategory.visibleCases.map { category -> categoryRow(category) }, Binding(HelpWikiViewLambda(this, 10) as () -> HelpWikiCategory, { it -> HelpWikiDispatch(this, 0).invoke(it) }), segmentWidth = 92.0, segmentHeight = 38.0)
            .padding(Edge.Set.horizontal, 14.0)

    /**
     * Every entry comes from HelpWikiCatalog; this view only filters and shows them.
     */
    private val entries: Array<HelpWikiEntry>
        get() = HelpWikiCatalog.entries

    private val entryCountLabel: View
        get() = HStack(content = HelpWikiViewLambda(this, 6) as () -> View).padding(Edge.Set.horizontal, 22.0)

    /**
     * The query is trimmed of whitespace and newlines and lower-cased. An entry is kept when it is
     * in the selected category and the query is empty or occurs in its lower-cased title or
     * summary. Example: typing "  Hold " while minos is selected gives "hold" and keeps only minos
     * entries whose title or summary contain it; details text is not searched here.
     */
    private val filteredEntries: Array<HelpWikiEntry>
        get() {
            val query = searchText.trimmingCharacters(CharacterSet.whitespacesAndNewlines).lowercased()
            return entries.filter { entry ->
                entry.category == this@HelpWikiView.selectedCategory && (query.isEmpty() || entry.title.lowercased().contains(query) || entry.summary.lowercased().contains(query))
            }
        }

    private val indexEntryList: View
        get() {
            // filtered is taken once, so the row ids, each button's action and each label all
            // index into the same array.
            val filtered = filteredEntries.sref()
            // entryRow gives each row's key, the entry's id string.
            return BlitzLazyMenuScrollView(filtered.map { it -> entryRow(it) }) { index ->
                ComposeBuilder { composectx: ComposeContext ->
                    Button(action = { -> HelpWikiViewLazyCall(this@HelpWikiView, filtered, index, 0).invoke() }, label = { -> entryRowView(index, filtered) }).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

    private val searchField: View
        get() = HStack(spacing = 10.0, content = HelpWikiViewLambda(this, 0) as () -> View)
            .padding(Edge.Set.horizontal, 8.0)
            .frame(height = 48.0)
            .overlay(alignment = Alignment.bottom) { ->
                Color.orange.opacity(0.75).frame(height = 1.0)
            }

    private val selectedEntry: HelpWikiEntry?
        get() = entries.first(where = { it -> HelpWikiDispatch(this, 1).invoke(it) as Boolean })

    private fun goBack() {
        onBack?.invoke()
    }

    /**
     * Close works in two steps: with an article open it only returns to the index; pressed again
     * on the index it calls onBack.
     */
    private fun handleAlertClose() {
        if (selectedEntryID != null) {
            selectedEntryID = null
            return
        }
        goBack()
    }

    private fun indexView(isLandscape: Boolean): View {
        // Builds the index for the orientation: in landscape the list sits beside the controls, in
        // portrait the controls are stacked above it.
        return ComposeBuilder(HelpWikiViewComposeDispatcher(isLandscape, this))
    }

    private fun landscapeIndexView(): View {
        return ComposeBuilder(HelpWikiViewContent(this, 4))
    }

    private fun portraitIndexView(): View {
        return ComposeBuilder(HelpWikiViewContent(this, 6))
    }

    // Keeps the view's state saveable across recompositions.
    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // Each saved State wrapper replaces the backing field before super.Evaluate composes the
        // body, so the accessors read the restored values. On the first composition init builds
        // the holder from the field's current wrapper.
        val rememberedselectedCategory by rememberSaveable(stateSaver = context.stateSaver as Saver<State<HelpWikiCategory>, Any>, init = HelpWikiViewLambda(this, 12) as () -> MutableState<State<HelpWikiCategory>>)
        _selectedCategory = rememberedselectedCategory

        val rememberedsearchText by rememberSaveable(stateSaver = context.stateSaver as Saver<State<String>, Any>, init = HelpWikiViewLambda(this, 13) as () -> MutableState<State<String>>)
        _searchText = rememberedsearchText

        val rememberedselectedEntryID by rememberSaveable(stateSaver = context.stateSaver as Saver<State<String?>, Any>, init = HelpWikiViewLambda(this, 11) as () -> MutableState<State<String?>>)
        _selectedEntryID = rememberedselectedEntryID

        return super.Evaluate(context, options)
    }
    /**
     * Entry point for callers: state starts at powerups, an empty search and no entry selected.
     */
    internal constructor(onBack: (() -> Unit)? = null) {
        this.onBack = onBack
    }

    companion object {
        // The view's composable content, as HelpWikiViewContent calls it.

        @JvmStatic fun B4(view: HelpWikiView, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult = view.entryCountLabelContent(composectx)

        @JvmStatic fun X4(view: HelpWikiView, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult = view.searchFieldContent(composectx)

        @JvmStatic fun k5(view: HelpWikiView, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult = view.articleTopBarContent(composectx)

        @JvmStatic fun q5(view: HelpWikiView, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult = view.composeBodyContent(composectx)

        /** Landscape index: the list beside the controls' column. */
        @JvmStatic fun u5(view: HelpWikiView, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            // The list takes all the width left after the divider and the 390-point controls
            // column.
            view.indexEntryList.frame(maxWidth = Double.infinity).Compose(composectx)
            OriginalBlitzLandscapeSplitDivider().Compose(composectx)
            VStack(spacing = 12.0) { ->
                ComposeBuilder(HelpWikiViewContent(view, 5))
            }.frame(width = 390.0).Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * Controls column without the list: search field, picker and count, with a zero-minimum
         * Spacer pushing them to the top.
         */
        @JvmStatic fun C4(view: HelpWikiView, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            view.searchField.Compose(composectx)
            view.categoryPicker.Compose(composectx)
            view.entryCountLabel.Compose(composectx)
            Spacer(minLength = 0.0).Compose(composectx)
            return ComposeResult.ok
        }

        /** Portrait index: the controls stacked above the list. */
        @JvmStatic fun g5(view: HelpWikiView, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            view.searchField.Compose(composectx)
            view.categoryPicker.Compose(composectx)
            view.entryCountLabel.Compose(composectx)
            // The list comes last in the portrait column, under the controls.
            view.indexEntryList.Compose(composectx)
            return ComposeResult.ok
        }

        // The content that captures nothing, as ComposeKtRenderDispatcher calls it.

        @JvmStatic
        fun composeFirstContent(composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            // 26-point close icon.
            OriginalBlitzStandardCloseButtonIcon().frame(width = 26.0, height = 26.0).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeSecondContent(composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            // Full-width divider bar.
            OriginalBlitzStandardDividerBar().frame(maxWidth = Double.infinity).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeThirdContent(composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            // Label for the INDEX button: 18-point bold, kept to a single line, in a 112 by 42
            // frame.
            Text(LocalizedStringKey("INDEX")).font(Font.agencyBold(18.0))
                .originalBlitzStandardButtonSingleLineFitCompat()
                .originalBlitzStandardButtonLabelInsetCompat()
                .frame(width = 112.0, height = 42.0)
                .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeFourthContent(composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            // Transparent fill.
            Color.clear.Compose(composectx)
            return ComposeResult.ok
        }

        // The view's lambda bodies, as HelpWikiViewLambda calls them.

        @JvmStatic fun searchFieldBuilder(view: HelpWikiView): View = view.searchFieldBuilder()

        /** The index's entry list. */
        @JvmStatic fun indexView2(view: HelpWikiView): View = view.indexEntryList

        @JvmStatic fun landscapeIndexView(view: HelpWikiView): View = view.landscapeIndexView()

        @JvmStatic fun articleHeaderView(view: HelpWikiView): View = view.articleTopBar()

        /** INDEX: back from the article to the index. */
        @JvmStatic fun clearSelectedEntry(view: HelpWikiView): Unit? {
            view.returnToIndex()
            return Unit
        }

        @JvmStatic fun portraitIndexView(view: HelpWikiView): View = view.portraitIndexView()

        @JvmStatic fun entryCountLabel(view: HelpWikiView): View = view.entryCountLabelBuilder()

        @JvmStatic fun readSearchText(view: HelpWikiView): String = view.searchFieldText()

        @JvmStatic fun clearSearch(view: HelpWikiView): Unit? {
            view.clearSearch()
            return Unit
        }

        @JvmStatic fun entryCountText(view: HelpWikiView): LocalizedStringKey = view.entryCountLabelKey()

        @JvmStatic @JvmName("currentCategory") internal fun currentCategory(view: HelpWikiView): HelpWikiCategory = view.pickerSelectedCategory()

        /** The selected entry's saved state, kept across compositions. */
        @JvmStatic fun selectedCategoryState(view: HelpWikiView): MutableState<State<String?>> = view.selectedEntryIDHolder()

        @JvmStatic @JvmName("categoryStateHolder") internal fun categoryStateHolder(view: HelpWikiView): MutableState<State<HelpWikiCategory>> = view.selectedCategoryHolder()

        @JvmStatic fun searchTextStateHolder(view: HelpWikiView): MutableState<State<String>> = view.searchTextHolder()

        /** The alert's content for the orientation and the size offered, as MixedFieldsThunk calls it. */
        @JvmStatic @JvmName("sizedWikiContent")
        internal fun sizedWikiContent(view: HelpWikiView, isLandscape: Boolean, proxy: BlitzSizeProxy): View {
            return ComposeBuilder(BlitzSizeProxyContent(view, isLandscape, proxy, 4))
        }

        /** The article or the index, kept within the height that the size leaves, as BlitzSizeProxyContent calls it. */
        @JvmStatic @JvmName("wikiContent")
        internal fun wikiContent(view: HelpWikiView, isLandscape: Boolean, proxy: BlitzSizeProxy, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            // The height limit is the smaller of 620 and a value computed from the offered height
            // and the orientation's pair of numbers (112 and 190 in landscape, 150 and 300 in
            // portrait), so the content never grows past 620 points.
            Group(BooleanCapturedThunkDispatcher(3, view, isLandscape) as () -> View)
                .frame(maxHeight = min(Double(620), com.caverock.androidsvg.a2.g(proxy.size.height, Double(if (isLandscape) 112 else 150), Double(if (isLandscape) 190 else 300))))
                .Compose(composectx)
            return ComposeResult.ok
        }

        /** An index row's label, as DispatchingThunk calls it. */
        @JvmStatic @JvmName("entryRowView")
        internal fun entryRowView(index: Int, entries: Array<HelpWikiEntry>): View {
            return ComposeBuilder { composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int -> entryContent(entries, index, composectx, composer, changed) }
        }

        /** The entry's title, as ComposeBadgeAlertFunction calls it. */
        @JvmStatic @JvmName("entryContent")
        internal fun entryContent(entries: Array<HelpWikiEntry>, index: Int, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            // The row label is the entry's title as plain Text.
            Text(entries[index].title).Compose(composectx)
            return ComposeResult.ok
        }

        /** The article's column content, as BattleResultDispatchFunction calls it. */
        @JvmStatic @JvmName("articleViewFor")
        internal fun articleViewFor(view: HelpWikiView, entry: HelpWikiEntry): View = view.articleViewBuilder(entry)

        /** The article: its top bar and scrolling text, as TripleArgRouter calls it. */
        @JvmStatic @JvmName("composeArticle")
        internal fun composeArticle(view: HelpWikiView, entry: HelpWikiEntry, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult = view.articleViewContent(entry, composectx)

        /** The alert's body for the orientation, as BooleanCapturedThunkDispatcher calls it. */
        @JvmStatic @JvmName("composeBodyView")
        internal fun composeBodyView(view: HelpWikiView, isLandscape: Boolean): View = view.composeBodyAlertInner(isLandscape)

        /** A category's segment in the index's picker. */
        @JvmStatic @JvmName("categoryRow")
        internal fun categoryRow(category: HelpWikiCategory): OriginalBlitzSegmentedControlOption<HelpWikiCategory> = OriginalBlitzSegmentedControlOption(category, category.indexTitle)

        /** An entry's key in the index list. */
        @JvmStatic @JvmName("entryRow")
        internal fun entryRow(entry: HelpWikiEntry): String = entry.id

        // The body inside the alert and the index, for the orientation, as HelpWikiViewComposeDispatcher calls them.

        @JvmStatic
        fun composeCategoryBody(view: HelpWikiView, composectx: ComposeContext, isLandscape: Boolean, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            // Composes the article or the index, whichever the selection calls for, for the given
            // orientation.
            linvokeComposable { view.composeBodyInnerSelected(isLandscape, composectx) }
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeIndexSection(view: HelpWikiView, composectx: ComposeContext, isLandscape: Boolean, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            // Landscape uses a top-aligned row with 16 points between list and controls; portrait
            // uses a column with 12-point spacing.
            if (isLandscape) {
                HStack(alignment = VerticalAlignment.top, spacing = 16.0, content = HelpWikiViewLambda(view, 2) as () -> View).Compose(composectx)
            } else {
                VStack(spacing = 12.0, content = HelpWikiViewLambda(view, 5) as () -> View).Compose(composectx)
            }
            return ComposeResult.ok
        }

        // The article's parts, over its entry alone, as HelpWikiEntryComposeLambda calls them.

        /** The scrolled article: the icon row, then the details. */
        @JvmStatic @JvmName("composeArticle")
        internal fun composeArticle(entry: HelpWikiEntry, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            // Left-aligned column that fills the width, with 16 points between the icon row and
            // the details, padded 8 points top and bottom.
            VStack(alignment = HorizontalAlignment.leading, spacing = 16.0) { -> ComposeBuilder(HelpWikiEntryComposeLambda(entry, 2)) }
                .padding(Edge.Set.vertical, 8.0)
                .frame(maxWidth = Double.infinity, alignment = Alignment.leading)
                .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic @JvmName("composeArticleContent")
        internal fun composeArticleContent(entry: HelpWikiEntry, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            HStack(alignment = VerticalAlignment.center, spacing = 16.0) { -> ComposeBuilder(HelpWikiEntryComposeLambda(entry, 3)) }.Compose(composectx)
            // Details at 90% white in 23-point regular text with 4 points of extra line spacing.
            // Vertical fixedSize lets long text grow taller and wrap rather than be cut, and the
            // ScrollView scrolls it.
            StyleHelpers.whiteForeground(Color.Companion, 0.9, Text(entry.details).font(Font.agencyReg(23.0))).lineSpacing(4.0).fixedSize(horizontal = false, vertical = true).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic @JvmName("composeArticleEntry")
        internal fun composeArticleEntry(entry: HelpWikiEntry, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            // 92-point icon inside a 104 by 104 frame, beside a column with the category tag,
            // title and summary.
            HelpWikiIconView(entry.icon, 92.0).frame(width = 104.0, height = 104.0).Compose(composectx)
            VStack(alignment = HorizontalAlignment.leading, spacing = 6.0) { -> ComposeBuilder(HelpWikiEntryComposeLambda(entry, 1)) }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic @JvmName("composeEntryContent")
        internal fun composeEntryContent(entry: HelpWikiEntry, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            // Orange category tag, such as "MINOS", above the title.
            Text(entry.category.indexTitle)
                .font(Font.agencyBold(14.0))
                .foregroundStyle(Color.orange)
                .Compose(composectx)
            // Title upper-cased, in 34-point bold white.
            skip.ui.n0.limitedScaledText(2, Text(entry.title.uppercased()).font(Font.agencyBold(34.0)).foregroundStyle(Color.white), 0.6).Compose(composectx)
            // Summary at 82% white in 20-point text, growing in height instead of being cut.
            StyleHelpers.whiteForeground(Color.Companion, 0.82, Text(entry.summary).font(Font.agencyReg(20.0))).fixedSize(horizontal = false, vertical = true).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic @JvmName("selectCategory")
        internal fun selectCategory(view: HelpWikiView, category: HelpWikiCategory): Unit? {
            view._selectedCategory.wrappedValue = category
            return Unit
        }

        @JvmStatic @JvmName("isSelectedEntry")
        internal fun isSelectedEntry(view: HelpWikiView, entry: HelpWikiEntry): Boolean {
            // Compares with the current selectedEntryID; while that is null, no entry matches
            // because entry ids are non-null strings.
            return entry.id == view.selectedEntryID
        }

        @JvmStatic @JvmName("bodyBuilder")
        internal fun bodyBuilder(view: HelpWikiView, proxy: BlitzSizeProxy): View {
            // Captures the proxy, so the alert is built for the size that was offered.
            return ComposeBuilder { composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int -> composeBody(proxy, view, composectx, composer, changed) }
        }

        /** The alert for the size offered, as DispatchingComposeLambda calls it. */
        @JvmStatic @JvmName("composeBody")
        internal fun composeBody(proxy: BlitzSizeProxy, view: HelpWikiView, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult = view.composeBodyAlert(proxy, composectx)

        @JvmStatic @JvmName("updateSearchText")
        internal fun updateSearchText(view: HelpWikiView, newValue: String): Unit? {
            // Stores the raw text; trimming and lower-casing happen only when filteredEntries
            // reads it.
            view._searchText.wrappedValue = newValue
            return Unit
        }

        @JvmStatic @JvmName("selectEntry")
        internal fun selectEntry(view: HelpWikiView, entries: Array<HelpWikiEntry>, index: Int): Unit? {
            // Storing the row's id switches the view from the index to that article; index must be
            // a valid position in entries.
            view.selectedEntryID = entries[index].id
            return Unit
        }

        @JvmStatic @JvmName("indexEntryBuilder")
        internal fun indexEntryBuilder(view: HelpWikiView, entries: Array<HelpWikiEntry>, index: Int): View {
            return ComposeBuilder(ComposeCaseLambda(view, entries, index))
        }

        /** An index row's button and divider, as ComposeCaseLambda calls it. */
        @JvmStatic @JvmName("composeIndexEntry")
        internal fun composeIndexEntry(view: HelpWikiView, entries: Array<HelpWikiEntry>, index: Int, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult = view.indexEntryRowContent(entries, index, composectx)
    }

    override fun willmutate() = super.willmutate()

    /**
     * The copy keeps the current category, search text and entry id, but its State objects are new
     * ones.
     */
    override fun scopy(): MutableStruct = HelpWikiView(onBack, selectedCategory, searchText, selectedEntryID)

    @Composable override fun Compose(composectx: ComposeContext): ComposeResult = super.Compose(composectx)

    /**
     * Each override from here on forwards unchanged to the View interface's default, with
     * super<View> naming that interface as the target.
     */
    override fun foregroundStyle(style: ShapeStyle, secondaryStyle: ShapeStyle): View {
        return super<View>.foregroundStyle(style, secondaryStyle)
    }
    override fun frame(minWidth: Double?, idealWidth: Double?, maxWidth: Double?, minHeight: Double?, idealHeight: Double?, maxHeight: Double?, alignment: Alignment): View {
        return super<View>.frame(minWidth, idealWidth, maxWidth, minHeight, idealHeight, maxHeight, alignment)
    }
    override fun fullScreenCover(binding: Binding<Boolean>, onDismiss: (() -> Unit)?, content: (() -> View)): View {
        return super<View>.fullScreenCover(binding, onDismiss, content)
    }
    override fun <V> gesture(gesture: Gesture<V>, isEnabled: Boolean): View {
        return super<View>.gesture(gesture, isEnabled)
    }
    override fun help(tip: LocalizedStringResource): View {
        return super<View>.help(tip)
    }
    override fun <V> highPriorityGesture(gesture: Gesture<V>, isEnabled: Boolean): View {
        return super<View>.highPriorityGesture(gesture, isEnabled)
    }
    override fun hueRotation(angle: Angle): View {
        return super<View>.hueRotation(angle)
    }
    override fun ignoresSafeArea(regions: SafeAreaRegions, edges: Edge.Set): View {
        return super<View>.ignoresSafeArea(regions, edges)
    }
    override fun inspectorColumnWidth(min: Double?, ideal: Double, max: Double?): View {
        return super<View>.inspectorColumnWidth(min, ideal, max)
    }
    override fun keyboardShortcut(equivalent: KeyEquivalent, modifiers: EventModifiers, localization: KeyboardShortcut.Localization): View {
        return super<View>.keyboardShortcut(equivalent, modifiers, localization)
    }
    override fun keyboardType(type: UIKeyboardType): View {
        return super<View>.keyboardType(type)
    }
    override fun labelStyle(style: LabelStyle): View {
        return super<View>.labelStyle(style)
    }
    override fun lineLimit(limit: Int?): View {
        return super<View>.lineLimit(limit)
    }
    override fun listRowSeparator(visibility: Visibility, edges: VerticalEdge.Set): View {
        return super<View>.listRowSeparator(visibility, edges)
    }
    override fun listSectionSpacing(spacing: ListSectionSpacing): View {
        return super<View>.listSectionSpacing(spacing)
    }
    override fun listStyle(style: ListStyle): View {
        return super<View>.listStyle(style)
    }
    override fun mask(alignment: Alignment, content: (() -> View)): View {
        return super<View>.mask(alignment, content)
    }
    override fun menuActionDismissBehavior(behavior: MenuActionDismissBehavior): View {
        return super<View>.menuActionDismissBehavior(behavior)
    }
    override fun menuOrder(order: MenuOrder): View {
        return super<View>.menuOrder(order)
    }
    override fun menuStyle(style: MenuStyle): View {
        return super<View>.menuStyle(style)
    }
    override fun multilineTextAlignment(strategy: Text.AlignmentStrategy): View {
        return super<View>.multilineTextAlignment(strategy)
    }
    override fun navigationBarTitleDisplayMode(mode: NavigationBarItem.TitleDisplayMode): View {
        return super<View>.navigationBarTitleDisplayMode(mode)
    }
    override fun navigationDestination(value: (() -> Any?), action: (Any?) -> Unit, content: (Any?) -> View): View {
        return super<View>.navigationDestination(value, action, content)
    }
    override fun navigationDestinationLayoutHints(title: String, subtitle: Text, visibility: ToolbarTitleDisplayMode): View {
        return super<View>.navigationDestinationLayoutHints(title, subtitle, visibility)
    }
    override fun navigationSplitViewColumnWidth(min: Double?, ideal: Double, max: Double?): View {
        return super<View>.navigationSplitViewColumnWidth(min, ideal, max)
    }
    override fun navigationStackLayoutHints(subtitle: Text, visibility: ToolbarTitleDisplayMode): View {
        return super<View>.navigationStackLayoutHints(subtitle, visibility)
    }
    override fun navigationSubtitle(subtitle: LocalizedStringResource): View {
        return super<View>.navigationSubtitle(subtitle)
    }
    override fun navigationTitle(title: LocalizedStringResource): View {
        return super<View>.navigationTitle(title)
    }
    override fun offset(offset: CGSize): View {
        return super<View>.offset(offset)
    }
    override fun <V> onChange(value: V, action: (V) -> Unit): View {
        return super<View>.onChange(value, action)
    }
    override fun <T> onGeometryChange(key: KClass<*>, transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View {
        return super<View>.onGeometryChange(key, transform, action)
    }
    override fun <T> onGeometryChangeErased(transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View {
        return super<View>.onGeometryChangeErased(transform, action)
    }
    override fun onOpenURL(prefersInApp: Boolean): View {
        return super<View>.onOpenURL(prefersInApp)
    }
    override fun <K: PreferenceKey<V>, V> onPreferenceChange(key: KClass<*>, action: (V) -> Unit): View {
        return super<View>.onPreferenceChange<K, V>(key, action)
    }
    override fun onSubmit(triggers: SubmitTriggers, action: () -> Unit): View {
        return super<View>.onSubmit(triggers, action)
    }
    override fun onTapGesture(count: Int, coordinateSpace: CoordinateSpaceProtocol, action: (CGPoint) -> Unit): View {
        return super<View>.onTapGesture(count, coordinateSpace, action)
    }
    override fun overlay(alignment: Alignment, content: (() -> View)): View {
        return super<View>.overlay(alignment, content)
    }
    override fun padding(length: Double?): View {
        return super<View>.padding(length)
    }
    override fun pickerStyle(style: PickerStyle): View {
        return super<View>.pickerStyle(style)
    }
    override fun <Item> popover_3(binding: Binding<Item?>, attachmentAnchor: Any?, arrowEdge: Edge, content: (Item) -> View): View {
        return super<View>.popover_3(binding, attachmentAnchor, arrowEdge, content)
    }
    override fun position(position: CGPoint): View {
        return super<View>.position(position)
    }
    override fun preferredColorScheme(scheme: ColorScheme): View {
        return super<View>.preferredColorScheme(scheme)
    }
    override fun presentationBackground(style: ShapeStyle): View {
        return super<View>.presentationBackground(style)
    }
    override fun presentationCompactAdaptation(horizontal: PresentationAdaptation, vertical: PresentationAdaptation): View {
        return super<View>.presentationCompactAdaptation(horizontal, vertical)
    }
    override fun presentationDetents(detents: Set<PresentationDetent>): View {
        return super<View>.presentationDetents(detents)
    }
    override fun presentationDragIndicator(visibility: Visibility): View {
        return super<View>.presentationDragIndicator(visibility)
    }
    override fun progressViewStyle(style: ProgressViewStyle): View {
        return super<View>.progressViewStyle(style)
    }
    override fun redacted(reason: RedactionReasons): View {
        return super<View>.redacted(reason)
    }
    override fun renameAction(action: () -> Unit): View {
        return super<View>.renameAction(action)
    }
    override fun rotation3DEffect(angle: Angle, axis: Tuple3<Int, Int, Int>, perspective: Double): View {
        return super<View>.rotation3DEffect(angle, axis, perspective)
    }
    override fun rotationEffect(angle: Angle): View {
        return super<View>.rotationEffect(angle)
    }
    override fun safeAreaBar(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: (() -> View)): View {
        return super<View>.safeAreaBar(edge, alignment, spacing, content)
    }
    override fun safeAreaInset(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: (() -> View)): View {
        return super<View>.safeAreaInset(edge, alignment, spacing, content)
    }
    override fun safeAreaPadding(edges: Edge.Set, length: Double?): View {
        return super<View>.safeAreaPadding(edges, length)
    }
    override fun scaleEffect(x: Double, y: Double, anchor: UnitPoint): View {
        return super<View>.scaleEffect(x, y, anchor)
    }
    override fun scenePadding(padding: ScenePadding, edges: Edge.Set): View {
        return super<View>.scenePadding(padding, edges)
    }
    override fun scrollContentBackground(visibility: Visibility): View {
        return super<View>.scrollContentBackground(visibility)
    }
    override fun scrollDismissesKeyboard(mode: ScrollDismissesKeyboardMode): View {
        return super<View>.scrollDismissesKeyboard(mode)
    }
    override fun scrollIndicators(visibility: ScrollIndicatorVisibility, axes: Axis.Set): View {
        return super<View>.scrollIndicators(visibility, axes)
    }
    override fun scrollIndicatorsFlash(trigger: Boolean): View {
        return super<View>.scrollIndicatorsFlash(trigger)
    }

    override fun searchable(text: Binding<String>, placement: SearchFieldPlacement, prompt: String): View {
        return super<View>.searchable(text, placement, prompt)
    }

    override fun sectionIndexLabel(label: Text): View {
        return super<View>.sectionIndexLabel(label)
    }
    override fun <V> simultaneousGesture(gesture: Gesture<V>, isEnabled: Boolean): View {
        return super<View>.simultaneousGesture(gesture, isEnabled)
    }
    override fun submitLabel(label: SubmitLabel): View {
        return super<View>.submitLabel(label)
    }
    override fun swipeActions(edge: HorizontalEdge, allowsFullSwipe: Boolean, content: (() -> View)): View {
        return super<View>.swipeActions(edge, allowsFullSwipe, content)
    }
    override fun symbolEffect(effect: Any?, options: Any?, isActive: Boolean): View {
        return super<View>.symbolEffect(effect, options, isActive)
    }
    override fun symbolVariant(variants: SymbolVariants): View {
        return super<View>.symbolVariant(variants)
    }
    override fun tabItem(view: View): View {
        return super<View>.tabItem(view)
    }
    override fun tabViewStyle(style: TabViewStyle): View {
        return super<View>.tabViewStyle(style)
    }
    override fun textContentType(type: UITextContentType?): View {
        return super<View>.textContentType(type)
    }
    override fun textEditorStyle(style: TextEditorStyle): View {
        return super<View>.textEditorStyle(style)
    }
    override fun textFieldContentPadding(insets: EdgeInsets): View {
        return super<View>.textFieldContentPadding(insets)
    }
    override fun textFieldStyle(style: TextFieldStyle): View {
        return super<View>.textFieldStyle(style)
    }
    override fun textInputAutocapitalization(autocapitalization: TextInputAutocapitalization?): View {
        return super<View>.textInputAutocapitalization(autocapitalization)
    }

    override fun toolbarBackground(style: ShapeStyle, bars: Array<Int>): View {
        return super<View>.toolbarBackground(style, bars)
    }
    override fun toolbarBackgroundVisibility(visibility: Visibility): View {
        return super<View>.toolbarBackgroundVisibility(visibility)
    }
    override fun toolbarTitleDisplayMode(mode: ToolbarTitleDisplayMode): View {
        return super<View>.toolbarTitleDisplayMode(mode)
    }
    override fun toolbarTitleMenu(content: View): View {
        return super<View>.toolbarTitleMenu(content)
    }
    override fun toolbarVisibility(visibility: Visibility): View {
        return super<View>.toolbarVisibility(visibility)
    }
    override fun typeSelectEquivalent(string: LocalizedStringResource): View {
        return super<View>.typeSelectEquivalent(string)
    }
    override fun userActivity(activityType: String, isActive: Boolean, action: (Any) -> Unit): View {
        return super<View>.userActivity(activityType, isActive, action)
    }
    override fun accessibilityAction(name: LocalizedStringResource, action: () -> Unit): View {
        return super<View>.accessibilityAction(name, action)
    }
    override fun accessibilityCustomContent(label: LocalizedStringResource, value: Text, importance: Any?): View {
        return super<View>.accessibilityCustomContent(label, value, importance)
    }
    override fun accessibilityHint(hintKey: LocalizedStringKey): View {
        return super<View>.accessibilityHint(hintKey)
    }
    override fun accessibilityLabel(labelKey: LocalizedStringKey, isHeader: Boolean): View {
        return super<View>.accessibilityLabel(labelKey, isHeader)
    }
    override fun <EntryModel> accessibilityRotor(label: String, entries: Array<EntryModel>, entryLabel: Any?): View {
        return super<View>.accessibilityRotor(label, entries, entryLabel)
    }
    override fun accessibilityValue(valueKey: LocalizedStringKey): View {
        return super<View>.accessibilityValue(valueKey)
    }
    override fun alert(titleKey: String, isPresented: Binding<Boolean>, actions: () -> View): View {
        return super<View>.alert(titleKey, isPresented, actions)
    }
    override fun aspectRatio(ratio: CGSize, contentMode: ContentMode): View {
        return super<View>.aspectRatio(ratio, contentMode)
    }
    override fun background(edges: Edge.Set): View {
        return super<View>.background(edges)
    }
    override fun badge(text: LocalizedStringResource): View {
        return super<View>.badge(text)
    }
    override fun confirmationDialog(titleKey: String, isPresented: Binding<Boolean>, titleVisibility: Visibility, actions: () -> View): View {
        return super<View>.confirmationDialog(titleKey, isPresented, titleVisibility, actions)
    }
    override fun containerRelativeFrame(axes: Axis.Set, alignment: Alignment, length: (Double, Axis) -> Double): View {
        return super<View>.containerRelativeFrame(axes, alignment, length)
    }
    override fun contentMargins(edges: Edge.Set, length: Double?, placement: ContentMarginPlacement): View {
        return super<View>.contentMargins(edges, length, placement)
    }
    override fun dialogSuppressionToggle(titleKey: LocalizedStringKey, isSuppressed: Binding<Boolean>): View {
        return super<View>.dialogSuppressionToggle(titleKey, isSuppressed)
    }

    override fun <V> environment(update: (V) -> Unit, value: V, isDefault: Boolean): View {
        return super<View>.environment(update, value, isDefault)
    }
    override fun fileMover(isPresented: Binding<Boolean>, source: Collection<URL>, onCompletion: (Result<Array<URL>, out skip.lib.Error>) -> Unit): View {
        return super<View>.fileMover(isPresented, source, onCompletion)
    }
    override fun foregroundStyle(primary: ShapeStyle, secondary: ShapeStyle, tertiary: ShapeStyle): View {
        return super<View>.foregroundStyle(primary, secondary, tertiary)
    }
    override fun frame(width: Double?, height: Double?, horizontal: String, vertical: String): View {
        return super<View>.frame(width, height, horizontal, vertical)
    }
    override fun <Item> fullScreenCover(binding: Binding<Item?>, onDismiss: (() -> Unit)?, content: (Item) -> View): View {
        return super<View>.fullScreenCover<Item>(binding, onDismiss, content)
    }
    override fun help(taskKey: LocalizedStringKey): View {
        return super<View>.help(taskKey)
    }
    override fun keyboardShortcut(shortcut: KeyboardShortcut): View {
        return super<View>.keyboardShortcut(shortcut)
    }
    override fun lineLimit(range: IntRange): View {
        return super<View>.lineLimit(range)
    }
    override fun mask(view: View, alignment: Alignment): View {
        return super<View>.mask(view, alignment)
    }
    override fun multilineTextAlignment(alignment: TextAlignment): View {
        return super<View>.multilineTextAlignment(alignment)
    }
    override fun navigationDestination(isPresented: () -> Boolean, setIsPresented: (Boolean) -> Unit, destination: View): View {
        return super<View>.navigationDestination(isPresented, setIsPresented, destination)
    }
    override fun navigationDestinationLayoutHints(type: KClass<*>, subtitle: Text, visibility: ToolbarTitleDisplayMode): View {
        return super<View>.navigationDestinationLayoutHints(type, subtitle, visibility)
    }
    override fun navigationSubtitle(subtitleKey: LocalizedStringKey): View {
        return super<View>.navigationSubtitle(subtitleKey)
    }
    override fun navigationTitle(title: Binding<String>): View {
        return super<View>.navigationTitle(title)
    }
    override fun <V> onChange(value: V, action: (V, V) -> Unit): View {
        return super<View>.onChange(value, action)
    }
    override fun overlay(style: ShapeStyle, zIndex: Int): View {
        return super<View>.overlay(style, zIndex)
    }
    override fun padding(edges: Edge.Set, length: Double?): View {
        return super<View>.padding(edges, length)
    }
    override fun rotation3DEffect(angle: Angle, axis: Tuple3<Double, Double, Double>, anchor: UnitPoint, perspective: Double, depth: Double): View {
        return super<View>.rotation3DEffect(angle, axis, anchor, perspective, depth)
    }
    override fun rotationEffect(angle: Angle, anchor: UnitPoint): View {
        return super<View>.rotationEffect(angle, anchor)
    }
    private var category: HelpWikiCategory = HelpWikiCategory.powerups
    private var search = ""
    private var selectedEntryId: String? = null
}
