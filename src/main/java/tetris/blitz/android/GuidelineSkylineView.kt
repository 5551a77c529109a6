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

internal class GuidelineSkylineView: View {
    internal var gameState: GameState
        get() = _gameState.wrappedValue
        set(newValue) {
            _gameState.wrappedValue = newValue
        }
    internal var _gameState: Bindable<GameState>
    internal val blockSize: Double
    internal val hidesContent: Boolean

    internal constructor(gameState: GameState, blockSize: Double, hidesContent: Boolean) {
        this._gameState = Bindable(gameState)
        this.blockSize = blockSize
        this.hidesContent = hidesContent
    }

    /**
     * The board is laid out at full size, then framed to half a row and clipped, so only a strip
     * above the matrix shows. With boardWidth 10 and blockSize 30 the strip is 300 by 15. It
     * ignores touches and is hidden from accessibility.
     */
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            ZStack(alignment = Alignment.topLeading) { ->
                boardContent()
            }.frame(width = Double(gameState.boardWidth) * blockSize, height = Double(gameState.boardHeight) * blockSize, alignment = Alignment.topLeading)
                // Layout modifier on the full-board stack before it is framed to half a row
                .composeModifier { androidx.compose.foundation.layout.z1.w(it, androidx.compose.ui.b.a, true) }
                .frame(width = Double(gameState.boardWidth) * blockSize, height = blockSize * 0.5, alignment = Alignment.topLeading).clipShape(Rectangle()).allowsHitTesting(false).accessibilityHidden(true).Compose(composectx)
        }
    }

    private fun boardContent(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            DarkBoardCellsBackground(boardWidth = gameState.boardWidth, visibleRows = 1, blockSize = blockSize, usesRetroMode = gameState.usesRetroModeForPresentation, prefersHighEnergy = gameState.isFrenzyActive).offset(y = -blockSize * 0.5).Compose(composectx)
            // Lines run from column 1 up to boardWidth - 1, so the outer edges get none. Ten
            // columns give nine lines.
            val matrixLines = Path { path ->
                for (col in 1 until gameState.boardWidth) {
                    val x = Double(col) * blockSize
                    path.value.move(to = CGPoint(x = x, y = 0.0))
                    path.value.addLine(to = CGPoint(x = x, y = blockSize * 0.5))
                }
            }
            matrixLines.stroke(Color.black.opacity(0.72), lineWidth = GuidelineMatrixStroke.width).Compose(composectx)
            // The rule is centred on the strip's bottom edge, which is the top of the visible
            // board.
            Rectangle().fill(Color.black.opacity(0.72)).frame(width = Double(gameState.boardWidth) * blockSize, height = GuidelineMatrixStroke.width).offset(y = blockSize * 0.5 - GuidelineMatrixStroke.width * 0.5).Compose(composectx)
            if (gameState.isFrenzyActive) {
                GuidelineSkylineSpiral(gameState = gameState, blockSize = blockSize).Compose(composectx)
            }
            // hidesContent suppresses pieces, trails and blocks, but the spiral and falling blocks
            // below still draw.
            if (!hidesContent) {
                val trail = gameState.classicHardDropTrailPresentation
                if (trail != null) {
                    // The half-block downward shift puts board row 0 at the strip's bottom, so row
                    // -1 shows its lower half.
                    ClassicHardDropTrailView(presentation = trail, boardWidth = gameState.boardWidth, boardHeight = gameState.boardHeight, blockSize = blockSize).offset(y = blockSize * 0.5).Compose(composectx)
                }
                val animation = gameState.placementAnimation.sref()
                if (animation != null) {
                    PlacementGlideView(animation = animation, visualPowerupLevels = gameState.visualPowerupLevels, usesRetroMode = gameState.usesRetroModeForPresentation, blockSize = blockSize).offset(y = blockSize * 0.5).Compose(composectx)
                }
                // Only blocks in the hidden row just above the board
                ForEach(gameState.placedBlocks.filter { block -> block.row == -1 && block.col >= 0 && block.col < gameState.boardWidth }) { block ->
                    ComposeBuilder { composectx: ComposeContext ->
                        val neighbors = gameState.neighborCache[block.id].sref()
                        val powerupType = block.powerupType
                        // Drawn half a block up, so row -1 blocks show only their lower half,
                        // matching the shifted overlays.
                        ConnectedBlockView(role = block.color, assetName = OriginalBlitzVisualAssets.presentationMinoTextureName(block.visualAssetName, block.color, gameState.usesRetroModeForPresentation), hasTop = neighbors?.hasTop ?: false, hasBottom = neighbors?.hasBottom ?: false, hasLeft = neighbors?.hasLeft ?: false, hasRight = neighbors?.hasRight ?: false, overlayColor = powerupType?.borderColor, overlaySymbol = powerupType?.symbolName, powerupOverlayAssetName = OriginalBlitzVisualAssets.powerupMinoTextureName(block.powerupType, gameState.usesRetroModeForPresentation), level = level(for_ = block.powerupType), odysseyFeature = block.odysseyMinoFeature, blockSize = blockSize).frame(width = blockSize, height = blockSize).offset(x = Double(block.col) * blockSize, y = -blockSize * 0.5).Compose(composectx)
                        ComposeResult.ok
                    }
                }.Compose(composectx)
                val piece = gameState.currentPiece.sref()
                if (piece != null) {
                    // Only a piece reaching above row 0 is drawn here.
                    if (piece.position.y < 0) {
                        CurrentPieceView(gameState = gameState, blockSize = blockSize).offset(y = blockSize * 0.5).Compose(composectx)
                    }
                }
            }
            FallingAnimationBlocksView(gameState = gameState, blockSize = blockSize, isClipped = true).Compose(composectx)
            ComposeResult.ok
        }
    }

    /**
     * Falls back to the base level when there is no type or no stored level for it.
     */
    private fun level(for_: PowerupType?): Int {
        val type = for_ ?: return PowerupLevelRules.baseLevel
        return gameState.visualPowerupLevels[type] ?: PowerupLevelRules.baseLevel
    }
}
