/*
 * Drives a 0-to-1 value through a Binding with a custom track, fill and thumb, measured by a size
 * reader so that the drag maths knows the track width. The drag handlers onDragStarted and
 * onDragEnded map the touch x to a stepped value through setValue and toggle the editing flag that
 * whitens the thumb. Evaluate restores that flag from saveable state before the body is built, and
 * the drawing helpers read the clamped value and the companion's constants.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.ui.Alignment
import skip.ui.Binding
import skip.ui.Capsule
import skip.ui.Circle
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.DragGesture
import skip.ui.LinearGradient
import skip.ui.Renderable
import skip.ui.State
import skip.ui.UnitPoint
import skip.ui.View
import skip.ui.ZStack

/**
 * The game's slider for a value from 0 to 1 in steps of 0.01: a dark track filled in cyan up to
 * the value, with a round thumb. Touching or dragging anywhere on the track sets the value there.
 */
internal class OriginalBlitzSlider(value: Binding<Double>, internal val accessibilityLabel: String): View {
    internal val _value = value
    /**
     * Tracks whether a drag is in progress. Evaluate replaces it with the remembered state, so
     * this plain State only supplies the initial value.
     */
    private var _isEditing: State<Boolean> = State(false)

    override fun body(): View {
        // The height is fixed to the thumb's 28 points. The spoken value is the clamped value as a
        // percent truncated toward zero, so 0.426 reads "42%".
        return BlitzSizeReader { proxy -> sliderBodyBuilder(this, proxy) }
            .frame(height = thumbSize)
            .accessibilityLabel(accessibilityLabel)
            .accessibilityValue("${(clampedValue * 100.0).toInt()}%")
    }

    /**
     * Bound values outside 0...1 are pinned for display only; the binding itself is left
     * unchanged.
     */
    private val clampedValue: Double
        get() = _value.wrappedValue.coerceIn(minimum, maximum)

    /** The value at x points along a track trackWidth wide, snapped to the step. */
    private fun setValue(x: Double, trackWidth: Double) {
        // The thumb's centre can travel trackWidth minus 28 points. The floor of 1 avoids dividing
        // by zero or by a negative span on a track narrower than the thumb. For example,
        // trackWidth 228 gives usable 200, and a touch at x = 114 gives (114 - 14) / 200 = 0.5,
        // which rounds to 50 steps, or 0.5.
        val usable = maxOf(1.0, trackWidth - thumbSize)
        val fraction = ((x - thumbSize / 2.0) / usable).coerceIn(0.0, 1.0)
        val stepped = Math.round((minimum + fraction * (maximum - minimum)) / step) * step
        // The binding is written only on a change, which avoids pushing the same value on every
        // drag event.
        if (stepped != _value.wrappedValue) _value.wrappedValue = stepped
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // The saver comes from the context so that the editing flag survives recomposition. It
        // must be assigned before super.Evaluate so that the body reads the remembered state.
        val rememberedIsEditing by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { editingStateHolder(this) as MutableState<State<Boolean>> }
        _isEditing = rememberedIsEditing
        return super.Evaluate(context, options)
    }

    companion object {
        private const val minimum = 0.0
        private const val maximum = 1.0
        private const val step = 0.01
        private const val trackHeight = 10.0
        /**
         * thumbSize sets both the thumb and the control's height, and it is subtracted from the
         * track width to get the thumb's travel.
         */
        private const val thumbSize = 28.0

        /**
         * Returns 0 for an empty or inverted range. Otherwise it returns the value's position in
         * the range, clamped to 0...1.
         */
        private fun fraction(value: Double, lowerBound: Double, upperBound: Double): Double = if (upperBound <= lowerBound) 0.0 else ((value - lowerBound) / (upperBound - lowerBound)).coerceIn(0.0, 1.0)

        @JvmStatic
        fun editingStateHolder(slider: OriginalBlitzSlider): MutableState<State<Boolean>> = mutableStateOf(slider._isEditing)

        @JvmStatic
        fun sliderBodyBuilder(slider: OriginalBlitzSlider, proxy: BlitzSizeProxy): View {
            // A minimumDistance of 0 makes a plain tap count as a drag, so tapping the track sets
            // the value. The handlers receive the proxy's width as the track width for setValue.
            return ZStack(alignment = Alignment.leading) { -> ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeBodyLayers(slider, proxy, composectx, composer, changed) } }
                .gesture(DragGesture(minimumDistance = 0.0)
                    .onChanged { OriginalBlitzSliderDispatcher(slider, proxy.size.width, 1).invoke(it) }
                    .onEnded { OriginalBlitzSliderDispatcher(slider, proxy.size.width, 0).invoke(it) })
        }

        @JvmStatic
        fun composeBodyLayers(slider: OriginalBlitzSlider, proxy: BlitzSizeProxy, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            sliderTrackBuilderFor(slider, minimum, maximum, slider.clampedValue, proxy).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun sliderTrackBuilderFor(slider: OriginalBlitzSlider, lowerBound: Double, upperBound: Double, value: Double, proxy: BlitzSizeProxy): View {
            return ZStack(alignment = Alignment.leading) { -> ComposeBuilder(SupernovaReelContent(slider, lowerBound, upperBound, value, proxy)) }
        }

        @JvmStatic
        fun composeTrackSegment(slider: OriginalBlitzSlider, lowerBound: Double, upperBound: Double, value: Double, proxy: BlitzSizeProxy, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val trackWidth = proxy.size.width
            (OriginalBlitzSliderFunction(value, slider, lowerBound, upperBound, trackWidth, 0).invoke() as View).Compose(composectx)
            (OriginalBlitzSliderFunction(value, slider, lowerBound, upperBound, trackWidth, 1).invoke() as View).Compose(composectx)
            return ComposeResult.ok
        }

        /** The track with its filled part. */
        @JvmStatic
        fun sliderTrackBuilder(value: Double, slider: OriginalBlitzSlider, lowerBound: Double, upperBound: Double, trackWidth: Double): View {
            return ZStack(alignment = Alignment.leading) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(OriginalBlitzSliderComposable(lowerBound, slider, upperBound, trackWidth, value, 1)).Compose(composectx)
                    ComposeBuilder(OriginalBlitzSliderComposable(lowerBound, slider, upperBound, trackWidth, value, 0)).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

        @JvmStatic
        fun composeSliderTrack(lowerBound: Double, slider: OriginalBlitzSlider, upperBound: Double, trackWidth: Double, value: Double, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Capsule().fill(Color.black.opacity(0.55)).frame(width = trackWidth, height = trackHeight)
                .overlay(Capsule().stroke(Color.cyan.opacity(0.45), lineWidth = 1.0)).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeTrackOverlays(lowerBound: Double, slider: OriginalBlitzSlider, upperBound: Double, trackWidth: Double, value: Double, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The fill spans the full track width times the fraction, so at 0.5 on a 228-point
            // track it is 114 points wide.
            Capsule().fill(LinearGradient(colors = skip.lib.arrayOf(Color.blue, Color.cyan), startPoint = UnitPoint.leading, endPoint = UnitPoint.trailing))
                .frame(width = trackWidth * fraction(value, lowerBound, upperBound), height = trackHeight).Compose(composectx)
            return ComposeResult.ok
        }

        /** The thumb, centred on the value. */
        @JvmStatic
        fun sliderTrackView(value: Double, slider: OriginalBlitzSlider, lowerBound: Double, upperBound: Double, trackWidth: Double): View {
            // The thumb is white while a drag is in progress and pale blue otherwise.
            val color = if (slider._isEditing.wrappedValue) Color.white else Color(0.85, 0.95, 1.0)
            // The offset inverts setValue. At 0.5 on a 228-point track the thumb moves 100 points,
            // so its centre sits at 114, the point where a touch would set 0.5.
            return Circle().fill(color).frame(width = thumbSize, height = thumbSize)
                .overlay(Circle().stroke(Color.cyan, lineWidth = 2.0))
                .offset(x = maxOf(0.0, trackWidth - thumbSize) * fraction(value, lowerBound, upperBound))
        }

        /**
         * Handles each drag update: it marks the slider as editing and moves the value to the
         * touch point.
         */
        @JvmStatic
        fun onDragStarted(slider: OriginalBlitzSlider, trackWidth: Double, drag: DragGesture.Value): Unit? {
            slider._isEditing.wrappedValue = true
            slider.setValue(drag.location.x, trackWidth)
            return Unit
        }

        /**
         * The final touch point sets the value once more before the editing flag is cleared, so a
         * release also lands on a stepped value.
         */
        @JvmStatic
        fun onDragEnded(slider: OriginalBlitzSlider, trackWidth: Double, drag: DragGesture.Value): Unit? {
            slider.setValue(drag.location.x, trackWidth)
            slider._isEditing.wrappedValue = false
            return Unit
        }
    }
}
