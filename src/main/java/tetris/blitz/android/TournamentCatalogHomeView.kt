/*
 * Lays out the tournaments screen from values passed in; the view keeps no state of its own.
 * BlitzSizeReader supplies the size, and from it the layout is chosen. In landscape, two scroll
 * columns sit side by side with a divider between them. Otherwise, one scroll view stacks the two
 * sections 18 points apart. Each section has a fallback for an empty list: an invitation when
 * nothing is joined, and an empty row with a refresh action when nothing new exists.
 * composeOverlay shows a spinner while loading and otherwise any error text. Selection, back and
 * refresh go out only through the three callbacks.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.Date
import skip.lib.Array
import skip.lib.Set
import skip.lib.Task
import skip.ui.*

/**
 * The tournaments screen without a selected tournament: the tournaments the player joined, the live
 * ones still open to join, and BACK and REFRESH. Landscape puts the two lists side by side.
 */
@Suppress("UNCHECKED_CAST")
internal class TournamentCatalogHomeView(internal val acceptedTournaments: Array<HostedTournament>, internal val newTournaments: Array<HostedTournament>, internal val exhaustedOccurrenceIDs: Set<String>, internal val currentDate: Date, internal val isLoading: Boolean, internal val errorMessage: String?, internal val onSelect: (HostedTournament) -> Unit, internal val onBack: () -> Unit, internal val onRefresh: suspend () -> Unit): View {
    override fun body(): View = BlitzSizeReader(SwitchedUnaryLambda(this, 12) as (BlitzSizeProxy) -> View)

    companion object {
        @JvmStatic
        fun contentForSize(proxy: BlitzSizeProxy, view: TournamentCatalogHomeView): View =
            ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeHomeContent(OriginalBlitzResponsiveLayout.usesCompactLandscapeChrome(proxy.size), proxy, view, OriginalBlitzResponsiveLayout.isLandscape(proxy.size), composectx, composer, changed) }

        @JvmStatic
        fun composeHomeContent(compactLandscape: Boolean, proxy: BlitzSizeProxy, view: TournamentCatalogHomeView, isLandscape: Boolean, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(TournamentCatalogHomeContent(view, 4)).Compose(composectx)
                    // The layout VStack sits between two builders in the ZStack: the one before it
                    // lies underneath, and the one after it lies on top.
                    VStack(spacing = 0.0, content = { buildHomeLayout(compactLandscape, proxy, view, isLandscape) }).Compose(composectx)
                    ComposeBuilder(TournamentCatalogHomeContent(view, 5)).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun buildHomeLayout(compactLandscape: Boolean, proxy: BlitzSizeProxy, view: TournamentCatalogHomeView, isLandscape: Boolean): View = ComposeBuilder { composectx: ComposeContext ->
            ComposeBuilder(TournamentCatalogHomeContent(view, 0)).Compose(composectx)
            if (isLandscape) {
                // maxHeight = infinity lets the landscape row take all the height the VStack
                // leaves over.
                HStack(alignment = VerticalAlignment.top, spacing = 0.0, content = { onSupportedModesChange(proxy, view) }).frame(maxHeight = Double.POSITIVE_INFINITY).Compose(composectx)
            } else {
                ScrollView { ->
                    VStack(spacing = 18.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            ComposeBuilder(TournamentCatalogHomeContent(view, 1)).Compose(composectx)
                            ComposeBuilder(TournamentCatalogHomeContent(view, 2)).Compose(composectx)
                            ComposeResult.ok
                        }
                    }.padding(Edge.Set.vertical, 12.0)
                }.frame(maxHeight = Double.POSITIVE_INFINITY).Compose(composectx)
            }
            ComposeBuilder(TournamentCatalogHomeContent(view, 3)).Compose(composectx)
            ComposeResult.ok
        }

        /** The landscape row: joined tournaments on the left, new ones on the right. */
        @JvmStatic
        fun onSupportedModesChange(proxy: BlitzSizeProxy, view: TournamentCatalogHomeView): View = ComposeBuilder { composectx: ComposeContext ->
            ComposeBuilder(TournamentCatalogHomeAdapter(proxy, view)).Compose(composectx)
            // The divider is composed between the two column builders, so it sits between them in
            // the HStack.
            OriginalBlitzLandscapeSplitDivider().Compose(composectx)
            ComposeBuilder(TournamentCatalogHomeAdapter(view, proxy)).Compose(composectx)
            ComposeResult.ok
        }

        @JvmStatic
        fun composePrimaryContent(size: BlitzSizeProxy, view: TournamentCatalogHomeView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The first landscape column takes exactly half the width: an 800-point-wide screen
            // gives 400.
            ScrollView { -> ComposeBuilder(TournamentCatalogHomeContent(view, 1)) }.frame(width = size.size.width * 0.5).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeSecondaryContent(size: BlitzSizeProxy, view: TournamentCatalogHomeView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The second column takes whatever width the first column and the divider leave.
            ScrollView { -> ComposeBuilder(TournamentCatalogHomeContent(view, 2)) }.frame(maxWidth = Double.POSITIVE_INFINITY).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeHeader(view: TournamentCatalogHomeView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            (TournamentCatalogHomeSupplier(view, 4)() as View).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeFeaturedSection(view: TournamentCatalogHomeView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            (TournamentCatalogHomeSupplier(view, if (view.acceptedTournaments.isEmpty) 0 else 1)() as View).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeCatalogList(view: TournamentCatalogHomeView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            (TournamentCatalogHomeSupplier(view, if (view.newTournaments.isEmpty) 3 else 2)() as View).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeToolbar(view: TournamentCatalogHomeView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The footer receives the loading flag and both callbacks unchanged.
            TournamentMenuFooter(view.isLoading, view.onBack, view.onRefresh).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeBackground(view: TournamentCatalogHomeView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // ignoresSafeArea lets the background extend under the system bars.
            OriginalBlitzUINavigationBackground().ignoresSafeArea().Compose(composectx)
            return ComposeResult.ok
        }

        /** A spinner while a refresh runs, and the refresh's error when it failed. */
        @JvmStatic
        fun composeOverlay(view: TournamentCatalogHomeView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Copying errorMessage to a local lets Kotlin smart-cast it to non-null inside the
            // branch.
            val errorMessage = view.errorMessage
            // Loading is checked first, so an error from an earlier refresh stays hidden while a
            // new refresh runs.
            if (view.isLoading) {
                ProgressView().Compose(composectx)
            } else if (errorMessage != null) {
                // The 14-point padding sits inside the dark rounded background, and the 24-point
                // padding keeps the box away from the screen edges.
                Text(errorMessage).font(Font.agencyBold(18.0)).foregroundStyle(Color.white).multilineTextAlignment(TextAlignment.center)
                    .padding(14.0).background(RoundedRectangle(cornerRadius = 8.0).fill(Color.black.opacity(0.75))).padding(24.0).Compose(composectx)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun headerView(view: TournamentCatalogHomeView): View = OriginalBlitzUINavigationTitleChrome("TOURNAMENTS", OriginalBlitzUINavigationHeaderVariant.large)

        /** Shown instead of the joined list while the player has joined nothing. */
        @JvmStatic
        fun heroSection(view: TournamentCatalogHomeView): View =
            Text("JOIN A LIVE TOURNAMENT TO COMPETE FOR REWARDS.").font(Font.agencyBold(18.0)).foregroundStyle(Color.white.opacity(0.8)).multilineTextAlignment(TextAlignment.center).padding(16.0)

        // The two sections differ only in title and list. They share the exhausted occurrence IDs,
        // the current date and onSelect.
        @JvmStatic
        fun featuredSection(view: TournamentCatalogHomeView): View = TournamentCatalogSection("YOUR TOURNAMENTS", view.acceptedTournaments, view.exhaustedOccurrenceIDs, view.currentDate, view.onSelect)

        @JvmStatic
        fun filterSection(view: TournamentCatalogHomeView): View = TournamentCatalogSection("NEW TOURNAMENTS", view.newTournaments, view.exhaustedOccurrenceIDs, view.currentDate, view.onSelect)

        // While loading, nothing shows in place of the empty row, so there is no refresh action
        // while a refresh is already running.
        @JvmStatic
        fun emptyStateView(view: TournamentCatalogHomeView): View = if (view.isLoading) EmptyView() else TournamentEmptyRow(view.onRefresh)
    }
}
