package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.VStack
import skip.ui.View

/** The transport buttons over the timeline of a replay being watched. */
internal class MatchReplayPlaybackControls(internal val buttons: MatchReplayTransportButtons, internal val progressBar: MatchReplayScrubber): View {
    override fun body(): View {
        return VStack(spacing = 8.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(MatchReplayControlsFunction(this, 0)).Compose(composectx)
                ComposeBuilder(MatchReplayControlsFunction(this, 1)).Compose(composectx)
                ComposeResult.ok
            }
        }
    }

    companion object {
        @JvmStatic
        fun playbackControlsContent(controls: MatchReplayPlaybackControls): View = controls.body()

        @JvmStatic
        fun playbackButtons(controls: MatchReplayPlaybackControls, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            controls.buttons.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun playbackProgressBar(controls: MatchReplayPlaybackControls, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            controls.progressBar.Compose(composectx)
            return ComposeResult.ok
        }
    }
}
