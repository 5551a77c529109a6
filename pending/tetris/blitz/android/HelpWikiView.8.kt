package tetris.blitz.android

import skip.foundation.Bundle
import skip.foundation.NSLocalizedString
import skip.lib.Array
import skip.lib.MutableStruct
import skip.ui.AccessibilityTraits
import skip.ui.Alignment
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Divider
import skip.ui.Edge
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.LazyVStack
import skip.ui.ScrollIndicatorVisibility
import skip.ui.ScrollView
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/**
 * Page, query and selection are held as value state, so scopy below must copy every field listed
 * here.
 */
class HelpWikiView: View, MutableStruct {
    private var onBack: (() -> Unit)? = null
    private var category: HelpWikiCategory = HelpWikiCategory.powerups
    private var search = ""
    private var selectedEntryId: String? = null

    // The trailing marker parameter keeps this memberwise constructor apart from the public one.
    constructor(onBack: (() -> Unit)? = null, category: HelpWikiCategory = HelpWikiCategory.powerups, search: String = "", selectedEntryId: String? = null, privatep: Nothing? = null) {
        this.onBack = onBack
        this.category = category
        this.search = search
        this.selectedEntryId = selectedEntryId
    }

    /**
     * This constructor always opens on the powerups page with no search and no selected entry.
     */
    constructor(onBack: (() -> Unit)? = null): this(onBack = onBack, privatep = null) {
    }

    /**
     * Recomputed from category and search on every read, so each body pass reflects the latest
     * picker choice and query; nothing is cached.
     */
    private val entries: Array<HelpWikiEntry>
        get() = HelpWikiContent.entries(category, search)

    /**
     * Without a handler the Back button stays in the layout, disabled and fully transparent, so
     * the 50-point header row keeps its height either way.
     */
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            VStack(spacing = 0.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    HStack { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            Button(NSLocalizedString("Back", bundle = Bundle.module, comment = "Help wiki back button"), action = {
                                onBack?.invoke()
                            })
                            .font(Font.system(size = 22.0, weight = Font.Weight.semibold))
                            .foregroundColor(Color.gray)
                            .disabled(onBack == null)
                            .opacity(if (onBack == null) 0.0 else 1.0)
                            .Compose(composectx)

                            Spacer(minLength = 0.0).Compose(composectx)
                            ComposeResult.ok
                        }
                    }
                    .frame(height = 50.0)
                    .padding(Edge.Set.horizontal, 16.0)
                    .Compose(composectx)

                    // A clear box capped at 520 by 72 points gives the picker a bounded region,
                    // and the trailing overlay pins the picker to that box's trailing edge.
                    HStack { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            Color.clear
                                .frame(maxWidth = 520.0, maxHeight = 72.0)
                                .overlay(alignment = Alignment.trailing) { ->
                                    ComposeBuilder { composectx: ComposeContext ->
                                        HelpManualPagePicker(category = category) { next ->
                                            category = next
                                            // Clearing the query on a page change keeps the old
                                            // search from filtering the new page's entries, which
                                            // could otherwise leave the list empty.
                                            search = ""
                                        }
                                        .frame(maxWidth = 360.0, maxHeight = 56.0)
                                        .padding(Edge.Set.horizontal, 24.0)
                                        .Compose(composectx)
                                        ComposeResult.ok
                                    }
                                }
                                .Compose(composectx)
                            ComposeResult.ok
                        }
                    }
                    .frame(maxWidth = Double.infinity, maxHeight = 72.0)
                    .Compose(composectx)

                    ScrollView { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            LazyVStack(spacing = 0.0) { ->
                                ComposeBuilder { composectx: ComposeContext ->
                                    ForEach(Array(entries.enumerated()), id = { (_, entry) -> entry.id }) { (index, entry) ->
                                        ComposeBuilder { composectx: ComposeContext ->
                                            if (index > 0) {
                                                // The divider goes only between entries, never above
                                                // the first, so an empty or single-entry list draws
                                                // no divider.
                                                Divider()
                                                    .foregroundColor(Color.gray)
                                                    .frame(maxWidth = 520.0)
                                                    .padding(Edge.Set.vertical, 16.0)
                                                    .Compose(composectx)
                                            }

                                            HStack { ->
                                                ComposeBuilder { composectx: ComposeContext ->
                                                    Spacer(minLength = 0.0).Compose(composectx)

                                                    // The text column is capped at 520 points and
                                                    // aligned leading inside that cap, while the outer
                                                    // infinite-width frame lets the row fill the scroll
                                                    // view's width.
                                                    VStack(alignment = HorizontalAlignment.leading, spacing = 12.0) { ->
                                                        ComposeBuilder { composectx: ComposeContext ->
                                                            Text(localizedText(entry.title))
                                                                .font(Font.system(size = 28.0, weight = Font.Weight.semibold))
                                                                .foregroundColor(Color.primary)
                                                                .accessibilityAddTraits(AccessibilityTraits.isHeader)
                                                                .Compose(composectx)
                                                            Text(localizedText(entry.body))
                                                                .font(Font.system(size = 20.0, weight = Font.Weight.regular))
                                                                .foregroundColor(Color.primary)
                                                                .Compose(composectx)
                                                            ComposeResult.ok
                                                        }
                                                    }
                                                    .frame(maxWidth = 520.0, alignment = Alignment.leading)
                                                    .padding(Edge.Set.horizontal, 40.0)
                                                    .padding(Edge.Set.vertical, 20.0)
                                                    .frame(maxWidth = Double.infinity)
                                                    .Compose(composectx)
                                                    ComposeResult.ok
                                                }
                                            }
                                            .Compose(composectx)
                                            ComposeResult.ok
                                        }
                                    }
                                    .Compose(composectx)
                                    ComposeResult.ok
                                }
                            }
                            .Compose(composectx)
                            ComposeResult.ok
                        }
                    }
                    .scrollIndicators(ScrollIndicatorVisibility.hidden)
                    .Compose(composectx)
                    ComposeResult.ok
                }
            }
            .background(Color(red = 0.08, green = 0.08, blue = 0.08))
            .Compose(composectx)
            ComposeResult.ok
        }
    }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    /**
     * The copy passes fields to the memberwise constructor by position, so their order must match
     * it, and any new stored property left out here would be reset to its default in copies.
     */
    override fun scopy(): MutableStruct = HelpWikiView(onBack, category, search, selectedEntryId)
}
