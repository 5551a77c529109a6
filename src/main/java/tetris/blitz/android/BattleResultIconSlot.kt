/*
 * Draws a finisher's icon on a dark disc: a circle filled with black at 30 percent opacity, and
 * the finisher icon padded by 2 points. body gets its view by casting SingleObjectAction(this, 5)
 * to a function returning View and calling it. iconSlotContent stacks two BattleResultIconThunk
 * pieces in a ZStack, where the first one composed sits behind the second.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Circle
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View
import skip.ui.ZStack

/** A finisher's icon on the battle result, on a dark disc. */
@Suppress("UNCHECKED_CAST")
internal class BattleResultIconSlot(internal val finisher: FinisherType): View {
    override fun body(): View = (SingleObjectAction(this, 5) as () -> View).invoke()

    companion object {
        @JvmStatic
        fun iconSlotContent(slot: BattleResultIconSlot): View = ZStack {
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(BattleResultIconThunk(slot, 0)).Compose(composectx)
                ComposeBuilder(BattleResultIconThunk(slot, 1)).Compose(composectx)
                ComposeResult.ok
            }
        }

        // The circle fills whatever frame the slot is given, such as the 26-point square set by
        // finisherSide in the finisher row.
        @JvmStatic
        fun composeIconSlot(slot: BattleResultIconSlot, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            Circle().fill(Color.black.opacity(0.3)).Compose(composectx)

        @JvmStatic
        fun composeIconContent(slot: BattleResultIconSlot, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            FinisherIconView(slot.finisher).padding(2.0).Compose(composectx)
    }
}
