/*
 * Shows a paged alert for picking a finisher: one page per selectable finisher, plus a final page
 * for choosing none. The visible page index lives in Compose-saved state. Horizontal swipes and
 * the page indicator both move that index. Each finisher page is filled from the consumable
 * manager's unlock, quantity and price data and the player's gold. Choosing on any page reports
 * the finisher, or null, through onSelect.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.lib.abs
import skip.ui.Bindable
import skip.ui.Binding
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Color
import skip.ui.DragGesture
import skip.ui.Group
import skip.ui.Renderable
import skip.ui.State
import skip.ui.VStack
import skip.ui.View
import skip.ui.linvokeComposable

/**
 * Pages 0 up to count minus 1 hold the sorted finishers, and page count is the "no finisher" page,
 * so there are count plus 1 pages in all.
 */
internal class FinisherChooserAlert(
    internal val selectedFinisher: FinisherType?,
    consumableManager: ConsumableManager,
    internal val gold: Int,
    internal val usesRetroAssets: Boolean = false,
    internal val onSelect: (FinisherType?) -> Unit,
    internal val onClose: () -> Unit,
) : View {
    internal var consumableManager: ConsumableManager
        get() = _consumableManager.wrappedValue
        set(newValue) = run { _consumableManager.wrappedValue = newValue }
    internal var _consumableManager: Bindable<ConsumableManager> = Bindable(consumableManager)

    private var visiblePageIndex: Int
        get() = _visiblePageIndex.wrappedValue
        set(newValue) = run { _visiblePageIndex.wrappedValue = newValue }
    // Starts on the selected finisher's page, or on the "no finisher" page.
    private var _visiblePageIndex: State<Int> = State(selectedPageIndex)

    private val visibleFinisher: FinisherType?
        get() {
            // An index past the finisher list means the "no finisher" page, so a null result here
            // makes the body render noFinisherPage.
            if (!finisherChoices.indices.contains(visiblePageIndex)) return null
            return finisherChoices[visiblePageIndex]
        }

    @Suppress("UNCHECKED_CAST")
    private val noFinisherPage: View
        get() = NoFinisherChooserPage(selectedFinisher == null, onPrevious = { turnToPage(noFinisherPageIndex - 1) }, onClose = onClose, onReset = { turnToPage(selectedPageIndex) }, onSelect = FinisherChooserThunk(this, 0) as () -> Unit)

    private fun chooserPage(finisher: FinisherType): View {
        // The finisher counts as affordable when gold equals the price exactly, because the check
        // is gold >= price.
        return FinisherChooserPage(
            finisher,
            usesRetroAssets,
            isSelected(finisher),
            consumableManager.isUnlocked(finisher),
            consumableManager.unlockLevel(finisher),
            consumableManager.isAlwaysAvailable(finisher),
            consumableManager.getQuantity(finisher),
            consumableManager.price(finisher),
            gold >= consumableManager.price(finisher),
            onPrevious = if (visiblePageIndex > 0) ({ turnToPage(visiblePageIndex - 1) }) else null,
            onNext = { turnToPage(visiblePageIndex + 1) },
            onClose = onClose,
            onReset = { turnToPage(selectedPageIndex) },
            onSelect = IndexedThunk(6, this, finisher) as () -> Unit
        )
    }

    /** The selected finisher's page, or the "no finisher" page. */
    private val selectedPageIndex: Int
        get() = selectedFinisher?.let { finisherChoices.firstIndex(of = it) } ?: noFinisherPageIndex

    /** Turns to a page that exists and is not the one shown, with the scroll sound. */
    private fun turnToPage(index: Int) {
        if (index < 0 || index >= pageCount || index == visiblePageIndex) return
        withOriginalBlitzInstantStateChange { setVisiblePageIndexFromSwipe(this, index) }
        MenuSoundManager.shared.playScroll()
    }

    private fun handleAndroidPageSwipe(horizontalTranslation: Double, verticalTranslation: Double) {
        val absHorizontalTranslation = abs(horizontalTranslation)
        // A swipe is ignored unless it moves at least 36 points sideways and further sideways than
        // up or down. For example, -50 wide and 10 high passes. Short drags still fire onEnded,
        // because the gesture's own minimum distance is only 24.
        if (absHorizontalTranslation < 36.0 || absHorizontalTranslation <= abs(verticalTranslation)) return
        // A leftward drag (negative width) moves to the next page and a rightward drag moves to
        // the previous one.
        val nextPageIndex = if (horizontalTranslation < 0.0) visiblePageIndex + 1 else visiblePageIndex - 1
        // There is no wrap-around. Swiping left on the last ("no finisher") page gives pageCount,
        // which is rejected, so no sound plays.
        if (nextPageIndex < 0 || nextPageIndex >= pageCount) return
        turnToPage(nextPageIndex)
    }

    private fun isSelected(finisher: FinisherType): Boolean {
        return selectedFinisher == finisher
    }

    @Composable override fun Evaluate(context: ComposeContext, options: Int): List<Renderable> {
        // The saveable holds the State object itself, so the page index survives recomposition and
        // saved-state restore instead of being reset by the constructor.
        val rememberedVisiblePageIndex by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Int>, Any>, init = FinisherChooserThunk(this, 5) as () -> MutableState<State<Int>>)
        // The remembered State replaces the freshly built one before body runs, so the body and
        // the swipe handler read and write the persisted index.
        _visiblePageIndex = rememberedVisiblePageIndex
        return super.Evaluate(context = context, options = options)
    }

    /**
     * The alert tint follows the visible finisher's color and falls back to white on the "no
     * finisher" page.
     */
    @Suppress("UNCHECKED_CAST")
    override fun body(): View {
        return ComposeBuilder(FinisherChooserAlertRenderer(this, 0))
    }

    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun onNoFinisherSelected(alert: FinisherChooserAlert): Unit? {
            alert.onSelect(null)
            return Unit
        }

        /** The alert, tinted by the visible finisher. */
        @JvmStatic
        fun composeFirstContent(alert: FinisherChooserAlert, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            BlitzAlert("CHOOSE FINISHER", alert.visibleFinisher?.color ?: Color.white, 440.0, alert.onClose, content = FinisherChooserThunk(alert, 3) as () -> View).Compose(context)
            return ComposeResult.ok
        }

        /** The alert's content: the pager over the page dots. */
        @JvmStatic
        fun alertBuilder(alert: FinisherChooserAlert): View = ComposeBuilder(FinisherChooserAlertRenderer(alert, 1))

        @JvmStatic
        fun composeSecondContent(alert: FinisherChooserAlert, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            VStack(spacing = 8.0, content = FinisherChooserThunk(alert, 1) as () -> View).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun bodyBuilder(alert: FinisherChooserAlert): View = ComposeBuilder(FinisherChooserAlertRenderer(alert, 2))

        @JvmStatic
        fun composeThirdContent(alert: FinisherChooserAlert, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Group(FinisherChooserThunk(alert, 4) as () -> View)
            .frame(height = 356.0)
            .gesture(DragGesture(minimumDistance = 24.0).onEnded(FinisherChooserHandler(alert, 0) as (DragGesture.Value) -> Unit))
            .Compose(context)
            FinisherPageIndicator(
                pageCount,
                Binding(FinisherChooserThunk(alert, 2) as () -> Int, FinisherChooserHandler(alert, 1) as (Int) -> Unit)
            ).Compose(context)
            return ComposeResult.ok
        }

        /** The visible page: a finisher's, or the "no finisher" page. */
        @JvmStatic
        fun pagerBuilder(alert: FinisherChooserAlert): View = ComposeBuilder(FinisherChooserAlertRenderer(alert, 3))

        @JvmStatic
        fun composeFourthContent(alert: FinisherChooserAlert, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            linvokeComposable {
                alert.visibleFinisher?.let { finisher ->
                    alert.chooserPage(finisher).Compose(context = context)
                } ?: alert.noFinisherPage.Compose(context = context)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun readVisiblePageIndex(alert: FinisherChooserAlert): Int = alert._visiblePageIndex.wrappedValue

        @JvmStatic
        fun `mainContent$lambda$4$lambda$3$lambda$2`(alert: FinisherChooserAlert, index: Int): Unit? {
            alert._visiblePageIndex.wrappedValue = index
            return Unit
        }

        @JvmStatic
        fun `swipeGesture$lambda$19`(alert: FinisherChooserAlert, value: DragGesture.Value): Unit? {
            alert.handleAndroidPageSwipe(value.translation.width, value.translation.height)
            return Unit
        }

        @JvmStatic
        fun visiblePageIndexState(alert: FinisherChooserAlert): MutableState<State<Int>> = mutableStateOf(alert._visiblePageIndex)

        // Ordered by unlock level, then by display name.
        private val finisherChoices = FinisherType.selectableCases.sorted { lhs, rhs -> compareFinishers(lhs, rhs) }

        @JvmStatic
        fun compareFinishers(lhs: FinisherType, rhs: FinisherType): Boolean {
            val lhsLevel = OriginalBlitzEconomy.unlock(lhs)?.level ?: Int.MAX_VALUE
            // A finisher with no unlock entry gets level Int.MAX_VALUE, so it sorts after every
            // finisher that has a level.
            val rhsLevel = OriginalBlitzEconomy.unlock(rhs)?.level ?: Int.MAX_VALUE
            return if (lhsLevel == rhsLevel) lhs.displayName < rhs.displayName else lhsLevel < rhsLevel
        }

        @JvmStatic
        fun selectFinisher(alert: FinisherChooserAlert, finisher: FinisherType): Unit? {
            alert.onSelect(finisher)
            return Unit
        }

        @JvmStatic
        fun setVisiblePageIndexFromSwipe(alert: FinisherChooserAlert, index: Int): Unit? {
            alert.visiblePageIndex = index
            return Unit
        }
        private val noFinisherPageIndex: Int
            get() = finisherChoices.count
        /**
         * This counts one more page than there are finishers because of the trailing "no finisher"
         * page.
         */
        private val pageCount: Int
            get() = finisherChoices.count + 1
    }
}
