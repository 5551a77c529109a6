package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.foundation.Timer
import skip.lib.aserror
import skip.lib.arrayOf
import skip.ui.Alignment
import skip.ui.Button
import skip.ui.Capsule
import skip.ui.Circle
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.DragGesture
import skip.ui.Font
import skip.ui.HStack
import skip.ui.Renderable
import skip.ui.State
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

/**
 * The replay's timeline: the played part filled, a thumb to drag. While the thumb is held the
 * replay follows it on the scrubber's own timer, and seeks to where it is let go. Given the GameView
 * that plays the replay, the timeline gets its controls: step on by a chosen count of recorded moves,
 * share the replay, and the round's figures.
 */
@Suppress("UNCHECKED_CAST")
internal class MatchReplayScrubber(internal val positionMilliseconds: Long, internal val durationMilliseconds: Long, internal val onSeek: (Long) -> Unit, internal val gameView: GameView? = null): View {
    /** How many recorded moves STEP goes on by. */
    private var moveCount: Int
        get() = _moveCount.wrappedValue
        set(newValue) {
            _moveCount.wrappedValue = newValue
        }
    private var _moveCount: State<Int> = State(1)
    private var shareFailure: String?
        get() = _shareFailure.wrappedValue
        set(newValue) {
            _shareFailure.wrappedValue = newValue
        }
    private var _shareFailure: State<String?> = State(null)
    /** The replay follows the held thumb to the last fraction that this timer sought. */
    private var scrubTimer: Timer? = null
    private var lastScrubbedFraction: Double? = null
    private var editingFraction: Double?
        get() = _editingFraction.wrappedValue
        set(newValue) {
            _editingFraction.wrappedValue = newValue
        }
    private var _editingFraction: State<Double?> = State(null)
    private var dragStartFraction: Double
        get() = _dragStartFraction.wrappedValue
        set(newValue) {
            _dragStartFraction.wrappedValue = newValue
        }
    private var _dragStartFraction: State<Double> = State(0.0)

    private val playedFraction: Double
        get() = if (durationMilliseconds <= 0L) 0.0 else (positionMilliseconds.toDouble() / durationMilliseconds.toDouble()).coerceIn(0.0, 1.0)

    /** The active time of the [count]th recorded move still to be played, or of the last one when fewer are left; null when none is. */
    private fun nextMoveTime(count: Int): Long? {
        val playback = gameView?.matchReplayPlayback ?: return null
        val events = playback.replay.events
        val next = playback.cursor.nextEventIndex
        if (next >= events.count) return null
        return events[minOf(events.count - 1, next + count - 1)].activeTimeMilliseconds
    }

    /** Editing begins with the first move of a drag and ends when the thumb is let go. */
    internal fun handleEditingChanged(editing: Boolean) {
        if (editing) {
            dragStartFraction = editingFraction ?: playedFraction
            editingFraction = dragStartFraction
            if (gameView != null && scrubTimer == null) scrubTimer = Timer.scheduledTimer(withTimeInterval = scrubInterval, repeats = true, block = MatchReplayScrubberLambda(this, 0) as (Timer) -> Unit)
            return
        }
        scrubTimer?.invalidate()
        scrubTimer = null
        lastScrubbedFraction = null
        val fraction = editingFraction ?: return
        editingFraction = null
        seekTo(this, fraction)
    }

    override fun body(): View = MatchReplayScrubberInvoker(this, 0).invoke() as View

    /** The timeline bar. */
    private fun track(): View {
        val editingChanged = MatchReplayScrubberEditingChangedFunction(this)
        val drag = DragGesture(minimumDistance = 0.0)
            .onChanged { value ->
                if (editingFraction == null) editingChanged(true)
                editingFraction = (dragStartFraction + value.translation.width / trackWidth).coerceIn(0.0, 1.0)
            }
            .onEnded { _ -> editingChanged(false) }
        return ZStack(alignment = Alignment.leading) { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(MatchReplayScrubberComposeDispatch(this, 0)).Compose(composectx)
                ComposeBuilder(MatchReplayScrubberComposeDispatch(this, 1)).Compose(composectx)
                ComposeResult.ok
            }
        }
        .frame(width = trackWidth, height = 26.0)
        .gesture(drag)
        .accessibilityIdentifier("matchReplayScrubber")
    }

    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        val rememberedEditingFraction by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Double?>, Any>) { mutableStateOf(_editingFraction) }
        _editingFraction = rememberedEditingFraction
        val rememberedDragStartFraction by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Double>, Any>) { mutableStateOf(_dragStartFraction) }
        _dragStartFraction = rememberedDragStartFraction
        val rememberedMoveCount by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Int>, Any>) { mutableStateOf(_moveCount) }
        _moveCount = rememberedMoveCount
        val rememberedShareFailure by rememberSaveable(stateSaver = context.stateSaver as Saver<State<String?>, Any>) { mutableStateOf(_shareFailure) }
        _shareFailure = rememberedShareFailure
        return super.Evaluate(context, options)
    }

    companion object {
        private val trackWidth = 280.0
        private val scrubInterval = 0.25
        /** The counts of recorded moves that STEP can go on by. */
        internal val moveCountOptions = arrayOf(1, 5, 10)

        /** The timeline bar, with the controls under it when the scrubber has the GameView that plays the replay. */
        @JvmStatic
        fun makeBody(scrubber: MatchReplayScrubber): View {
            if (scrubber.gameView == null) return scrubber.track()
            return VStack(spacing = 8.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    scrubber.track().Compose(composectx)
                    (MatchReplayScrubberInvoker(scrubber, 5).invoke() as View).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

        /** The controls under the timeline, one above the other: the buttons, the step counts and the figures. */
        @JvmStatic
        fun makePortraitControls(scrubber: MatchReplayScrubber): View {
            return VStack(spacing = 6.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    (MatchReplayScrubberInvoker(scrubber, 3).invoke() as View).Compose(composectx)
                    (MatchReplayScrubberInvoker(scrubber, 1).invoke() as View).Compose(composectx)
                    (MatchReplayScrubberInvoker(scrubber, 7).invoke() as View).Compose(composectx)
                    scrubber.shareFailure?.let { Text(verbatim = it).font(Font.caption).foregroundStyle(Color.red).Compose(composectx) }
                    ComposeResult.ok
                }
            }
        }

        @JvmStatic
        fun makeActionButtons(scrubber: MatchReplayScrubber): View {
            return HStack(spacing = 12.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Button(action = MatchReplayScrubberInvoker(scrubber, 2) as () -> Unit, label = { label("STEP +${scrubber.moveCount}") }).disabled(scrubber.nextMoveTime(scrubber.moveCount) == null).accessibilityIdentifier("matchReplayStep").Compose(composectx)
                    Button(action = MatchReplayScrubberInvoker(scrubber, 4) as () -> Unit, label = { label("SHARE") }).accessibilityIdentifier("matchReplayShare").Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

        @JvmStatic
        fun makeMoveCountOptions(scrubber: MatchReplayScrubber): View {
            return HStack(spacing = 8.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    for (count in moveCountOptions) {
                        Button(action = { scrubber.moveCount = count }, label = { label("$count", if (count == scrubber.moveCount) Color.yellow else Color.white.opacity(0.7)) }).accessibilityIdentifier("matchReplayMoveCount.$count").Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }
        }

        /** The round's score and lines, and how many of the recorded moves have been played. */
        @JvmStatic
        fun metricsGrid(scrubber: MatchReplayScrubber): View {
            val gameView = scrubber.gameView!!
            val state = gameView.gameState
            val playback = gameView.matchReplayPlayback
            val played = playback?.cursor?.nextEventIndex ?: 0
            val total = playback?.replay?.events?.count ?: 0
            return HStack(spacing = 16.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    label("SCORE ${state.score}").Compose(composectx)
                    label("LINES ${state.linesCleared}").Compose(composectx)
                    label("MOVES $played/$total").accessibilityIdentifier("matchReplayMoves").Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

        /** Pauses, then plays on to the time of the chosen count of next recorded moves. */
        @JvmStatic
        fun step(scrubber: MatchReplayScrubber): Unit? {
            val gameView = scrubber.gameView ?: return Unit
            val target = scrubber.nextMoveTime(scrubber.moveCount) ?: return Unit
            if (gameView.matchReplayPlayback?.isPlaying == true) togglePlayback(scrubber)
            scrubber.onSeek(target)
            return Unit
        }

        @JvmStatic
        fun togglePlayback(scrubber: MatchReplayScrubber): Unit? {
            scrubber.gameView?.toggleMatchReplayPlayback()
            return Unit
        }

        /** Shares the replay's file from the library, under a readable name. */
        @JvmStatic
        fun shareReplay(scrubber: MatchReplayScrubber): Unit? {
            val replay = scrubber.gameView?.matchReplayPlayback?.replay ?: return Unit
            scrubber.shareFailure = null
            try {
                val path = MatchReplayLibraryStore.shared.shareURL(id = replay.id).path
                TetrisBlitzReplayFiles.shareReplay(path, "Block Blitz ${replay.gameMode.replayFileNameComponent} Replay ${replay.finalScore}")?.let { code -> scrubber.shareFailure = "THE REPLAY COULD NOT BE SHARED ($code)." }
            } catch (error: Throwable) {
                scrubber.shareFailure = error.aserror().localizedDescription
            }
            return Unit
        }

        /** While the thumb is held, the replay follows it; once it is let go, the timer stops. */
        @JvmStatic
        fun timerTick(scrubber: MatchReplayScrubber, timer: Timer): Unit? {
            val fraction = scrubber.editingFraction
            if (fraction == null) {
                timer.invalidate()
                if (scrubber.scrubTimer === timer) scrubber.scrubTimer = null
                return Unit
            }
            if (fraction != scrubber.lastScrubbedFraction) {
                scrubber.lastScrubbedFraction = fraction
                seekTo(scrubber, fraction)
            }
            return Unit
        }

        /** Seeks to a fraction of the replay's length. */
        @JvmStatic
        fun seekTo(scrubber: MatchReplayScrubber, fraction: Double): Unit? {
            scrubber.onSeek(Math.round(fraction.coerceIn(0.0, 1.0) * scrubber.durationMilliseconds.toDouble()))
            return Unit
        }

        private fun label(text: String, color: Color = Color.white): View = Text(verbatim = text).font(Font.agencyBold(16.0)).foregroundStyle(color).padding(6.0)

        /** The track, filled as far as the replay has played (or the thumb is dragged). */
        @JvmStatic
        fun scrubberTrackContent(scrubber: MatchReplayScrubber, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val fraction = scrubber.editingFraction ?: scrubber.playedFraction
            Capsule().fill(Color.white.opacity(0.25)).frame(width = trackWidth, height = 8.0).Compose(composectx)
            Capsule().fill(Color.orange).frame(width = trackWidth * fraction, height = 8.0).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun scrubberThumbContent(scrubber: MatchReplayScrubber, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val fraction = scrubber.editingFraction ?: scrubber.playedFraction
            Circle().fill(Color.white).frame(width = 22.0, height = 22.0).offset(x = trackWidth * fraction - 11.0).Compose(composectx)
            return ComposeResult.ok
        }
    }
}
