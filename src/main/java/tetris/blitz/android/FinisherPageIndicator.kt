package tetris.blitz.android

import skip.ui.Binding
import skip.ui.Button
import skip.ui.Circle
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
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

    override fun body(): View {
        return HStack(spacing = 8.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                for (index in 0 until pageCount) {
                    Button(action = {
                        if (selection != index) {
                            withOriginalBlitzInstantStateChange { selection = index }
                            MenuSoundManager.shared.playScroll()
                        }
                    }, label = {
                        Circle().fill(if (index == selection) Color.white else Color.white.opacity(0.3)).frame(width = dotSize, height = dotSize)
                    }).accessibilityLabel("Page ${index + 1}").Compose(composectx)
                }
                ComposeResult.ok
            }
        }
    }

    companion object {
        internal val dotSize = 9.0
    }
}
