package tetris.blitz.android

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import skip.ui.Binding
import skip.ui.Button
import skip.ui.Circle
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.View

/** A dot per chooser page, the shown page's lit; tapping a dot turns to its page. */
internal class FinisherPageIndicator(internal val pageCount: Int, selection: Binding<Int>) : View {
    internal var selection: Int
        get() = _selection.wrappedValue
        set(newValue) {
            _selection.wrappedValue = newValue
        }
    internal val _selection: Binding<Int> = selection

    override fun body(): View = pageIndicatorContent(this, dotSize, dotSpacing)

    companion object {
        internal val dotSize = 9.0
        internal val dotSpacing = 8.0

        /** The row of dots, [dotSize] wide each and [spacing] apart. */
        @JvmStatic
        fun pageIndicatorContent(indicator: FinisherPageIndicator, dotSize: Double, spacing: Double): View {
            return HStack(spacing = spacing) { -> ComposeBuilder(OverlayViewLambda(indicator, dotSize, spacing, 6)) }
        }

        @JvmStatic
        fun composePageDots(indicator: FinisherPageIndicator, dotSize: Double, spacing: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ForEach(0 until indicator.pageCount, id = BlitzStaticDispatchFunction(23) as (Int) -> Any?) { index -> pageDotView(indicator, dotSize, spacing, index) }.Compose(context)
            return ComposeResult.ok
        }

        /** A dot is identified by its page's index. */
        @JvmStatic
        fun pageDot(index: Int): Any = index

        @JvmStatic
        fun pageDotView(indicator: FinisherPageIndicator, dotSize: Double, spacing: Double, index: Int): View {
            return ComposeBuilder { context -> composePageDot(indicator, index, dotSize, spacing, context, currentComposer, 0) }
        }

        /** One dot: lit when its page shows; a tap turns to its page. */
        @JvmStatic
        fun composePageDot(indicator: FinisherPageIndicator, index: Int, dotSize: Double, spacing: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Button(action = { selectPageAction(indicator, index) }, label = {
                Circle().fill(if (index == indicator.selection) Color.white else Color.white.opacity(0.3)).frame(width = dotSize, height = dotSize)
            }).accessibilityLabel(selectPage(index)).Compose(context)
            return ComposeResult.ok
        }

        /** The label a dot reads out: the page it turns to. */
        @JvmStatic
        fun selectPage(index: Int): String = "Page ${index + 1}"

        /** Turns to the dot's page, with the scroll sound, unless it already shows. */
        @JvmStatic
        fun selectPageAction(indicator: FinisherPageIndicator, index: Int): Unit? {
            if (indicator.selection != index) {
                withOriginalBlitzInstantStateChange { indicator.selection = index }
                MenuSoundManager.shared.playScroll()
            }
            return Unit
        }
    }
}
