/*
 * Draws a tetromino's predicted landing spot as ghost blocks over the board, and every block runs
 * onTap when tapped. The body turns the piece's base shape by placement.rotation quarter turns
 * through rotatedBlocks and rotateMatrix. For each filled cell it works out the eight neighbour
 * flags, the powerup and feature at that rotation, and a seed, then draws a GhostBlockView at the
 * cell's position on the board. findLabelPosition picks a cell in the topmost filled row so an
 * optional key label can sit just above it. All positions are multiples of calculatedBlockSize,
 * inside a frame the size of the whole board.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

import skip.foundation.Date
import skip.lib.Array
import skip.lib.CGPoint
import skip.lib.Dictionary
import skip.lib.Double
import skip.lib.Tuple2
import skip.lib.arrayOf
import skip.lib.sref
import skip.ui.Alignment
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.Text
import skip.ui.View
import skip.ui.ZStack

// Ghost piece view that calls onTap when one of its blocks is tapped
internal class TappableGhostPiece: View {
    internal val piece: Tetromino
    /**
     * Supplies the rotation count, the board column and the landing row that together place every
     * block.
     */
    internal val placement: GameState.SmartPlacement
    internal val color: Color
    internal val buttonColor: Color
    /**
     * Levels for each powerup type; a type with no entry is treated as PowerupLevelRules.baseLevel
     * by level(forType:).
     */
    internal val powerupLevels: Dictionary<PowerupType, Int>
    internal val calculatedBlockSize: Double
    internal val keyLabel: String?
    internal val animationDate: Date
    /**
     * Board size in cells; only used to size the outer frame, so block offsets stay in board
     * coordinates.
     */
    internal val boardWidth: Int
    internal val boardHeight: Int
    internal val onTap: () -> Unit

    constructor(piece: Tetromino, placement: GameState.SmartPlacement, color: Color, buttonColor: Color, powerupLevels: Dictionary<PowerupType, Int>, calculatedBlockSize: Double, keyLabel: String? = null, animationDate: Date, boardWidth: Int, boardHeight: Int, onTap: () -> Unit) {
        this.piece = piece.sref()
        this.placement = placement
        this.color = color
        this.buttonColor = buttonColor
        this.powerupLevels = powerupLevels.sref()
        this.calculatedBlockSize = calculatedBlockSize
        this.keyLabel = keyLabel
        this.animationDate = animationDate.sref()
        this.boardWidth = boardWidth
        this.boardHeight = boardHeight
        this.onTap = onTap
    }

    /**
     * A null type means the cell has no powerup, so the base level is returned without a lookup.
     * Stored levels are passed through PowerupLevelRules.sanitizedLevel before use.
     */
    private fun level(forType: PowerupType?): Int {
        forType ?: return PowerupLevelRules.baseLevel
        val levels = powerupLevels
        return PowerupLevelRules.sanitizedLevel(levels[forType]?.toInt() ?: PowerupLevelRules.baseLevel)
    }

    override fun body(): View {
        return ComposeBuilder(ViewComposeFunction(this, 1))
    }

    // Find the center position of the topmost row blocks
    internal fun findLabelPosition(shape: skip.lib.Array<skip.lib.Array<Boolean>>): Tuple2<Int, Int> {
        // Rows are scanned top-down and the first row with any filled cell wins; a shape with no
        // filled cells falls through to (0, 0).
        for (rowIndex in 0 until shape.count) {
            val topRowBlocks: skip.lib.Array<Int> = arrayOf()
            for (colIndex in 0 until shape[rowIndex].count) {
                if (shape[rowIndex][colIndex]) {
                    topRowBlocks.append(colIndex)
                }
            }
            if (!topRowBlocks.isEmpty) {
                // Return middle position of the topmost row
                val middleIndex = topRowBlocks[topRowBlocks.count / 2]
                return Tuple2(rowIndex, middleIndex)
            }
        }
        return Tuple2(0, 0)
    }

    /**
     * Computed property, rebuilt on each access; body reads it once per render.
     */
    internal val rotatedBlocks: skip.lib.Array<skip.lib.Array<Boolean>>
        get() {
            val baseBlocks = piece.shape.blocks.sref()
            var rotated = baseBlocks
            // Applies rotateMatrix once per quarter turn; a rotation of 0 or less returns the base
            // shape unchanged.
            for (_rotatedBlocks_i in 0 until placement.rotation) {
                rotated = rotateMatrix(rotated)
            }
            return rotated.sref()
        }

    private fun rotateMatrix(matrix: skip.lib.Array<skip.lib.Array<Boolean>>): skip.lib.Array<skip.lib.Array<Boolean>> {
        val rows = matrix.count
        // Reads matrix[0], so the matrix must have at least one row.
        val cols = matrix[0].count
        // The result swaps dimensions, with cols rows of rows entries each; for example a 2×3
        // shape becomes 3×2.
        val rotated: skip.lib.Array<skip.lib.Array<Boolean>> = skip.lib.Array(skip.lib.Array(false, rows), cols)

        for (r in 0 until rows) {
            for (c in 0 until cols) {
                // Maps row r to column rows-1-r, so the top-left cell (0,0) of a 2-row matrix
                // moves to (0,1), the top-right corner: a quarter turn clockwise in screen
                // coordinates.
                rotated[c][rows - 1 - r] = matrix[r][c]
            }
        }
        return rotated.sref()
    }

    companion object {
        @JvmStatic
        fun composeGhostPiece(view: TappableGhostPiece, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val composectx = context
            // Get the shape to display (with rotation applied)
            val shape = view.rotatedBlocks

            // Find the label position (middle of topmost row)
            val labelPosition = view.findLabelPosition(shape)

            // topLeading alignment puts every child at the board origin, so each child's offset is
            // its absolute position on the board.
            ZStack(alignment = Alignment.topLeading) { ->
                ComposeBuilder { composectx: ComposeContext -> composeGrid(shape, view, labelPosition, composectx, currentComposer, 0) }
            }
            .frame(width = Double(view.boardWidth) * view.calculatedBlockSize, height = Double(view.boardHeight) * view.calculatedBlockSize, alignment = Alignment.topLeading)
            .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeGrid(shape: Array<*>, view: TappableGhostPiece, labelPosition: Tuple2<*, *>, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val composectx = context
            @Suppress("UNCHECKED_CAST") val shape = shape as Array<Array<Boolean>>
            @Suppress("UNCHECKED_CAST") val labelPosition = labelPosition as Tuple2<Int, Int>
            val placement = view.placement
            val calculatedBlockSize = view.calculatedBlockSize
            // Render the piece shape
            ForEach(0 until shape.count, id = { rowKey(it) }, content = RewardTransformFunction(2, shape, view) as (Int) -> View).Compose(composectx)

            // Show key label on middle of topmost row
            view.keyLabel?.let { label ->
                Text(label)
                    .font(Font.agencyBold(calculatedBlockSize * 0.7))
                    .foregroundColor(view.buttonColor)
                    .offset(
                        x = Double(placement.column + labelPosition.col) * calculatedBlockSize + calculatedBlockSize / 2,
                        y = Double(placement.landingY + labelPosition.row) * calculatedBlockSize - calculatedBlockSize * 0.8
                    )
                    .Compose(composectx)
            }
            // With a null keyLabel nothing is drawn besides the blocks.
            return ComposeResult.ok
        }

        @JvmStatic
        fun rowKey(rowIndex: Int?): Any? = rowIndex

        @JvmStatic
        fun cellKey(colIndex: Int?): Any? = colIndex

        /** A row of the turned shape, as the shape's ForEach builds it. */
        @JvmStatic
        fun cellTapped(shape: Array<*>, view: TappableGhostPiece, rowIndex: Int?): View {
            val row = rowIndex ?: 0
            return ComposeBuilder(ComposeCaseLambda(shape, row, view, 8))
        }

        @JvmStatic
        fun composeRow(shape: Array<*>, rowIndex: Int, view: TappableGhostPiece, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            ForEach(0 until (shape[rowIndex] as Array<*>).count, id = { cellKey(it) }) { colIndex ->
                ComposeBuilder(BlocksViewContent(shape, rowIndex, colIndex, view, 2))
            }.Compose(context)
            return ComposeResult.ok
        }

        /** A tap on one of the ghost's blocks places it. */
        @JvmStatic
        fun handleTap(view: TappableGhostPiece, location: CGPoint): Unit? {
            view.onTap()
            return Unit
        }

        /** One cell of the turned shape: a ghost block where the shape is filled, placed on the board and tappable. */
        @JvmStatic
        fun ghostContent(blocks: skip.lib.Array<*>, row: Int, column: Int, view: TappableGhostPiece, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            @Suppress("UNCHECKED_CAST") val blocks = blocks as skip.lib.Array<skip.lib.Array<Boolean>>
            if (blocks[row][column]) {
                // The powerup and feature are looked up with the same
                // rotation, so row and column are read in
                // rotated-shape coordinates, not base-shape coordinates.
                val posType = view.piece.powerup(at = row, col = column, rotation = view.placement.rotation)
                // Each neighbour flag checks bounds before indexing, so
                // edge cells read as having no neighbour. The column
                // checks use the current row's width, which assumes all
                // rows are the same width; rotateMatrix always builds rows
                // of equal width.
                val hasBlockAbove = row > 0 && blocks[row - 1][column]
                val hasBlockBelow = row < blocks.count - 1 && blocks[row + 1][column]
                val hasBlockLeft = column > 0 && blocks[row][column - 1]
                val hasBlockRight = column < blocks[row].count - 1 && blocks[row][column + 1]
                val hasBlockTopLeft = row > 0 && column > 0 && blocks[row - 1][column - 1]
                val hasBlockTopRight = row > 0 && column < blocks[row].count - 1 && blocks[row - 1][column + 1]
                val hasBlockBottomLeft = row < blocks.count - 1 && column > 0 && blocks[row + 1][column - 1]
                val hasBlockBottomRight = row < blocks.count - 1 && column < blocks[row].count - 1 && blocks[row + 1][column + 1]

                // Only filled cells get a view and a tap gesture, so taps
                // on empty cells inside the shape's bounding box do not
                // trigger onTap.
                GhostBlockView(
                    color = view.color,
                    buttonColor = view.buttonColor,
                    hasBlockAbove = hasBlockAbove,
                    hasBlockBelow = hasBlockBelow,
                    hasBlockLeft = hasBlockLeft,
                    hasBlockRight = hasBlockRight,
                    hasBlockTopLeft = hasBlockTopLeft,
                    hasBlockTopRight = hasBlockTopRight,
                    hasBlockBottomLeft = hasBlockBottomLeft,
                    hasBlockBottomRight = hasBlockBottomRight,
                    powerupBorderColor = posType?.borderColor,
                    powerupSymbol = posType?.symbolName,
                    powerupImageName = posType?.assetName,
                    powerupLevel = view.level(forType = posType),
                    powerupFeature = view.piece.feature(at = row, col = column, rotation = view.placement.rotation),
                    blockSeed = (view.placement.landingY + row) * 31 + (view.placement.column + column) * 17,
                    animatedBorderDate = view.animationDate,
                    size = view.calculatedBlockSize
                )
                .frame(width = view.calculatedBlockSize, height = view.calculatedBlockSize)
                .offset(x = Double(view.placement.column + column) * view.calculatedBlockSize,
                        y = Double(view.placement.landingY + row) * view.calculatedBlockSize)
                .onTapGesture { location -> handleTap(view, location) }
                .Compose(context)
            }
            // Empty cells still return ok, which leaves that ForEach slot
            // empty.
            return ComposeResult.ok
        }
    }
}
