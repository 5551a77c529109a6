package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Button
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.HStack
import skip.ui.Text
import skip.ui.View

/** Replay transport: back to the start, five seconds back, play or pause, five seconds on, and on to the end. */
internal class MatchReplayTransportButtons(internal val isPlaying: Boolean, internal val positionMilliseconds: Long, internal val durationMilliseconds: Long, internal val onPlayPause: () -> Unit, internal val onSeek: (Long) -> Unit): View {
    override fun body(): View {
        return HStack(spacing = 10.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                for (part in 0..4) {
                    ComposeBuilder(DeferredTransportButtonsCall(this, part)).Compose(composectx)
                }
                ComposeResult.ok
            }
        }
    }

    companion object {
        private val stepMilliseconds = 5_000L

        private fun button(composectx: ComposeContext, identifier: String, action: () -> Any?, label: () -> View): ComposeResult {
            Button(action = action, label = { label().frame(width = 36.0, height = 36.0) }).accessibilityIdentifier(identifier).Compose(composectx)
            return ComposeResult.ok
        }

        private fun glyph(text: String): View = Text(verbatim = text).font(Font.agencyBold(16.0)).foregroundStyle(skip.ui.Color.white)

        @JvmStatic
        fun composeRewindButton(buttons: MatchReplayTransportButtons, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult =
            button(composectx, "matchReplayRestart", MatchReplayTransportThunk(buttons, 3)) { glyph("|<") }

        @JvmStatic
        fun composeStepBackButton(buttons: MatchReplayTransportButtons, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult =
            button(composectx, "matchReplayBack", MatchReplayTransportThunk(buttons, 2)) { glyph("-5") }

        @JvmStatic
        fun composePlayPauseButton(buttons: MatchReplayTransportButtons, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult =
            button(composectx, "matchReplayPlayPause", MatchReplayTransportThunk(buttons, 0)) { if (buttons.isPlaying) OriginalBlitzReplayPauseIcon() else OriginalBlitzReplayPlayIcon() }

        @JvmStatic
        fun composeStepForwardButton(buttons: MatchReplayTransportButtons, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult =
            button(composectx, "matchReplayForward", MatchReplayTransportThunk(buttons, 1)) { glyph("+5") }

        @JvmStatic
        fun composeFastForwardButton(buttons: MatchReplayTransportButtons, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult =
            button(composectx, "matchReplayEnd", { buttons.onSeek(buttons.durationMilliseconds) }) { OriginalBlitzReplayForwardIcon() }

        @JvmStatic
        fun playPauseAction(buttons: MatchReplayTransportButtons): Unit? = buttons.onPlayPause()

        @JvmStatic
        fun forwardAction(buttons: MatchReplayTransportButtons): Unit? = buttons.onSeek(minOf(buttons.durationMilliseconds, buttons.positionMilliseconds + stepMilliseconds))

        @JvmStatic
        fun backAction(buttons: MatchReplayTransportButtons): Unit? = buttons.onSeek(maxOf(0L, buttons.positionMilliseconds - stepMilliseconds))

        @JvmStatic
        fun restartAction(buttons: MatchReplayTransportButtons): Unit? = buttons.onSeek(0L)
    }
}
