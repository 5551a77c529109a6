package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.Date
import skip.lib.Array
import skip.lib.MutableStruct
import skip.lib.Tuple2
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.Text
import skip.ui.View
import skip.ui.ZStack

/**
 * The quick-tap suggestions: each placement is a ghost of the current piece that places the piece
 * when tapped, labelled with the key that picks it.
 */
internal class MultiGhostView(internal val gameState: GameState, internal val placements: Array<GameState.SmartPlacement>, internal val keyLabels: Array<String>, internal val blockSize: Double, internal val onSelect: (GameState.SmartPlacement) -> Unit) : View, MutableStruct {
    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    override fun scopy(): MutableStruct = MultiGhostView(gameState, placements, keyLabels, blockSize, onSelect)


    override fun body(): View {
        return ZStack(alignment = skip.ui.Alignment.topLeading) { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(MultiGhostViewComposable(this, 0)).Compose(composectx)
                ComposeBuilder(MultiGhostViewComposable(this, 1)).Compose(composectx)
                ComposeResult.ok
            }
        }
    }

    companion object {
        /** The ghosts as they stand now (the round's clock composes the board again as it runs). */
        @JvmStatic
        fun composeMultiGhost(view: MultiGhostView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            (IndexedThunk(27, view, Date()).invoke() as View).Compose(context)
            return ComposeResult.ok
        }

        /** One frame: the ghosts on the board, then the pulse over the best of them. */
        @JvmStatic
        fun frameContent(view: MultiGhostView, date: Date): View {
            return ZStack(alignment = skip.ui.Alignment.topLeading) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(MultiGhostContent(view, date, 0)).Compose(composectx)
                    ComposeBuilder(MultiGhostContent(view, date, 1)).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

        /** Each placement's ghost, keyed by its placement, in the order of its key. */
        @JvmStatic
        fun ghostBoardContent(view: MultiGhostView, date: Date, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ForEach(view.placements.enumerated(), id = { mapGhostTuple(it) }) { item ->
                ComposeBuilder(GhostPieceBlocksFunction2(view, item.element1, item.element0, date))
            }.Compose(context)
            return ComposeResult.ok
        }

        /** The best-scoring placement's cells pulse, once a second, so the eye finds it first. */
        @JvmStatic
        fun ghostTimerContent(view: MultiGhostView, date: Date, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val best = view.placements.sorted { a, b -> compareGhostPlacements(a, b) < 0 }.firstOrNull() ?: return ComposeResult.ok
            val size = view.blockSize
            val pulse = 0.5 + 0.5 * kotlin.math.sin(date.timeIntervalSinceReferenceDate * 2.0 * kotlin.math.PI)
            for (cell in best.occupiedCells) {
                skip.ui.Rectangle().stroke(Color.white.opacity(0.3 + 0.5 * pulse), lineWidth = 2.0).frame(width = size, height = size).offset(x = cell.col * size, y = cell.row * size).allowsHitTesting(false).Compose(context)
            }
            return ComposeResult.ok
        }

        /** A placement's key in the ghosts' list: the placement itself. */
        @JvmStatic
        fun mapGhostTuple(item: Tuple2<*, *>): Any? = (item.element1 as GameState.SmartPlacement).id

        /** Higher scores first, then more lines. */
        @JvmStatic
        fun compareGhostPlacements(lhs: GameState.SmartPlacement, rhs: GameState.SmartPlacement): Int {
            if (lhs.score != rhs.score) return if (lhs.score > rhs.score) -1 else 1
            return rhs.linesCleared.compareTo(lhs.linesCleared)
        }

        @JvmStatic
        fun isSamePlacement(lhs: GameState.SmartPlacement, rhs: GameState.SmartPlacement): Boolean = lhs == rhs

        /** A ghost's tap places its placement. */
        @JvmStatic
        fun selectPlacement(view: MultiGhostView, placement: GameState.SmartPlacement): Unit? {
            view.onSelect(placement)
            return Unit
        }

        /** The key label above the top cell of each placement. */
        @JvmStatic
        fun composeGhostOverlay(view: MultiGhostView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val size = view.blockSize
            for ((index, placement) in view.placements.withIndex()) {
                if (index >= view.keyLabels.count) continue
                val label = view.keyLabels[index]
                val top = placement.occupiedCells.minWithOrNull(compareBy({ it.row }, { it.col })) ?: continue
                Text(label.uppercase()).font(Font.system(size = size * 0.6)).foregroundColor(Color.white).offset(x = top.col * size, y = top.row * size - size * 0.8).allowsHitTesting(false).Compose(context)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun ghostPlacementContent(view: MultiGhostView, placement: GameState.SmartPlacement, slotIndex: Int, date: Date, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val state = view.gameState
            val piece = state.currentPiece ?: return ComposeResult.ok
            // The key labels stand in composeGhostOverlay, so the piece draws none of its own.
            TappableGhostPiece(piece = piece, placement = placement, color = piece.shape.color, buttonColor = Color.white, powerupLevels = state.visualPowerupLevels, calculatedBlockSize = view.blockSize, animationDate = date, boardWidth = state.boardWidth, boardHeight = state.boardHeight, onTap = IndexedThunk(28, view, placement) as () -> Unit)
                .accessibilityIdentifier("quickPlacement$slotIndex")
                .Compose(context)
            return ComposeResult.ok
        }
    }
}
