/*
 * Lays out a battle row as three composed layers in a trailing-aligned ZStack: a bottom layer, a
 * middle layer that exists only while offset is negative, and a top layer shifted by offset. A
 * drag of at least 12 points moves the row left, and on release it snaps either open at -96 or
 * closed at 0. offset is backed by a State whose storage Evaluate replaces with a rememberSaveable
 * value, so the position outlives recomposition. The static actions close the row (offset 0)
 * before deleting, and a tap on an open row closes it instead of calling onTap.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.ui.Alignment
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.DragGesture
import skip.ui.Font
import skip.ui.HStack
import skip.ui.LocalizedStringKey
import skip.ui.Renderable
import skip.ui.Spacer
import skip.ui.State
import skip.ui.Text
import skip.ui.View
import skip.ui.ZStack

/**
 * A battle in the history list. Dragging it left opens its DELETE action, which takes the battle out of the
 * history; a tap on an opened row closes it again, and a tap on a closed row shows the battle's result.
 */
internal class SwipeToDeleteBattleHistoryRow(internal val battle: BattlePlaceholderOpponent, internal val onTap: () -> Unit, internal val onDelete: () -> Unit): View {
    /**
     * The row's horizontal shift in points: 0 when closed and negative while dragged or open. It
     * never goes positive, because the drag handler clamps it at 0 and the actions reset it to 0.
     */
    private var offset: Double
        get() = _offset.wrappedValue
        set(newValue) {
            _offset.wrappedValue = newValue
        }
    /**
     * This is a var so that Evaluate can swap in the remembered State; until that happens it
     * starts at 0.
     */
    private var _offset: State<Double> = State(0.0)

    /**
     * The drag is attached to the whole stack. While dragging, min(0, width) ignores rightward
     * pulls. On release, a pull past -48 (half of 96) snaps open to -96: for example, -60 opens
     * the row and -40 closes it.
     */
    override fun body(): View {
        return ZStack(alignment = Alignment.trailing) { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(SwipeToDeleteBattleHistoryComposeFunction(this, 2)).Compose(composectx)
                // Only a negative offset composes the middle layer, so a closed row has just two
                // layers.
                if (offset < 0.0) {
                    ComposeBuilder(SwipeToDeleteBattleHistoryComposeFunction(this, 1)).Compose(composectx)
                }
                // Only the top layer moves. The layers beneath stay put and show through the gap
                // that the offset opens at the trailing edge.
                ComposeBuilder(SwipeToDeleteBattleHistoryComposeFunction(this, 0)).offset(x = offset).Compose(composectx)
                ComposeResult.ok
            }
        }
        .gesture(DragGesture(minimumDistance = 12.0)
            .onChanged { value -> offset = kotlin.math.min(0.0, value.translation.width) }
            .onEnded { value -> offset = if (value.translation.width < -revealWidth / 2.0) -revealWidth else 0.0 })
        .accessibilityIdentifier("battleHistory.${battle.name}")
    }

    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // Fetches the State object from rememberSaveable using the context's saver, so the same
        // State survives recomposition; without it, every new body would restart at offset 0.
        val rememberedOffset by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Double>, Any>) { mutableStateOf(_offset) }
        // This must happen before super.Evaluate, so that body reads the remembered state and not
        // the fresh one.
        _offset = rememberedOffset
        return super.Evaluate(context, options)
    }

    companion object {
        /** How far an opened row stands aside for its DELETE action. */
        private const val revealWidth = 96.0

        @JvmStatic
        fun composeRowContent(row: SwipeToDeleteBattleHistoryRow, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            // The whole row is a single button, so a tap on either the name or the time goes
            // through the same thunk.
            Button(action = { SwipeToDeleteBattleHistoryThunk(row, 2).invoke() }) { ->
                HStack(spacing = 8.0) { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        Text(verbatim = row.battle.name).font(Font.agencyBold(20.0)).foregroundStyle(Color.white).Compose(composectx)
                        // The spacer pushes the time remaining to the trailing edge.
                        Spacer().Compose(composectx)
                        Text(verbatim = row.battle.timeRemaining).font(Font.agencyBold(15.0)).foregroundStyle(Color.white.opacity(0.75)).Compose(composectx)
                        ComposeResult.ok
                    }
                }.padding(10.0).background(BattleListBackground())
            }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeRowActions(row: SwipeToDeleteBattleHistoryRow, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            // The identifier includes the battle's name, so each row's delete button can be found
            // on its own.
            Button(action = { SwipeToDeleteBattleHistoryThunk(row, 0).invoke() }, label = { x4() }).accessibilityIdentifier("battleHistory.delete.${row.battle.name}").Compose(composectx)
            return ComposeResult.ok
        }

        /** The DELETE action's label. */
        @JvmStatic
        fun x4(): View = ComposeBuilder { composectx: ComposeContext -> composeContent(composectx, null, 0) }

        @JvmStatic
        fun composeContent(composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            // The label's frame is exactly revealWidth, so it fills the strip that an opened row
            // uncovers.
            Text(LocalizedStringKey("DELETE")).font(Font.agencyBold(18.0)).foregroundStyle(Color.white).frame(width = revealWidth).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeRowBackground(row: SwipeToDeleteBattleHistoryRow, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            // A plain colour with no frame, so it takes up whatever size its layer is given.
            Color(red = 0.75, green = 0.1, blue = 0.1).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun deleteAction(row: SwipeToDeleteBattleHistoryRow): Unit? {
            // The row is closed before onDelete, so if the row stays in the list it is drawn
            // closed.
            row.offset = 0.0
            return row.onDelete()
        }

        @JvmStatic
        fun resetSwipeAction(row: SwipeToDeleteBattleHistoryRow): Unit? {
            row.offset = 0.0
            return Unit
        }

        /**
         * Any non-zero offset, whether the row is fully open or only partly dragged, makes a tap
         * close the row instead of calling onTap.
         */
        @JvmStatic
        fun rowTapAction(row: SwipeToDeleteBattleHistoryRow): Unit? = if (row.offset != 0.0) resetSwipeAction(row) else row.onTap()
    }
}
