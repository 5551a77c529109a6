package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.ui.Binding
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.Renderable
import skip.ui.State
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

/**
 * Plays a recorded match: a GameView plays the replay back through its own round (the replay's seed,
 * configuration and commands), while the player pauses, seeks and changes the speed here.
 */
internal class MatchReplayPlaybackSessionView(internal val replay: MatchReplay, internal val isPresented: Binding<Boolean>, internal val onExit: () -> Unit): View {
    // Made once, when the view is first composed, and remembered from then on.
    private lateinit var _gameView: State<GameView>
    /** The round that plays the replay back. */
    internal val gameView: GameView
        get() = _gameView.wrappedValue

    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext -> content(this, composectx) }
    }

    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        val rememberedGameView by rememberSaveable(stateSaver = context.stateSaver as Saver<State<GameView>, Any>) { mutableStateOf(State(GameView(matchReplay = replay, onExitMatchReplayPlayback = { exit() }))) }
        _gameView = rememberedGameView
        return super.Evaluate(context, options)
    }

    /** Ends the session once, however often the exit is pressed. */
    private fun exit() {
        if (isPresented.wrappedValue) onExit()
    }

    companion object {
        private fun content(view: MatchReplayPlaybackSessionView, composectx: ComposeContext): ComposeResult {
            ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(MatchReplayContent(view, 0)).Compose(composectx)
                    ComposeBuilder(MatchReplayContent(view, 1)).Compose(composectx)
                    ComposeResult.ok
                }
            }
            .accessibilityIdentifier("matchReplayPlayback")
            .Compose(composectx)
            return ComposeResult.ok
        }

        /** The backdrop. */
        @JvmStatic
        fun composeFirstContent(view: MatchReplayPlaybackSessionView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            backgroundView(view).Compose(composectx)
            return ComposeResult.ok
        }

        /** Title, score, board, status, time, timeline, controls and the exit, top to bottom. */
        @JvmStatic
        fun composeSecondContent(view: MatchReplayPlaybackSessionView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            VStack(spacing = 10.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    titleView(view).Compose(composectx)
                    scoreView(view).Compose(composectx)
                    boardView(view).Compose(composectx)
                    statusView(view).Compose(composectx)
                    progressView(view).Compose(composectx)
                    controlsView(view).Compose(composectx)
                    speedView(view).Compose(composectx)
                    footerView(view).Compose(composectx)
                    ComposeResult.ok
                }
            }.padding(16.0).Compose(composectx)
            return ComposeResult.ok
        }

        private fun label(text: String, size: Double, color: Color = Color.white): View {
            return Text(verbatim = text).font(Font.agencyBold(size)).foregroundStyle(color).lineLimit(1).minimumScaleFactor(0.6)
        }

        /** "m:ss" of a time in milliseconds. */
        internal fun clockText(milliseconds: Long): String {
            val seconds = maxOf(0L, milliseconds) / 1000L
            return "${seconds / 60}:${(seconds % 60).toString().padStart(2, '0')}"
        }

        @JvmStatic
        fun backgroundView(view: MatchReplayPlaybackSessionView): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> playbackContent(composectx, composer, changed) }

        /** The playback's black backdrop, as ComposeScreenDispatcher calls it. */
        @JvmStatic
        fun playbackContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Color.black.ignoresSafeArea().Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun titleView(view: MatchReplayPlaybackSessionView): View = label("${view.replay.gameMode.replayDisplayName} REPLAY", 26.0)

        @JvmStatic
        fun scoreView(view: MatchReplayPlaybackSessionView): View {
            val state = view.gameView.gameState
            return label("SCORE ${state.score}   LINES ${state.linesCleared}", 20.0, Color.yellow).accessibilityIdentifier("matchReplayScore")
        }

        @JvmStatic
        fun boardView(view: MatchReplayPlaybackSessionView): View {
            // Watching only: the round's controls take no taps.
            return view.gameView
        }

        @JvmStatic
        fun statusView(view: MatchReplayPlaybackSessionView): View {
            val playback = view.gameView.matchReplayPlayback!!
            val status = if (!playback.isFinished) (if (playback.isPlaying) "PLAYING" else "PAUSED") else if (playback.terminalValidationFailure == null) "FINISHED  FINAL SCORE ${view.replay.finalScore}" else "FINISHED  DOES NOT MATCH THE RECORDING"
            return label(status, 16.0, Color.white.opacity(0.8)).accessibilityIdentifier("matchReplayStatus")
        }

        @JvmStatic
        fun progressView(view: MatchReplayPlaybackSessionView): View {
            return label("${clockText(view.gameView.matchReplayPlayback!!.positionMilliseconds)} / ${clockText(view.replay.durationMilliseconds)}", 14.0, Color.white.opacity(0.7))
        }

        @JvmStatic
        fun timelineView(view: MatchReplayPlaybackSessionView): MatchReplayScrubber {
            val seek = RequestMatchReplaySeekAction(view.gameView)
            return MatchReplayScrubber(positionMilliseconds = view.gameView.matchReplayPlayback!!.positionMilliseconds, durationMilliseconds = view.replay.durationMilliseconds, onSeek = { seek(it, false) }, gameView = view.gameView)
        }

        @JvmStatic
        fun controlsView(view: MatchReplayPlaybackSessionView): View = MatchReplayPlaybackControls(buttons = transportView(view), progressBar = timelineView(view))

        private fun transportView(view: MatchReplayPlaybackSessionView): MatchReplayTransportButtons {
            val gameView = view.gameView
            val playback = gameView.matchReplayPlayback!!
            val seek = RequestMatchReplaySeekAction(gameView)
            return MatchReplayTransportButtons(isPlaying = playback.isPlaying, positionMilliseconds = playback.positionMilliseconds, durationMilliseconds = view.replay.durationMilliseconds, onPlayPause = { onToggleChanged(view, gameView.matchReplayPlayback?.isPlaying != true) }, onSeek = { seek(it, false) })
        }

        /** Play/pause: the playback runs when [playing] and stands still otherwise. */
        @JvmStatic
        fun onToggleChanged(view: MatchReplayPlaybackSessionView, playing: Boolean): Unit? {
            if (view.gameView.matchReplayPlayback?.isPlaying != playing) view.gameView.toggleMatchReplayPlayback()
            return Unit
        }

        @JvmStatic
        fun speedView(view: MatchReplayPlaybackSessionView): View {
            val gameView = view.gameView
            return Button(action = ToggleMatchReplayPlaybackRateAction(gameView), label = { label("${gameView.matchReplayPlayback!!.rateMultiplier}X", 18.0).padding(8.0).background(OriginalBlitzStandardButtonBackground()) }).accessibilityIdentifier("matchReplaySpeed")
        }

        @JvmStatic
        fun footerView(view: MatchReplayPlaybackSessionView): View = MatchReplayExitButton(ExitMatchReplayPlaybackAction(view.gameView))
    }
}
