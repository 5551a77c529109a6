/*
 * Draws a button labelled EXIT REPLAY that runs the caller's action when tapped. body hands
 * composition to the companion's button function, which takes its label from y4's builder; that
 * builder renders the styled text in label.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.Text
import skip.ui.View

/** Leaves replay playback. */
internal class MatchReplayExitButton(internal val action: () -> Unit): View {
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext -> button(this, composectx) }
    }

    companion object {
        private fun label(composectx: ComposeContext): ComposeResult {
            Text(verbatim = "EXIT REPLAY").font(Font.agencyBold(20.0)).foregroundStyle(Color.black)
                .padding(10.0).background(OriginalBlitzStandardButtonBackground()).Compose(composectx)
            return ComposeResult.ok
        }

        private fun button(view: MatchReplayExitButton, composectx: ComposeContext): ComposeResult {
            // The accessibility identifier gives this button a stable name for lookup.
            Button(action = view.action, label = { y4() })
                .accessibilityIdentifier("matchReplayExit").Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * The two composeContent overloads differ only in their parameters. This overload renders
         * just the label; the one below renders the whole button for a given view.
         */
        @JvmStatic
        fun composeContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = label(composectx)

        /** EXIT REPLAY's label. */
        @JvmStatic
        fun y4(): View = ComposeBuilder { composectx: ComposeContext -> label(composectx) }

        @JvmStatic
        fun composeContent(view: MatchReplayExitButton, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = button(view, composectx)
    }
}
