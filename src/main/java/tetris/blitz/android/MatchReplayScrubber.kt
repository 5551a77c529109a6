package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.ui.Alignment
import skip.ui.Capsule
import skip.ui.Circle
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.DragGesture
import skip.ui.Renderable
import skip.ui.State
import skip.ui.View
import skip.ui.ZStack

/**
 * The replay's timeline: the played part filled, a thumb to drag. While the thumb is dragged
 * only the thumb moves; the replay seeks to where it is let go.
 */
internal class MatchReplayScrubber(internal val positionMilliseconds: Long, internal val durationMilliseconds: Long, internal val onSeek: (Long) -> Unit): View {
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

    /** Editing begins with the first move of a drag and ends when the thumb is let go. */
    internal fun handleEditingChanged(editing: Boolean) {
        if (editing) {
            dragStartFraction = editingFraction ?: playedFraction
            editingFraction = dragStartFraction
            return
        }
        val fraction = editingFraction ?: return
        editingFraction = null
        onSeek(Math.round(fraction * durationMilliseconds.toDouble()))
    }

    override fun body(): View {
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
        return super.Evaluate(context, options)
    }

    companion object {
        private val trackWidth = 280.0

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
