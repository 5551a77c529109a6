package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.Date
import skip.lib.Array
import skip.lib.MutableStruct
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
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
        @JvmStatic
        fun composeMultiGhost(view: MultiGhostView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val now = Date()
            for ((index, placement) in view.placements.withIndex()) {
                ComposeBuilder(GhostPieceBlocksFunction2(view, placement, index, now)).Compose(context)
            }
            return ComposeResult.ok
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
            TappableGhostPiece(piece = piece, placement = placement, color = piece.shape.color, buttonColor = Color.white, powerupLevels = state.visualPowerupLevels, calculatedBlockSize = view.blockSize, animationDate = date, boardWidth = state.boardWidth, boardHeight = state.boardHeight, onTap = { view.onSelect(placement) })
                .accessibilityIdentifier("quickPlacement$slotIndex")
                .Compose(context)
            return ComposeResult.ok
        }
    }
}
