package tetris.blitz.android

import androidx.compose.runtime.Composable
import skip.foundation.*
import skip.lib.*
import skip.lib.Array
import skip.ui.*

internal class HelpWikiView : View, MutableStruct {
    private var onBack: (() -> Unit)? = null
    private var selectedEntryID: String?
        get() = _selectedEntryID.wrappedValue
        set(newValue) {
            _selectedEntryID.wrappedValue = newValue
        }
    private var _selectedEntryID: State<String?> = State(null)
    private val selectedCategory: HelpWikiCategory
        get() = _selectedCategory.wrappedValue
    private var _selectedCategory: State<HelpWikiCategory>
    private val searchText: String
        get() = _searchText.wrappedValue
    private var _searchText: State<String>

    @Composable
    private fun composeArticleBody(entry: HelpWikiEntry, composectx: ComposeContext): ComposeResult {
        VStack(alignment = HorizontalAlignment.leading, spacing = 16.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                this@HelpWikiView.composeArticleDetails(entry, composectx)
            }
        }
            .padding(Edge.Set.vertical, 8.0)
            .frame(maxWidth = Double.infinity, alignment = Alignment.leading)
            .Compose(composectx)
        return ComposeResult.ok
    }

    @Composable
    private fun composeArticleDetails(entry: HelpWikiEntry, composectx: ComposeContext): ComposeResult {
        HStack(alignment = VerticalAlignment.center, spacing = 16.0) { ->
            this@HelpWikiView.composeArticleIconBody(entry)
        }.Compose(composectx)
        // The vertical fixedSize lets long details wrap to their full height instead of being
        // truncated.
        StyleHelpers.whiteForeground(Color.Companion, 0.9, Text(entry.details).font(Font.agencyReg(23.0))).lineSpacing(4.0).fixedSize(horizontal = false, vertical = true).Compose(composectx)
        return ComposeResult.ok
    }

    private fun composeArticleIconBody(entry: HelpWikiEntry): View {
        return ComposeBuilder { composectx: ComposeContext ->
            this@HelpWikiView.composeArticleIcon(entry, composectx)
        }
    }

    @Composable
    private fun composeArticleIcon(entry: HelpWikiEntry, composectx: ComposeContext): ComposeResult {
        // The icon is drawn at 92 inside a 104 frame, leaving (104 - 92) / 2 = 6 on each side.
        HelpWikiIconView(entry.icon, 92.0).frame(width = 104.0, height = 104.0).Compose(composectx)
        VStack(alignment = HorizontalAlignment.leading, spacing = 6.0) { ->
            this@HelpWikiView.composeArticleHeaderBody(entry)
        }.Compose(composectx)
        return ComposeResult.ok
    }

    private fun composeArticleHeaderBody(entry: HelpWikiEntry): View {
        return ComposeBuilder { composectx: ComposeContext ->
            this@HelpWikiView.composeArticleHeader(entry, composectx)
        }
    }

    @Composable
    private fun composeArticleHeader(entry: HelpWikiEntry, composectx: ComposeContext): ComposeResult {
        Text(entry.category.indexTitle)
            .font(Font.agencyBold(14.0))
            .foregroundStyle(Color.orange)
            .Compose(composectx)
        skip.ui.n0.A(2, Text(entry.title.uppercased()).font(Font.agencyBold(34.0)).foregroundStyle(Color.white), 0.6).Compose(composectx)
        StyleHelpers.whiteForeground(Color.Companion, 0.82, Text(entry.summary).font(Font.agencyReg(20.0))).fixedSize(horizontal = false, vertical = true).Compose(composectx)
        return ComposeResult.ok
    }

    @Composable
    private fun composeBodyContent(composectx: ComposeContext): ComposeResult {
        return BlitzSizeReader { proxy -> this@HelpWikiView.composeBodyProxy(proxy) }
            .originalBlitzMenuScaled { -> this@HelpWikiView.composeBodyClear() }
            .Compose(composectx)
    }

    private fun composeBodyProxy(proxy: BlitzSizeProxy): ComposeBuilder {
        return ComposeBuilder { composectx: ComposeContext ->
            this@HelpWikiView.composeBodyAlert(proxy, composectx)
        }
    }

    @Composable
    private fun composeBodyAlert(proxy: BlitzSizeProxy, composectx: ComposeContext): ComposeResult {
        val landscape = OriginalBlitzResponsiveLayout.isLandscape(proxy.size)
        // Landscape uses the wider 1080 alert so the entry list and the 390-wide control column
        // fit side by side. Portrait uses 720.
        val alertWidth = if (landscape) 1080.0 else 720.0
        // The alert's close action goes through handleAlertClose, so it backs out of an article
        // before leaving the screen.
        BlitzAlert(title = "HELP", alertWidth = alertWidth, close = this::handleAlertClose) { ->
            ComposeBuilder { composectx: ComposeContext ->
                Group { -> this@HelpWikiView.composeBodyAlertInner(landscape) }
                    .frame(maxHeight = min(Double(620), com.caverock.androidsvg.a2.g(proxy.size.height, Double(if (landscape) 112 else 150), Double(if (landscape) 190 else 300))))
                    .Compose(composectx)
                ComposeResult.ok
            }
        }.Compose(composectx)
        return ComposeResult.ok
    }

    private fun composeBodyAlertInner(isLandscape: Boolean): View {
        return ComposeBuilder { composectx: ComposeContext ->
            linvokeComposable { this@HelpWikiView.composeBodyInnerSelected(isLandscape, composectx) }
            ComposeResult.ok
        }
    }

    // Shows the selected article, or the index while no entry is selected.
    @Composable
    private fun composeBodyInnerSelected(isLandscape: Boolean, composectx: ComposeContext): ComposeResult {
        // The selection is read once, so the article-or-index choice and the article shown come
        // from the same value.
        val selectedEntry = this@HelpWikiView.selectedEntry
        if (selectedEntry != null) {
            return this@HelpWikiView.articleView(selectedEntry).Compose(composectx)
        } else {
            return this@HelpWikiView.indexView(isLandscape).Compose(composectx)
        }
    }

    private fun composeBodyClear(): ComposeBuilder {
        return ComposeBuilder { composectx: ComposeContext ->
            Color.clear.Compose(composectx)
            ComposeResult.ok
        }
    }

    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            composeBodyContent(composectx)
        }
    }

    // Changing category writes straight to state and keeps the current search text.
    private val categoryPicker: View
        get() = OriginalBlitzSegmentedControl(HelpWikiCategory.visibleCases.map { category -> Tuple2(category, category.indexTitle) }, Binding({ _selectedCategory.wrappedValue }, { it -> _selectedCategory.wrappedValue = it }), segmentWidth = 92.0, height = 38.0)
            .padding(Edge.Set.horizontal, 14.0)

    private val entries: Array<HelpWikiEntry>
        get() = HelpWikiCatalog.entries

    private val entryCountLabel: View
        get() = HStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                Text("${this@HelpWikiView.filteredEntries.count} ENTRIES").font(Font.agencyReg(13.0)).foregroundStyle(Color.orange).Compose(composectx)
                Spacer().Compose(composectx)
                ComposeResult.ok
            }
        }.padding(Edge.Set.horizontal, 22.0)

    private val filteredEntries: Array<HelpWikiEntry>
        get() {
            // Trimming makes a query of only spaces count as empty, so every entry in the category
            // is listed. Both sides are lowercased, so "  Hold " matches a title such as "HOLD
            // PIECE". Only title and summary are searched, never details.
            val query = searchText.trimmingCharacters(CharacterSet.whitespacesAndNewlines).lowercased()
            // The category must always match. A search never returns entries from other
            // categories.
            return entries.filter { entry ->
                entry.category == this@HelpWikiView.selectedCategory && (query.isEmpty() || entry.title.lowercased().contains(query) || entry.summary.lowercased().contains(query))
            }
        }

    private val indexEntryList: View
        get() {
            // The filtered list is computed once here, so the row ids and each button's index read
            // the same list. Recomputing it per row could pair a row with a different entry.
            val filtered = filteredEntries.sref()
            return BlitzLazyMenuScrollView(filtered.map { it -> it.id }) { index ->
                ComposeBuilder { composectx: ComposeContext ->
                    Button(action = { -> this@HelpWikiView.selectedEntryID = filtered[index].id }, label = { -> Text(filtered[index].title) }).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

    private val searchField: View
        get() = HStack(spacing = 10.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                TextField("Search", text = Binding({ _searchText.wrappedValue }, { it -> _searchText.wrappedValue = it })).Compose(composectx)
                ComposeResult.ok
            }
        }
            .padding(Edge.Set.horizontal, 8.0)
            .frame(height = 48.0)
            .overlay(alignment = Alignment.bottom) { ->
                Color.orange.opacity(0.75).frame(height = 1.0)
            }

    // The lookup runs over the full catalog, not the filtered list, so an open article stays open
    // if the search or category changes. A null or unmatched id yields null, and the index is
    // shown instead.
    private val selectedEntry: HelpWikiEntry?
        get() = entries.first(where = { it -> it.id == selectedEntryID })

    private fun goBack() {
        // Nothing happens when onBack is null.
        onBack?.invoke()
    }

    // Closing the alert while an article is open only clears the selection, which returns to the
    // index. The early return keeps that first close from also leaving the help screen, so onBack
    // runs only when no article is selected.
    private fun handleAlertClose() {
        if (selectedEntryID != null) {
            selectedEntryID = null
            return
        }
        goBack()
    }

    // Landscape places the list beside the controls. Portrait stacks the controls above the list.
    private fun indexView(isLandscape: Boolean): View {
        return ComposeBuilder { composectx: ComposeContext ->
            if (isLandscape) {
                HStack(alignment = VerticalAlignment.top, spacing = 16.0) { ->
                    this@HelpWikiView.landscapeIndexView()
                }.Compose(composectx)
            } else {
                VStack(spacing = 12.0) { ->
                    this@HelpWikiView.portraitIndexView()
                }.Compose(composectx)
            }
            ComposeResult.ok
        }
    }

    private fun landscapeIndexView(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            this@HelpWikiView.indexEntryList.frame(maxWidth = Double.infinity).Compose(composectx)
            OriginalBlitzLandscapeSplitDivider().Compose(composectx)
            VStack(spacing = 12.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    this@HelpWikiView.searchField.Compose(composectx)
                    this@HelpWikiView.categoryPicker.Compose(composectx)
                    this@HelpWikiView.entryCountLabel.Compose(composectx)
                    // A zero-minimum spacer pins the controls to the top of their column.
                    Spacer(minLength = 0.0).Compose(composectx)
                    ComposeResult.ok
                }
            }.frame(width = 390.0).Compose(composectx)
            ComposeResult.ok
        }
    }

    private fun portraitIndexView(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            this@HelpWikiView.searchField.Compose(composectx)
            this@HelpWikiView.categoryPicker.Compose(composectx)
            this@HelpWikiView.entryCountLabel.Compose(composectx)
            this@HelpWikiView.indexEntryList.Compose(composectx)
            ComposeResult.ok
        }
    }
}
