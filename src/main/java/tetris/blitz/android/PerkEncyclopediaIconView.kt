/*
 * Shows an OdysseyPerkIconView sized from side and keeps it turning. The angle lives in a State
 * that Evaluate swaps for a rememberSaveable copy on each composition, so it survives
 * recomposition and saved state. body applies the angle through rotationEffect.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.ui.Angle
import skip.ui.Animation
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Renderable
import skip.ui.State
import skip.ui.View
import skip.ui.withAnimation

/** A perk icon of the given side for perk lists; it turns slowly once it appears. */
internal class PerkEncyclopediaIconView(internal val perk: OdysseyPerkType, internal val side: Double): View {
    private var rotation: Double
        get() = _rotation.wrappedValue
        set(newValue) {
            _rotation.wrappedValue = newValue
        }
    private var _rotation: State<Double> = State(0.0)

    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            OdysseyPerkIconView(perk, side * 0.55, side, side * 0.5)
                .rotationEffect(Angle.degrees(rotation))
                .onAppear {
                    // The linear animation goes from 0 to 360 over 12 seconds and repeats without
                    // autoreverse, so it jumps back to 0 each loop. Since 0 and 360 look the same,
                    // the turn appears seamless.
                    withAnimation(Animation.linear(duration = 12.0).repeatForever(autoreverses = false)) { rotation = 360.0 }
                }
                .Compose(composectx)
            ComposeResult.ok
        }
    }

    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // The saver comes from the context, and the fresh State(0.0) is only the initial value
        // when nothing is saved yet.
        val rememberedRotation by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Double>, Any>) { mutableStateOf(_rotation) }
        _rotation = rememberedRotation
        return super.Evaluate(context, options)
    }
}
