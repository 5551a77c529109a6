package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import skip.lib.Array
import skip.lib.MutableStruct
import skip.lib.infinity
import skip.lib.isEmpty
import skip.ui.Binding
import skip.ui.Button
import skip.ui.ButtonStyle
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.HStack
import skip.ui.LocalizedStringKey
import skip.ui.ScrollView
import skip.ui.Spacer
import skip.ui.State
import skip.ui.Text
import skip.ui.TextField
import skip.ui.VStack
import skip.ui.View

/**
 * Holds three pieces of view state: the chosen category, the search query, and the open entry's
 * id.
 */
class HelpWikiView: View, MutableStruct {
    internal var onBack: () -> Unit
    override var smutatingcount = 0
    override var supdate: ((Any) -> Unit)? = null
    /**
     * Null means no article is open and the index is shown.
     */
    private var _selectedEntryID: State<String?> = State<String?>(null)
    private var _selectedCategory: State<HelpWikiCategory>
    private var _searchText: State<String>

    /**
     * privatep can only be null. It keeps this constructor's signature apart from any other
     * constructor with the same leading parameters.
     */
    private constructor(onBack: () -> Unit, selectedCategory: HelpWikiCategory, searchText: String, selectedEntryID: String?, privatep: Nothing? = null) {
        this.onBack = onBack
        this._selectedCategory = State<HelpWikiCategory>(selectedCategory)
        this._searchText = State<String>(searchText)
        this._selectedEntryID = State<String?>(selectedEntryID)
    }

    // Holders that keep the state wrappers across recompositions.
    private fun selectedCategoryHolder(): MutableState<State<HelpWikiCategory>> {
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

    private fun pickerSelectedCategory(): HelpWikiCategory {
        return _selectedCategory.wrappedValue
    }

    private fun setPickerSelectedCategory(category: HelpWikiCategory) {
        _selectedCategory.wrappedValue = category
    }

    private fun entryCountLabelBuilder(): View {
        return ComposeBuilder { composectx: ComposeContext -> entryCountLabelContent(composectx) }
    }

    @Composable
    private fun entryCountLabelContent(context: ComposeContext): ComposeResult {
        val key = entryCountLabelKey()
        val text = Text(key).font(Font.agencyBold(16.0))
        // Dimmed to 72% opacity so the count reads as secondary to the entries.
        text.foregroundStyle(Color.white.opacity(0.72)).Compose(context)
        Spacer().Compose(context)
        return ComposeResult.ok
    }

    private fun entryCountLabelKey(): LocalizedStringKey {
        // The count goes in as an interpolation and the suffix as a literal. With 3 matches the
        // label reads "3 ENTRIES".
        val str = LocalizedStringKey.StringInterpolation(0, 0)
        str.appendInterpolation(filteredEntries.count)
        str.appendLiteral(" ENTRIES")
        return LocalizedStringKey(str)
    }

    // With no query only the selected category is listed; otherwise every entry is searched.
    private fun matchesFilter(query: String, entry: HelpWikiEntry): Boolean {
        if (query.isEmpty) {
            // Compared by identity (===), not by equals.
            return entry.category === selectedCategory
        }
        // Plain substring test on searchText. The query is not trimmed or case-folded here, so
        // "Hold" and "hold" are separate queries.
        return entry.searchText.contains(query)
    }

    private fun indexEntryID(entry: HelpWikiEntry): String {
        return entry.id
    }

    /**
     * The row takes the list and an index rather than the entry, so the entry is read from
     * entries[index] when the row is built and again when it is tapped. The index must stay within
     * entries.
     */
    private fun indexEntryRow(entries: Array<HelpWikiEntry>, index: Int): VStack {
        return VStack(spacing = 0.0) { -> indexEntryRowBuilder(entries, index) }
    }

    private fun indexEntryRowBuilder(entries: Array<HelpWikiEntry>, index: Int): View {
        return ComposeBuilder { composectx: ComposeContext -> indexEntryRowContent(entries, index, composectx) }
    }

    @Composable
    private fun indexEntryRowContent(entries: Array<HelpWikiEntry>, index: Int, context: ComposeContext): ComposeResult {
        Button({ -> selectEntry(entries, index) }, { -> indexEntryLabelBuilder(entries, index) })
            .buttonStyle(ButtonStyle.plain)
            .Compose(context)
        // Every row, including the last, is followed by a full-width divider.
        OriginalBlitzStandardDividerBar().frame(maxWidth = Double.infinity).Compose(context)
        return ComposeResult.ok
    }

    private fun selectEntry(entries: Array<HelpWikiEntry>, index: Int) {
        // Only the id is kept, so the article is found again by id rather than by position in a
        // list that can change.
        selectedEntryID = entries[index].id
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
        return ComposeBuilder { composectx: ComposeContext -> searchFieldContent(composectx) }
    }

    @Composable
    private fun searchFieldContent(context: ComposeContext): ComposeResult {
        val key = LocalizedStringKey("Search Help")
        // The binding reads and writes the state wrapper directly, so each keystroke updates
        // searchText and re-runs the filter.
        val binding = Binding<String>({ -> searchFieldText() }, { newValue -> setSearchFieldText(newValue) })
        TextField(key, binding)
            .font(Font.agencyReg(22.0))
            .foregroundStyle(Color.white)
            .Compose(context)
        // The clear button only shows while there is search text.
        if (!searchText.isEmpty) {
            Button({ -> clearSearch() }, { -> clearSearchIconBuilder() }).Compose(context)
        }
        return ComposeResult.ok
    }

    private fun searchFieldText(): String {
        return _searchText.wrappedValue
    }

    private fun setSearchFieldText(newValue: String) {
        _searchText.wrappedValue = newValue
    }

    private fun clearSearch() {
        // Emptying the query also switches matchesFilter back to listing only the selected
        // category.
        searchText = ""
    }

    private fun clearSearchIconBuilder(): View {
        return ComposeBuilder { composectx: ComposeContext -> clearSearchIconContent(composectx) }
    }

    @Composable
    private fun clearSearchIconContent(context: ComposeContext): ComposeResult {
        OriginalBlitzStandardCloseButtonIcon().frame(width = 26.0, height = 26.0).Compose(context)
        return ComposeResult.ok
    }

    private fun searchDividerBuilder(): View {
        return ComposeBuilder { composectx: ComposeContext -> searchDividerContent(composectx) }
    }

    @Composable
    private fun searchDividerContent(context: ComposeContext): ComposeResult {
        OriginalBlitzStandardDividerBar().frame(maxWidth = Double.infinity).Compose(context)
        return ComposeResult.ok
    }

    private fun isSelectedEntry(entry: HelpWikiEntry): Boolean {
        // A null selection never matches, because entry ids are non-null strings, so clearing the
        // selection hides every article.
        return entry.id == selectedEntryID
    }

    private fun articleView(entry: HelpWikiEntry): View {
        return VStack(spacing = 12.0) { -> articleViewBuilder(entry) }
    }

    private fun articleViewBuilder(entry: HelpWikiEntry): View {
        return ComposeBuilder { composectx: ComposeContext -> articleViewContent(entry, composectx) }
    }

    @Composable
    private fun articleViewContent(entry: HelpWikiEntry, context: ComposeContext): ComposeResult {
        HStack { -> articleTopBar() }.Compose(context)
        ScrollView { -> articleScrollBuilder(entry) }.Compose(context)
        return ComposeResult.ok
    }

    private fun articleTopBar(): View {
        return ComposeBuilder { composectx: ComposeContext -> articleTopBarContent(composectx) }
    }

    @Composable
    private fun articleTopBarContent(context: ComposeContext): ComposeResult {
        Button({ -> returnToIndex() }, { -> indexButtonLabelBuilder() })
            .foregroundStyle(Color.black)
            .background(OriginalBlitzStandardButtonBackground())
            .Compose(context)
        Spacer().Compose(context)
        return ComposeResult.ok
    }

    private fun returnToIndex() {
        // Clearing the selection returns to the index view, since isSelectedEntry then matches no
        // entry.
        selectedEntryID = null
    }

    private fun indexButtonLabelBuilder(): View {
        return ComposeBuilder { composectx: ComposeContext -> indexButtonLabelContent(composectx) }
    }

    @Composable
    private fun indexButtonLabelContent(context: ComposeContext): ComposeResult {
        Text(LocalizedStringKey("INDEX")).font(Font.agencyBold(18.0))
            .originalBlitzStandardButtonSingleLineFitCompat()
            .originalBlitzStandardButtonLabelInsetCompat()
            .frame(width = 112.0, height = 42.0)
            .Compose(context)
        return ComposeResult.ok
    }

    private fun articleScrollBuilder(entry: HelpWikiEntry): View {
        return ComposeBuilder { composectx: ComposeContext -> articleScrollContent(entry, composectx) }
    }
}
