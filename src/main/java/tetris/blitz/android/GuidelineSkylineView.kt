/*
 * Draws a strip half a block tall across the top of the board, showing the lower half of the
 * hidden row -1 above the playfield. The view holds a Bindable GameState, a block size and a
 * hidesContent flag, and body and boardContent pass the view to a composable wrapper with a
 * selector number. The static companion functions build the layers. skylineContent sizes the
 * content to the full board, then reframes it to board width by half a block, clipped, ignoring
 * touches and hidden from accessibility. skylineOverlayContent stacks the background, grid lines,
 * the frenzy spiral and the pieces and blocks, with most of the pieces and blocks gated by
 * hidesContent.
 */
package tetris.blitz.android

import skip.lib.CGPoint
import skip.lib.Double
import skip.lib.filter
import skip.lib.sref
import skip.ui.Alignment
import skip.ui.Bindable
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.ForEach
import skip.ui.Path
import skip.ui.Rectangle
import skip.ui.View
import skip.ui.ZStack
import skip.lib.InOut
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

@Suppress("UNCHECKED_CAST")
internal class GuidelineSkylineView: View {
    /**
     * Reads and writes go through the Bindable wrapper, so assigning here updates the wrapped
     * value rather than a field on this view.
     */
    internal var gameState: GameState
        get() = _gameState.wrappedValue
        set(newValue) {
            _gameState.wrappedValue = newValue
        }
    internal var _gameState: Bindable<GameState>
    internal val blockSize: Double
    internal val hidesContent: Boolean

    internal constructor(gameState: GameState, blockSize: Double, hidesContent: Boolean) {
        // A new Bindable is made around the given state on each construction.
        this._gameState = Bindable(gameState)
        this.blockSize = blockSize
        this.hidesContent = hidesContent
    }

    override fun body(): View = ComposeBuilder(GuidelineSkylineComposable(this, 0))

    private fun boardContent(): View = ComposeBuilder(GuidelineSkylineComposable(this, 1))

    /**
     * Returns baseLevel both when no powerup type is passed and when visualPowerupLevels has no
     * entry for the type.
     */
    private fun level(for_: PowerupType?): Int {
        val type = for_ ?: return PowerupLevelRules.baseLevel
        return gameState.visualPowerupLevels[type] ?: PowerupLevelRules.baseLevel
    }

    companion object {
        @JvmStatic
        fun skylineContent(view: GuidelineSkylineView, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // For example, a 10 by 20 board with blockSize 30 is first framed to 300 by 600, then
            // to 300 by 15, and the clip keeps only that top strip.
            ZStack(alignment = Alignment.topLeading) { ->
                view.boardContent()
            }.frame(width = Double(view.gameState.boardWidth) * view.blockSize, height = Double(view.gameState.boardHeight) * view.blockSize, alignment = Alignment.topLeading)
                // Layout modifier on the full-board stack before it is framed to half a row
                .composeModifier { skylineBodyModifier(it) }
                .frame(width = Double(view.gameState.boardWidth) * view.blockSize, height = view.blockSize * 0.5, alignment = Alignment.topLeading).clipShape(Rectangle()).allowsHitTesting(false).accessibilityHidden(true).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun skylineBodyModifier(modifier: Modifier): Modifier = androidx.compose.foundation.layout.z1.w(modifier, androidx.compose.ui.b.a, true)

        @JvmStatic
        fun skylineOverlayContent(view: GuidelineSkylineView, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // The background covers one row and is shifted up by half a block, so only that row's
            // lower half lands inside the strip (offset -15 when blockSize is 30).
            DarkBoardCellsBackground(boardWidth = view.gameState.boardWidth, visibleRows = 1, blockSize = view.blockSize, usesRetroMode = view.gameState.usesRetroModeForPresentation, prefersHighEnergy = view.gameState.isFrenzyActive).offset(y = -view.blockSize * 0.5).Compose(composectx)
            val matrixLines = Path(DeferredSkylineViewCall(view, 0) as (InOut<Path>) -> Unit)
            matrixLines.stroke(Color.black.opacity(0.72), lineWidth = GuidelineMatrixStroke.width).Compose(composectx)
            // This bar is centred on the strip's bottom edge: its top sits at blockSize * 0.5
            // minus half the stroke width.
            Rectangle().fill(Color.black.opacity(0.72)).frame(width = Double(view.gameState.boardWidth) * view.blockSize, height = GuidelineMatrixStroke.width).offset(y = view.blockSize * 0.5 - GuidelineMatrixStroke.width * 0.5).Compose(composectx)
            if (view.gameState.isFrenzyActive) {
                GuidelineSkylineSpiral(gameState = view.gameState, blockSize = view.blockSize).Compose(composectx)
            }
            if (!view.hidesContent) {
                // When hidesContent is true, the trail, placement glide, row -1 blocks and current
                // piece are skipped, but the falling animation blocks below still draw.
                val trail = view.gameState.classicHardDropTrailPresentation
                if (trail != null) {
                    // The half-block downward offset puts board row 0 at the strip's bottom edge,
                    // so anything drawn in row -1 spans the visible strip.
                    ClassicHardDropTrailView(presentation = trail, boardWidth = view.gameState.boardWidth, boardHeight = view.gameState.boardHeight, blockSize = view.blockSize).offset(y = view.blockSize * 0.5).Compose(composectx)
                }
                val animation = view.gameState.placementAnimation.sref()
                if (animation != null) {
                    PlacementGlideView(animation = animation, visualPowerupLevels = view.gameState.visualPowerupLevels, usesRetroMode = view.gameState.usesRetroModeForPresentation, blockSize = view.blockSize).offset(y = view.blockSize * 0.5).Compose(composectx)
                }
                    ForEach(view.gameState.placedBlocks.filter(DeferredSkylineViewCall(view, 1) as (PlacedBlock) -> Boolean), id = DeferredSkylineViewCall(view, 2) as (PlacedBlock) -> Any?) { block ->
                    ComposeBuilder { composectx: ComposeContext -> composeSkylineBlock(view, block, composectx, currentComposer, 0) }
                }.Compose(composectx)
                val piece = view.gameState.currentPiece.sref()
                if (piece != null) {
                    // The current piece is drawn here only while its y position is negative,
                    // meaning it reaches above the board.
                    if (piece.position.y < 0) {
                        CurrentPieceView(gameState = view.gameState, blockSize = view.blockSize).offset(y = view.blockSize * 0.5).Compose(composectx)
                    }
                }
            }
            FallingAnimationBlocksView(gameState = view.gameState, blockSize = view.blockSize, isClipped = true).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun updateSkylineColumns(view: GuidelineSkylineView, path: InOut<Path>): Unit? {
            // Only the interior column lines are drawn: a width of 10 with blockSize 30 gives 9
            // lines at x = 30 through 270, and a width of 0 or 1 gives none.
            for (col in 1 until view.gameState.boardWidth) {
                val x = Double(col) * view.blockSize
                path.value.move(to = CGPoint(x = x, y = 0.0))
                path.value.addLine(to = CGPoint(x = x, y = view.blockSize * 0.5))
            }
            return Unit
        }

        // Only blocks in the hidden row just above the board
        @JvmStatic
        fun isSkylineBlock(view: GuidelineSkylineView, block: PlacedBlock): Boolean = block.row == -1 && block.col >= 0 && block.col < view.gameState.boardWidth

        /**
         * Keying by block id lets ForEach keep each block's identity as the filtered list changes.
         */
        @JvmStatic
        fun skylineBlockKey(view: GuidelineSkylineView, block: PlacedBlock): Any = block.id

        @JvmStatic
        fun composeSkylineBlock(view: GuidelineSkylineView, block: PlacedBlock, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // If the cache has no entry for the block, all four edges default to false and the
            // block draws unconnected.
            val neighbors = view.gameState.neighborCache[block.id].sref()
            val powerupType = block.powerupType
            // The block is a full blockSize tall but is moved up half a block, so with the clip
            // only its lower half shows inside the strip.
            ConnectedBlockView(role = block.color, assetName = OriginalBlitzVisualAssets.presentationMinoTextureName(block.visualAssetName, block.color, view.gameState.usesRetroModeForPresentation), hasTop = neighbors?.hasTop ?: false, hasBottom = neighbors?.hasBottom ?: false, hasLeft = neighbors?.hasLeft ?: false, hasRight = neighbors?.hasRight ?: false, overlayColor = powerupType?.borderColor, overlaySymbol = powerupType?.symbolName, powerupOverlayAssetName = OriginalBlitzVisualAssets.powerupMinoTextureName(block.powerupType, view.gameState.usesRetroModeForPresentation), level = view.level(for_ = block.powerupType), odysseyFeature = block.odysseyMinoFeature, blockSize = view.blockSize).frame(width = view.blockSize, height = view.blockSize).offset(x = Double(block.col) * view.blockSize, y = -view.blockSize * 0.5).Compose(composectx)
            return ComposeResult.ok
        }
    }
}
