package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.foundation.Timer
import skip.lib.Array
import skip.model.Observable
import skip.model.Observed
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
 * Plays a recorded match: a round built from the replay's seed and configuration is fed the
 * replay's commands at their active times, while the player pauses, seeks and changes the speed.
 */
internal class MatchReplayPlaybackSessionView(internal val replay: MatchReplay, internal val isPresented: Binding<Boolean>, internal val onExit: () -> Unit): View {
    // Made once, when the view is first composed, and remembered from then on.
    private lateinit var _session: State<Session>
    private val session: Session
        get() = _session.wrappedValue

    /** The playback: the round, how far into the replay it is, and the clock that moves it. */
    internal class Session(internal val replay: MatchReplay): Observable {
        private val events: Array<MatchReplayEvent> = replay.events
        private var nextEventIndex = 0
        private var timer: Timer? = null
        private var lastTickMilliseconds = 0L

        internal var gameState: GameState
            get() = _gameState.wrappedValue
            private set(newValue) {
                _gameState.wrappedValue = newValue
            }
        private var _gameState: Observed<GameState> = Observed(MatchReplayGameplayBridge.gameState(replay))
        internal var positionMilliseconds: Long
            get() = _positionMilliseconds.wrappedValue
            private set(newValue) {
                _positionMilliseconds.wrappedValue = newValue
            }
        private var _positionMilliseconds: Observed<Long> = Observed(0L)
        internal var isPlaying: Boolean
            get() = _isPlaying.wrappedValue
            private set(newValue) {
                _isPlaying.wrappedValue = newValue
            }
        private var _isPlaying: Observed<Boolean> = Observed(true)
        internal var rateMultiplier: Int
            get() = _rateMultiplier.wrappedValue
            private set(newValue) {
                _rateMultiplier.wrappedValue = newValue
            }
        private var _rateMultiplier: Observed<Int> = Observed(1)

        init {
            gameState.startGame()
        }

        internal val isFinished: Boolean
            get() = positionMilliseconds >= replay.durationMilliseconds

        internal fun start() {
            if (timer != null) return
            lastTickMilliseconds = MatchReplayTime.wallTimeMilliseconds()
            timer = Timer.scheduledTimer(withTimeInterval = tickInterval, repeats = true) { _ -> tick() }
        }

        internal fun stop() {
            timer?.invalidate()
            timer = null
        }

        internal fun togglePlaying() {
            if (!isPlaying && isFinished) seek(0L)
            isPlaying = !isPlaying
        }

        /** Cycles the speed through 1x, 2x and 4x. */
        internal fun toggleRate() {
            rateMultiplier = if (rateMultiplier >= 4) 1 else rateMultiplier * 2
        }

        /** Moves to a point of the replay; going back rebuilds the round and plays it forward again. */
        internal fun seek(toMilliseconds: Long) {
            val target = toMilliseconds.coerceIn(0L, replay.durationMilliseconds)
            if (target < positionMilliseconds) {
                gameState = MatchReplayGameplayBridge.gameState(replay)
                gameState.startGame()
                nextEventIndex = 0
                positionMilliseconds = 0L
            }
            advance(target)
        }

        private fun tick() {
            val now = MatchReplayTime.wallTimeMilliseconds()
            val elapsed = (now - lastTickMilliseconds).coerceIn(0L, maximumTickMilliseconds)
            lastTickMilliseconds = now
            if (!isPlaying) return
            advance(minOf(replay.durationMilliseconds, positionMilliseconds + elapsed * rateMultiplier))
            if (isFinished) isPlaying = false
        }

        private fun advance(targetMilliseconds: Long) {
            while (nextEventIndex < events.count && events[nextEventIndex].activeTimeMilliseconds <= targetMilliseconds) {
                val event = events[nextEventIndex]
                runRound(event.activeTimeMilliseconds)
                MatchReplayGameplayBridge.apply(event, gameState)
                nextEventIndex += 1
            }
            runRound(targetMilliseconds)
        }

        /** Lets round time pass up to the given active time, in steps no longer than a tick. */
        private fun runRound(untilMilliseconds: Long) {
            var position = positionMilliseconds
            while (position < untilMilliseconds) {
                val step = minOf(maximumTickMilliseconds, untilMilliseconds - position)
                gameState.update(step / 1000.0)
                position += step
            }
            positionMilliseconds = maxOf(positionMilliseconds, untilMilliseconds)
        }
    }

    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext -> content(this, composectx) }
    }

    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        val rememberedSession by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Session>, Any>) { mutableStateOf(State(Session(replay))) }
        _session = rememberedSession
        return super.Evaluate(context, options)
    }

    /** Ends the session once, however often the exit is pressed. */
    private fun exit() {
        session.stop()
        if (isPresented.wrappedValue) onExit()
    }

    companion object {
        private val tickInterval = 1.0 / 30.0
        private val maximumTickMilliseconds = 50L

        private fun content(view: MatchReplayPlaybackSessionView, composectx: ComposeContext): ComposeResult {
            val session = view.session
            ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(MatchReplayContent(view, 0)).Compose(composectx)
                    ComposeBuilder(MatchReplayContent(view, 1)).Compose(composectx)
                    ComposeResult.ok
                }
            }
            .accessibilityIdentifier("matchReplayPlayback")
            .onAppear { session.start() }
            .onDisappear { session.stop() }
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
        fun backgroundView(view: MatchReplayPlaybackSessionView): View = Color.black.ignoresSafeArea()

        @JvmStatic
        fun titleView(view: MatchReplayPlaybackSessionView): View = label("${view.replay.gameMode.replayDisplayName} REPLAY", 26.0)

        @JvmStatic
        fun scoreView(view: MatchReplayPlaybackSessionView): View {
            val state = view.session.gameState
            return label("SCORE ${state.score}   LINES ${state.linesCleared}", 20.0, Color.yellow).accessibilityIdentifier("matchReplayScore")
        }

        @JvmStatic
        fun boardView(view: MatchReplayPlaybackSessionView): View {
            val state = view.session.gameState
            // Watching only: taps and moves on the board change nothing.
            return AndroidNativeGameplayBoard(gameState = state, blockSize = 18.0, onTapPlacement = { }, onClassicMove = { }, onClassicRotate = { false }, onClassicSoftDrop = { false }, onClassicHardDrop = { })
        }

        @JvmStatic
        fun statusView(view: MatchReplayPlaybackSessionView): View {
            val session = view.session
            val status = if (session.isFinished) "FINISHED  FINAL SCORE ${view.replay.finalScore}" else if (session.isPlaying) "PLAYING" else "PAUSED"
            return label(status, 16.0, Color.white.opacity(0.8)).accessibilityIdentifier("matchReplayStatus")
        }

        @JvmStatic
        fun progressView(view: MatchReplayPlaybackSessionView): View {
            return label("${clockText(view.session.positionMilliseconds)} / ${clockText(view.replay.durationMilliseconds)}", 14.0, Color.white.opacity(0.7))
        }

        @JvmStatic
        fun timelineView(view: MatchReplayPlaybackSessionView): MatchReplayScrubber {
            val session = view.session
            return MatchReplayScrubber(positionMilliseconds = session.positionMilliseconds, durationMilliseconds = view.replay.durationMilliseconds, onSeek = { session.seek(it) })
        }

        @JvmStatic
        fun controlsView(view: MatchReplayPlaybackSessionView): View = MatchReplayPlaybackControls(buttons = transportView(view), progressBar = timelineView(view))

        private fun transportView(view: MatchReplayPlaybackSessionView): MatchReplayTransportButtons {
            val session = view.session
            return MatchReplayTransportButtons(isPlaying = session.isPlaying, positionMilliseconds = session.positionMilliseconds, durationMilliseconds = view.replay.durationMilliseconds, onPlayPause = { session.togglePlaying() }, onSeek = { session.seek(it) })
        }

        @JvmStatic
        fun speedView(view: MatchReplayPlaybackSessionView): View {
            val session = view.session
            return Button(action = { session.toggleRate() }, label = { label("${session.rateMultiplier}X", 18.0).padding(8.0).background(OriginalBlitzStandardButtonBackground()) }).accessibilityIdentifier("matchReplaySpeed")
        }

        @JvmStatic
        fun footerView(view: MatchReplayPlaybackSessionView): View = MatchReplayExitButton { view.exit() }
    }
}
