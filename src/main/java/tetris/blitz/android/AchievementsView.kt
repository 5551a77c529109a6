/*
 * Builds the achievements screen: one row per achievement group from AchievementCatalog, a
 * completed count, and a back control. The view keeps its AchievementManager in a Bindable. The
 * companion's static functions are the composable bodies and lambdas that the helper classes are
 * given, each taking the view as an argument, so every body reads state through that one instance.
 * A size reader chooses the layout. Landscape shows a title bar, a grid of rows beside a clamped
 * sidebar, and a footer holding the back button; portrait shows the scrolling rows with the
 * remaster chrome. In this code the only manager call that acts rather than reads is
 * reconcileCurrentSave.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import skip.lib.arrayOf
import skip.lib.infinity
import skip.lib.max
import skip.lib.min
import skip.ui.Bindable
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.GridItem
import skip.ui.HStack
import skip.ui.LazyVGrid
import skip.ui.LocalizedStringKey
import skip.ui.ScrollView
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

internal class AchievementsView: View {
    /**
     * Called by closeAction after the back sound; the portrait chrome receives it directly.
     */
    internal val onBack: () -> Unit

    /**
     * Reads and writes go through the Bindable's wrappedValue, so every body sees the manager the
     * view was built with.
     */
    private var achievements: AchievementManager
        get() = _achievements.wrappedValue
        set(newValue) {
            _achievements.wrappedValue = newValue
        }
    private var _achievements: Bindable<AchievementManager>

    /**
     * The Nothing? parameter can only be null. It gives this constructor a signature distinct from
     * the public one, which passes null to reach it, so callers of the public constructor always
     * get AchievementManager.shared.
     */
    private constructor(onBack: () -> Unit, achievements: AchievementManager = AchievementManager.shared, privatep: Nothing? = null) {
        this.onBack = onBack
        this._achievements = Bindable(achievements)
    }

    constructor(onBack: () -> Unit): this(onBack = onBack, privatep = null) {
    }

    /**
     * body and achievementRows build nothing themselves; each wraps an AchievementsViewComposable
     * keyed by this view and an index.
     */
    override fun body(): View {
        return ComposeBuilder(AchievementsViewComposable(this, 9))
    }

    private fun achievementRows(): View {
        return ComposeBuilder(AchievementsViewComposable(this, 0))
    }

    /**
     * This is a getter, so each read builds a fresh VStack; it has 18 points of horizontal and top
     * inset but none at the bottom.
     */
    private val landscapeAchievementsSidebar: View
        get() {
            return VStack(spacing = 14.0, content = AchievementsViewLambda(this, 3) as () -> View)
            .padding(Edge.Set.horizontal, 18.0)
            .padding(Edge.Set.top, 18.0)
        }

    /**
     * The footer height comes from the caller, while usesCompactChrome is captured in the
     * AchievementsViewToggle closure rather than passed to the footer.
     */
    private fun landscapeAchievementsFooter(height: Double, usesCompactChrome: Boolean): View {
        return OriginalBlitzNavigationFooter(height, AchievementsViewToggle(this, usesCompactChrome, 0) as () -> View)
    }

    companion object {
        // The screen's composable bodies, as AchievementsViewComposable calls them (matched by place:
        // the names say nothing of the bodies).
        @JvmStatic
        fun listContent(view: AchievementsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // One row per catalog group, in catalog order; an empty groups list yields no rows and
            // no placeholder.
            ForEach(AchievementCatalog.groups) { group -> AchievementsViewCallback(view, 0).invoke(group) as View }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun headerContent(view: AchievementsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The clear 106-point and 74-point blocks keep the scroll view's content out of the
            // top 106 and bottom 74 points.
            Color.clear.frame(height = 106.0).Compose(composectx)
            ScrollView(content = AchievementsViewLambda(view, 9) as () -> View)
            .padding(Edge.Set.horizontal, 10.0)
            .padding(Edge.Set.bottom, 8.0)
            .Compose(composectx)
            Color.clear.frame(height = 74.0).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun titleContent(view: AchievementsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The earned star asset is scaled to fit a 34 by 34 box whatever its own size.
            OriginalAchievementAsset("OriginalAchievementStar1Earned").scaledToFit().frame(width = 34.0, height = 34.0).Compose(composectx)
            // With one line and a 0.58 minimum scale, a long count shrinks instead of wrapping.
            Text(AchievementsViewLambda(view, 5).invoke() as LocalizedStringKey)
            .font(Font.agencyBold(20.0))
            .foregroundStyle(Color.white)
            .lineLimit(1)
            .minimumScaleFactor(0.58)
            .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun progressContent(view: AchievementsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The zero-minimum spacer takes any leftover space along its container's axis, pushing
            // the count and divider to the start.
            HStack(spacing = 8.0, content = AchievementsViewLambda(view, 4) as () -> View).Compose(composectx)
            OriginalBlitzStandardDividerBar().Compose(composectx)
            Spacer(0.0).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun rowContent(view: AchievementsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Identical to iconContent: both compose the same achievementRows view.
            view.achievementRows().Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun iconContent(view: AchievementsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            view.achievementRows().Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun rewardContent(view: AchievementsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Two flexible columns share the width with 8 points of spacing after each column, and
            // the grid's rows are 4 points apart.
            LazyVGrid(columns = arrayOf(GridItem(GridItem.Size.flexible(), spacing = 8.0), GridItem(GridItem.Size.flexible(), spacing = 8.0)), spacing = 4.0, content = AchievementsViewLambda(view, 7) as () -> View)
            .padding(Edge.Set.vertical, 8.0)
            .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun backgroundContent(view: AchievementsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // ignoresSafeArea applies to the background only; the BlitzSizeReader after it is not
            // extended, so the proxy it passes on measures the space the screen is offered.
            OriginalBlitzUINavigationBackground().ignoresSafeArea().Compose(composectx)
            BlitzSizeReader { proxy -> AchievementsViewCallback(view, 1).invoke(proxy) as View }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun toolbarContent(view: AchievementsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            VStack(spacing = 4.0, content = AchievementsViewLambda(view, 10) as () -> View)
            .padding(Edge.Set.vertical, 6.0)
            .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun footerContent(view: AchievementsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // onAppear is attached to the outer ZStack, so it runs when the screen appears rather
            // than per row; the identifier lets UI tests find the screen.
            ZStack(content = AchievementsViewLambda(view, 2) as () -> View)
            .onAppear(AchievementsViewLambda(view, 1) as () -> Unit)
            .accessibilityIdentifier("achievements-screen")
            .Compose(composectx)
            return ComposeResult.ok
        }

        // The screen's lambdas over itself alone, under the names AchievementsViewLambda calls.

        /** BACK: the back sound, then onBack. */
        @JvmStatic @JvmName("closeAction")
        internal fun closeAction(view: AchievementsView): Unit? {
            // The sound is requested before onBack hands control to the caller, while this screen
            // is still shown.
            MenuSoundManager.shared.playBackButton()
            view.onBack()
            return Unit
        }

        /** Each time the screen appears it reconciles the manager with the current save. */
        @JvmStatic @JvmName("refreshAction")
        internal fun refreshAction(view: AchievementsView): Unit? {
            view.achievements.reconcileCurrentSave()
            return Unit
        }

        /** The background and the screen laid out for its size. */
        @JvmStatic @JvmName("toggleFilterAction")
        internal fun toggleFilterAction(view: AchievementsView): View = ComposeBuilder(AchievementsViewComposable(view, 7))

        /** The landscape sidebar: the completed count, a divider, then space. */
        @JvmStatic @JvmName("showDetailsAction")
        internal fun showDetailsAction(view: AchievementsView): View = ComposeBuilder(AchievementsViewComposable(view, 3))

        @JvmStatic @JvmName("hideDetailsAction")
        internal fun hideDetailsAction(view: AchievementsView): View = ComposeBuilder(AchievementsViewComposable(view, 2))

        /** "<completed> / <total> COMPLETE", for example "12 / 40 COMPLETE". */
        @JvmStatic @JvmName("claimRewardAction")
        internal fun claimRewardAction(view: AchievementsView): LocalizedStringKey {
            // The two zeros are only capacity hints for literal length and interpolation count.
            // The counts are appended as interpolations, so they are arguments of the key rather
            // than part of its literal text.
            val str = LocalizedStringKey.StringInterpolation(0, 0)
            str.appendInterpolation(view.achievements.completedCount)
            str.appendLiteral(" / ")
            str.appendInterpolation(view.achievements.totalCount)
            str.appendLiteral(" COMPLETE")
            return LocalizedStringKey(str)
        }

        /** Landscape: the two-column grid of rows. */
        @JvmStatic @JvmName("shareAction")
        internal fun shareAction(view: AchievementsView): View = ComposeBuilder(AchievementsViewComposable(view, 6))

        @JvmStatic @JvmName("scrollToTopAction")
        internal fun scrollToTopAction(view: AchievementsView): View = ComposeBuilder(AchievementsViewComposable(view, 5))

        /** Portrait: room for the chrome above, the scrolling rows, and room for the footer below. */
        @JvmStatic @JvmName("openCategoryAction")
        internal fun openCategoryAction(view: AchievementsView): View = ComposeBuilder(AchievementsViewComposable(view, 1))

        @JvmStatic @JvmName("resetFilterAction")
        internal fun resetFilterAction(view: AchievementsView): View = ComposeBuilder(AchievementsViewComposable(view, 8))

        @JvmStatic @JvmName("loadMoreAction")
        internal fun loadMoreAction(view: AchievementsView): View = ComposeBuilder(AchievementsViewComposable(view, 4))

        // The landscape footer's content builders, as AchievementsViewToggle calls them.

        /** The footer's content: the back button's row. */
        @JvmStatic @JvmName("onToggleChanged")
        internal fun onToggleChanged(view: AchievementsView, usesCompactChrome: Boolean): View {
            // The 18-point horizontal inset matches the one the sidebar uses.
            return ComposeBuilder { composectx: ComposeContext ->
                HStack(content = AchievementsViewToggle(view, usesCompactChrome, 1) as () -> View)
                .padding(Edge.Set.horizontal, 18.0)
                .Compose(composectx)
                ComposeResult.ok
            }
        }

        /** The row: the back button at the leading edge. */
        @JvmStatic @JvmName("onToggleConfirmed")
        internal fun onToggleConfirmed(view: AchievementsView, usesCompactChrome: Boolean): View {
            return ComposeBuilder { composectx: ComposeContext ->
                Button(action = { AchievementsViewLambda(view, 0).invoke() }, label = BooleanDispatchThunk(11, usesCompactChrome) as () -> View).Compose(composectx)
                Spacer(0.0).Compose(composectx)
                ComposeResult.ok
            }
        }

        @JvmStatic
        fun groupRowBuilder(view: AchievementsView, group: AchievementGroup): View {
            // changed is passed as 0, and groupSectionContent never reads it.
            return ComposeBuilder { composectx: ComposeContext -> groupSectionContent(group, view, composectx, currentComposer, 0) }
        }

        @JvmStatic
        fun groupSectionContent(group: AchievementGroup, view: AchievementsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Every group row gets the same manager instance the view holds, so completion state
            // is read from one source.
            AchievementGroupRow(group, view.achievements).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun responsiveLayoutBuilder(view: AchievementsView, proxy: BlitzSizeProxy): View = ComposeBuilder(AchievementsViewComposeDispatch(view, proxy))

        /** The screen in the space it is given: landscape splits the rows from a sidebar, portrait lays its chrome over them. */
        @JvmStatic
        fun achievementHeader(view: AchievementsView, proxy: BlitzSizeProxy, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Both flags are derived from the same size, and the compact flag is only used in the
            // landscape branch.
            val isLandscape = OriginalBlitzResponsiveLayout.isLandscape(proxy.size)
            val usesCompactChrome = OriginalBlitzResponsiveLayout.usesCompactLandscapeChrome(proxy.size)
            if (isLandscape) {
                VStack(spacing = 0.0, content = MixedFieldsThunk(view, usesCompactChrome, proxy, 2) as () -> View).Compose(composectx)
            } else {
                VStack(spacing = 0.0, content = AchievementsViewLambda(view, 8) as () -> View).Compose(composectx)
                // The chrome receives onBack itself rather than going through closeAction and its
                // back sound.
                AchievementsRemasterChrome(view.achievements.completedCount, view.achievements.totalCount, view.onBack).Compose(composectx)
            }
            return ComposeResult.ok
        }

        // The landscape column and the footer's button label, under the names that the dispatchers
        // over several classes give their lambdas.
        @JvmStatic
        fun sizedAchievementsContent(usesCompactChrome: Boolean, view: AchievementsView, proxy: BlitzSizeProxy): View {
            return ComposeBuilder(BlitzSizeProxyContent(usesCompactChrome, view, proxy, 1))
        }

        /** Landscape: the title, the rows beside the sidebar, and the footer. */
        @JvmStatic
        fun achievementsContent(usesCompactChrome: Boolean, view: AchievementsView, proxy: BlitzSizeProxy, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Compact chrome gets the fixed compact header height; the large header variant gets
            // no explicit height.
            if (usesCompactChrome) {
                OriginalBlitzUINavigationCompactLandscapeTitleChrome("ACHIEVEMENTS", height = OriginalBlitzResponsiveLayout.compactLandscapeHeaderHeight).Compose(composectx)
            } else {
                OriginalBlitzUINavigationTitleChrome("ACHIEVEMENTS", OriginalBlitzUINavigationHeaderVariant.large).Compose(composectx)
            }
            // maxHeight infinity lets the rows and sidebar take all the height the parent offers
            // between the title and the footer.
            HStack(spacing = 0.0) { -> bodyBuilder(view, proxy) }
            .frame(maxHeight = Double.infinity)
            .Compose(composectx)
            // The footer height is derived from the screen size with 74 as the second argument,
            // the same 74 points the portrait body reserves at its bottom.
            view.landscapeAchievementsFooter(height = OriginalBlitzResponsiveLayout.landscapeFooterHeight(proxy.size, 74.0), usesCompactChrome = usesCompactChrome).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun bodyBuilder(view: AchievementsView, proxy: BlitzSizeProxy): View = ComposeBuilder(AchievementsViewComposeDispatch(proxy, view))

        @JvmStatic
        fun achievementsState(usesCompactChrome: Boolean): View {
            // The three-argument builder lambda calls the four-parameter achievementsContent
            // overload, which draws the BACK label, not the six-parameter landscape body of the
            // same name.
            return ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> achievementsContent(usesCompactChrome, composectx, composer, changed) }
        }

        @JvmStatic
        fun achievementsContent(usesCompactChrome: Boolean, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Compact chrome shrinks the label box from 150 by 48 to 112 by 44. Unlike the other
            // bodies, this one returns Compose's own result instead of ComposeResult.ok.
            return Text(LocalizedStringKey("BACK"))
                .font(Font.agencyBold(20.0))
                .foregroundStyle(Color.black)
                .frame(width = if (usesCompactChrome) 112.0 else 150.0, height = if (usesCompactChrome) 44.0 else 48.0)
                .Compose(composectx)
        }

        /** Landscape: the rows in two columns beside the sidebar. */
        @JvmStatic
        fun achievementGrid(view: AchievementsView, proxy: BlitzSizeProxy, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // maxWidth infinity gives the grid all the width that the fixed-width sidebar leaves.
            ScrollView(content = AchievementsViewLambda(view, 6) as () -> View)
            .padding(Edge.Set.horizontal, 10.0)
            .frame(maxWidth = Double.infinity)
            .Compose(composectx)
            OriginalBlitzLandscapeSplitDivider().Compose(composectx)
            // Sidebar takes 30% of the width, clamped between 270 and 350.
            view.landscapeAchievementsSidebar
                .frame(width = min(350.0, max(270.0, proxy.size.width * 0.3)))
                .Compose(composectx)
            return ComposeResult.ok
        }
    }
}
