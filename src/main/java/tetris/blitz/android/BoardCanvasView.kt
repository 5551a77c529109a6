/*
 * Draws the placed blocks of a falling-block board as one fixed-size layer for a single instant.
 * The body captures the current date and passes it down, so every block in a frame is positioned
 * against the same moment. It keeps only in-board blocks and reads the shared gravity progress and
 * largest fall distance once. Each block's position then comes from its cell, adjusted by the
 * shift, slide, frenzy and gravity animations keyed by its id. That block is composed with its
 * neighbour flags, texture names, powerup level, pop scale, blink opacity and flash overlay.
 * Geometry helpers build rounded outlines, gap-inset grid cells and clip rectangles, all in points
 * of blockSize.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import skip.foundation.Date
import skip.foundation.UUID
import skip.lib.*
import skip.lib.Array
import skip.lib.CGPoint
import skip.lib.CGRect
import skip.lib.Dictionary
import skip.lib.Set
import skip.lib.Tuple2
import skip.lib.sref
import skip.ui.Alignment
import skip.ui.Angle
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.ForEach
import skip.ui.Group
import skip.ui.Path
import skip.ui.Rectangle
import skip.ui.View
import skip.ui.ZStack

/// Renders the placed blocks of the board.
internal class BoardCanvasView(blocks: Array<PlacedBlock>, neighborCache: Dictionary<UUID, BlockNeighborInfo>, clearingRows: Set<Int>, blinkOpacity: Double, flashingBlocks: Array<Tuple2<Int, Int>>, flashOpacity: Double, frenzyBlockIds: Set<UUID>, instantFrenzyBlockIds: Set<UUID>, frenzyAnimOffsets: Dictionary<UUID, Double>, magnetBlockSlides: Dictionary<UUID, MagnetBlockSlide>, cosmicShiftBlockMoves: Dictionary<UUID, GameState.CosmicShiftBlockMove>, gravityFallingBlocks: Dictionary<UUID, Int>, gravityAnimationProgress: Double, powerupLevels: Dictionary<PowerupType, Int>, boardWidth: Int, boardHeight: Int, blockSize: Double, usesRetroMode: Boolean) : View {

    private var cornerRadius = 0.0
    internal val blocks: Array<PlacedBlock> = blocks.sref()
    internal val neighborCache: Dictionary<UUID, BlockNeighborInfo> = neighborCache.sref()
    internal val clearingRows: Set<Int> = clearingRows.sref()
    internal val blinkOpacity: Double = blinkOpacity
    internal val flashingBlocks: Array<Tuple2<Int, Int>> = flashingBlocks.sref()
    internal val flashOpacity: Double = flashOpacity
    internal val frenzyBlockIds: Set<UUID> = frenzyBlockIds.sref()
    internal val instantFrenzyBlockIds: Set<UUID> = instantFrenzyBlockIds.sref()
    internal val frenzyAnimOffsets: Dictionary<UUID, Double> = frenzyAnimOffsets.sref()
    internal val magnetBlockSlides: Dictionary<UUID, MagnetBlockSlide> = magnetBlockSlides.sref()
    internal val cosmicShiftBlockMoves: Dictionary<UUID, GameState.CosmicShiftBlockMove> = cosmicShiftBlockMoves.sref()
    internal val gravityFallingBlocks: Dictionary<UUID, Int> = gravityFallingBlocks.sref()
    internal val gravityAnimationProgress: Double = gravityAnimationProgress
    internal val powerupLevels: Dictionary<PowerupType, Int> = powerupLevels.sref()
    internal val boardWidth: Int = boardWidth
    internal val boardHeight: Int = boardHeight
    internal val blockSize: Double = blockSize
    internal val usesRetroMode: Boolean = usesRetroMode

    /**
     * Rebuilt from flashingBlocks on every read, so callers that need it repeatedly take one copy
     * per composition, as androidBoardBlocks does.
     */
    private val flashPositionSet: Set<BoardCellKey>
        get() = Set(flashingBlocks.map(BlitzStaticDispatchFunction(3) as (Tuple2<Int, Int>) -> BoardCellKey))

    private fun androidBoardBlocks(at: Date): View {
        return ComposeBuilder { composectx: ComposeContext ->
            val drawableBlocks = blocks.filter(BoardCanvasVisibleBlockPredicate(this))
            val flashPositions = flashPositionSet.sref()
            val gravityProgress = gravityAnimationProgress
            // With no falling blocks, max() gives null, so the reference distance is 0 and gravity
            // offsets vanish.
            val maxGravityFallDistance = gravityFallingBlocks.values.max() ?: 0
            ZStack(alignment = Alignment.topLeading) {
                ComposeBuilder(IndexedBoardBlockLambda(drawableBlocks, this, at, gravityProgress, maxGravityFallDistance, flashPositions))
            }
                    .frame(width = Double(boardWidth) * blockSize, height = Double(boardHeight) * blockSize, alignment = Alignment.topLeading)
                    .Compose(composectx)
            ComposeResult.ok
        }
    }

    /// Texture name for a placed block's mino fill.
    private fun androidMinoAssetName(for_: PlacedBlock): String {
        return OriginalBlitzVisualAssets.minoTextureName(for_ = for_, frenzyBlockIds = frenzyBlockIds, instantFrenzyBlockIds = instantFrenzyBlockIds, usesRetroMode = usesRetroMode)
    }

    /**
     * Gives how many rows above its final cell a falling block is still drawn. Every block falls
     * at one rate measured against the longest fall, so shorter falls land first. Example: fall 2,
     * longest 4, progress 0.25 moves 1 row and leaves 1; at progress 0.5 it has moved 2 and the
     * result clamps to 0.
     */
    private fun gravityRemainingOffsetRows(fallDistance: Int, maxFallDistance: Int, progress: Double): Double {
        val startedDistance = max(0, fallDistance)
        // Blocks with zero or negative fall distance are not moving and get no offset.
        if (startedDistance <= 0) {
            return 0.0
        }
        // If the given longest fall is smaller than this block's fall, the block's own distance is
        // used, so it still covers its full drop.
        val totalFallDistance = max(startedDistance, max(0, maxFallDistance))
        val normalizedProgress = StyleHelpers.clampToRange(0.0, progress, 1.0) as Double
        val movedDistance = StyleHelpers.multiplyDoubles(normalizedProgress, Double(totalFallDistance))
        return max(0.0, Double(startedDistance) - movedDistance)
    }

    /**
     * Rows and columns are checked against both ends, so blocks with negative rows or columns, or
     * indexes at or past the board size, are rejected.
     */
    internal fun isVisibleBoardBlock(block: PlacedBlock): Boolean {
        return block.row >= 0 && block.row < boardHeight && block.col >= 0 && block.col < boardWidth
    }

    /**
     * A block with no powerup, or a powerup missing from powerupLevels, gets the base level;
     * stored levels pass through sanitizedLevel before use.
     */
    private fun level(for_: PowerupType?): Int {
        val powerupType = for_ ?: return PowerupLevelRules.baseLevel
        return PowerupLevelRules.sanitizedLevel(powerupLevels[powerupType] ?: PowerupLevelRules.baseLevel)
    }

    /// Builds a block outline path using per-corner radii.
    /// A corner is rounded only when neither of its adjacent edges has a neighbouring block.
    private fun makeBlockPath(x: Double, y: Double, neighbors: BlockNeighborInfo): Path {
        // A corner gets radius r only when both edges that meet there are free. For example,
        // hasTop alone sets tl and tr to 0, leaving the top corners square. The outline runs top
        // edge, right, bottom, left, and each arc is added only for a nonzero radius.
        val s = blockSize
        val r = cornerRadius
        val tl = if (!neighbors.hasTop && !neighbors.hasLeft) r else 0.0
        val tr = if (!neighbors.hasTop && !neighbors.hasRight) r else 0.0
        val bl = if (!neighbors.hasBottom && !neighbors.hasLeft) r else 0.0
        val br = if (!neighbors.hasBottom && !neighbors.hasRight) r else 0.0
        val x1 = x + tl
        val x2 = x + s - tr
        // The right edge ends at y + s - br, where the bottom-right arc begins. The left edge
        // likewise stops at y + tl, where the top-left arc begins.
        val y2 = y + s - br
        val path = Path()
        path.move(to = CGPoint(x = x1, y = y))
        path.addLine(to = CGPoint(x = x2, y = y))
        // Top-right arc: -90° → 0°
        if (tr > 0) {
            path.addArc(center = CGPoint(x = x2, y = y + tr), radius = tr, startAngle = Angle.degrees(-90.0), endAngle = Angle.degrees(0.0), clockwise = false)
        }
        path.addLine(to = CGPoint(x = x + s, y = y2))
        // Bottom-right arc: 0° → 90°
        if (br > 0) {
            path.addArc(center = CGPoint(x = x + s - br, y = y2), radius = br, startAngle = Angle.degrees(0.0), endAngle = Angle.degrees(90.0), clockwise = false)
        }
        path.addLine(to = CGPoint(x = x + bl, y = y + s))
        // Bottom-left arc: 90° → 180°
        if (bl > 0) {
            path.addArc(center = CGPoint(x = x + bl, y = y + s - bl), radius = bl, startAngle = Angle.degrees(90.0), endAngle = Angle.degrees(180.0), clockwise = false)
        }
        path.addLine(to = CGPoint(x = x, y = y + tl))
        // Top-left arc: 180° → 270°
        if (tl > 0) {
            path.addArc(center = CGPoint(x = x + tl, y = y + tl), radius = tl, startAngle = Angle.degrees(180.0), endAngle = Angle.degrees(270.0), clockwise = false)
        }
        path.closeSubpath()
        return path.sref()
    }

    private fun makeGridCellInteriorPath(in_: CGRect, gapWidth: Double): Path {
        val path = Path()
        // A null or empty rect yields an empty path.
        if (in_.isNull || in_.isEmpty) return path.sref()
        val firstColumn = max(0, Int(floor(in_.minX / blockSize)))
        // Subtracting 0.001 keeps a rect that ends exactly on a cell edge from reaching into the
        // next column. With blockSize 30 and maxX 60, floor(59.999 / 30) gives column 1, not 2.
        // The result is also clamped to the last column.
        val lastColumn = min(boardWidth - 1, Int(floor(max(in_.minX, in_.maxX - 0.001) / blockSize)))
        val firstRow = max(0, Int(floor(in_.minY / blockSize)))
        val lastRow = min(boardHeight - 1, Int(floor(max(in_.minY, in_.maxY - 0.001) / blockSize)))
        // A rect lying wholly outside the board leaves first past last, giving an empty path.
        if (firstColumn > lastColumn || firstRow > lastRow) return path.sref()
        for (row in firstRow..lastRow) {
            for (column in firstColumn..lastColumn) {
                // Interior edges are inset by half the gap; board edges are not.
                val insetLeft = if (column > 0) gapWidth / 2.0 else 0.0
                val insetRight = if (column < boardWidth - 1) gapWidth / 2.0 else 0.0
                val insetTop = if (row > 0) gapWidth / 2.0 else 0.0
                val insetBottom = if (row < boardHeight - 1) gapWidth / 2.0 else 0.0
                // Each cell is cut to the requested rect, so partly covered cells add only their
                // covered part.
                val cell = CGRect(x = Double(column) * blockSize + insetLeft, y = Double(row) * blockSize + insetTop, width = (com.caverock.androidsvg.a2.g(blockSize - insetLeft, insetRight, 0.0) as Number).toDouble(), height = (com.caverock.androidsvg.a2.g(blockSize - insetTop, insetBottom, 0.0) as Number).toDouble()).intersection(in_)
                if (!cell.isNull && !cell.isEmpty) {
                    path.addRect(cell)
                }
            }
        }
        return path.sref()
    }

    /// Popping minos clip to their scaled square within the board. Ordinary
    /// minos are inset by half the gap against occupied neighbouring cells
    /// they are not connected to.
    private fun makeVisibleMinoClipPath(for_: PlacedBlock, neighbors: BlockNeighborInfo, origin: CGPoint, popScale: Double, occupiedCells: Set<BoardCellKey>): Path {
        // The board rect bounds both kinds of clip, so nothing is drawn past the board's edges.
        val gapWidth = OriginalBlitzVisualAssets.detachedMinoGapWidth(blockSize)
        val boardRect = CGRect(x = 0.0, y = 0.0, width = Double(boardWidth) * blockSize, height = Double(boardHeight) * blockSize)
        // Only scales above 1.001 take the pop branch; anything at or below is clipped as an
        // ordinary mino.
        if (popScale > 1.001) {
            val center = CGPoint(x = origin.x + blockSize / 2.0, y = origin.y + blockSize / 2.0)
            val popSide = blockSize * popScale
            // The pop square grows about the cell's centre. With blockSize 30 and popScale 1.2 its
            // side is 36, reaching 3 points past each edge before the board cut.
            val popRect = CGRect(x = center.x - popSide / 2.0, y = center.y - popSide / 2.0, width = popSide, height = popSide).intersection(boardRect)
            val path = Path()
            if (!popRect.isNull && !popRect.isEmpty) {
                path.addRect(popRect)
            }
            return path.sref()
        }

        val hasTopNeighbor = occupiedCells.contains(BoardCellKey(row = for_.row - 1, col = for_.col))
        val hasBottomNeighbor = occupiedCells.contains(BoardCellKey(row = for_.row + 1, col = for_.col))
        val hasLeftNeighbor = occupiedCells.contains(BoardCellKey(row = for_.row, col = for_.col - 1))
        val hasRightNeighbor = occupiedCells.contains(BoardCellKey(row = for_.row, col = for_.col + 1))
        // An inset applies only when the side cell is occupied and the two blocks are not
        // connected on that side. Separate pieces that touch therefore show a gap, while connected
        // cells stay flush.
        val leftInset = if (hasLeftNeighbor && !neighbors.hasLeft) gapWidth / 2.0 else 0.0
        val rightInset = if (hasRightNeighbor && !neighbors.hasRight) gapWidth / 2.0 else 0.0
        val topInset = if (hasTopNeighbor && !neighbors.hasTop) gapWidth / 2.0 else 0.0
        val bottomInset = if (hasBottomNeighbor && !neighbors.hasBottom) gapWidth / 2.0 else 0.0
        val clipRect = CGRect(x = origin.x + leftInset, y = origin.y + topInset, width = (com.caverock.androidsvg.a2.g(blockSize - leftInset, rightInset, 0.0) as Number).toDouble(), height = (com.caverock.androidsvg.a2.g(blockSize - topInset, bottomInset, 0.0) as Number).toDouble())
        val path = Path()
        path.addRect(clipRect.intersection(boardRect))
        return path.sref()
    }

    private fun minoPopScale(for_: PlacedBlock, at: Date): Double {
        // Blocks with neither pulse nor pop flagged keep scale 1.0 and never consult
        // MinoPopAnimation.
        if (!for_.shouldAnimatePulse && !for_.shouldAnimatePop) return 1.0
        return MinoPopAnimation.scale(at = at, startedAt = for_.minoPopAnimationStartedAt)
    }

    private fun visualOrigin(for_: PlacedBlock, at: Date, gravityProgress: Double, maxGravityFallDistance: Int): CGPoint {
        var resolvedColumn = Double(for_.col)
        var resolvedRow = Double(for_.row)

        // A cosmic shift replaces both coordinates with a point between its start and target
        // cells. The 0.001 floor on duration keeps a zero duration from dividing by zero, and
        // progress is held between 0 and 1.
        cosmicShiftBlockMoves[for_.id]?.let { move ->
            var progress = min(1.0, max(0.0, at.timeIntervalSince(move.startedAt) / max(0.001, move.duration)))
            if (move.easingName == "easeInOut") {
                // The ease curve 3p² − 2p³: p = 0.25 gives 0.15625. An easing name other than the
                // two handled here moves linearly.
                progress = progress * progress * (3.0 - 2.0 * progress)
            } else if (move.easingName == "easeOut") {
                // Ease-out: p = 0.5 gives 0.75. So a move from row 2 to row 6 sits at row 5
                // halfway through its time.
                progress = 1.0 - (1.0 - progress) * (1.0 - progress)
            }
            resolvedRow = Double(move.startRow) + (Double(move.targetRow - move.startRow) * progress)
            resolvedColumn = Double(move.startCol) + (Double(move.targetCol - move.startCol) * progress)
        }
        // A magnet slide is applied after any cosmic shift, so it overrides the column only and
        // leaves the shifted row in place.
        magnetBlockSlides[for_.id]?.let { slide ->
            val progress = min(1.0, max(0.0, at.timeIntervalSince(slide.startedAt) / max(0.001, slide.duration)))
            resolvedColumn = Double(slide.startColumn) + (Double(slide.targetColumn - slide.startColumn) * progress)
        }

        var resolvedX = resolvedColumn * blockSize
        var resolvedY = resolvedRow * blockSize
        // The frenzy offset is in rows and is added after the column and row become points, so 0.5
        // moves the block down half a cell.
        frenzyAnimOffsets[for_.id]?.let { offset ->
            resolvedY += offset * blockSize
        }

        // The block already sits in its landing row, so the remaining gravity rows are subtracted,
        // drawing it higher until progress finishes the fall.
        gravityFallingBlocks[for_.id]?.let { fallDistance ->
            resolvedY -= gravityRemainingOffsetRows(fallDistance = fallDistance, maxFallDistance = maxGravityFallDistance, progress = gravityProgress) * blockSize
        }

        return CGPoint(x = resolvedX, y = resolvedY)
    }

    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext -> composeBody(this, composectx, currentComposer, 0) }
    }

    companion object {
        @JvmStatic
        fun composeBody(view: BoardCanvasView, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // The date is taken at each composition, so animated positions and scales change only
            // when this body is composed again.
            return boardTimelineContent(view, Date(), context, composer, changed)
        }

        /** The board's blocks as they stand at the date, cut to the board and letting touches through. */
        @JvmStatic
        fun boardTimelineContent(view: BoardCanvasView, at: Date, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val composectx = context
            val blockSize = view.blockSize
            // The inner stack already has this frame; it is set again here before clipping and
            // disabling hit testing on the whole layer.
            view.androidBoardBlocks(at = at)
                    .frame(width = Double(view.boardWidth) * blockSize, height = Double(view.boardHeight) * blockSize, alignment = Alignment.topLeading)
                    .blitzClippedCompat()
                    .blitzAllowsHitTestingCompat(false).Compose(composectx)
            return ComposeResult.ok
        }

        /** Every drawable block, each keyed by its id. */
        @JvmStatic
        fun drawBlockLayer(drawableBlocks: Array<*>, view: BoardCanvasView, at: Date, gravityProgress: Double, maxGravityFallDistance: Int, flashPositions: Set<*>, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // The cast is unchecked, so callers must pass only PlacedBlock elements; a wrong
            // element type fails only when an element is used.
            @Suppress("UNCHECKED_CAST") val drawableBlocks = drawableBlocks as Array<PlacedBlock>
            ForEach(drawableBlocks, content = BoardCanvasHudLambda(view, at, gravityProgress, maxGravityFallDistance, flashPositions) as (PlacedBlock) -> View).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun blockView(view: BoardCanvasView, at: Date, gravityProgress: Double, maxGravityFallDistance: Int, flashPositions: Set<*>, block: PlacedBlock): View = ComposeBuilder(IndexedBoardBlockLambda(view, at, gravityProgress, maxGravityFallDistance, flashPositions, block))

        @JvmStatic
        fun composeBlock(view: BoardCanvasView, block: PlacedBlock, at: Date, gravityProgress: Double, maxGravityFallDistance: Int, flashPositions: Set<*>, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // A block missing from the cache gets default neighbour info and is drawn from that
            // default instead of failing.
            val neighbors = (view.neighborCache[block.id] ?: BlockNeighborInfo()).sref()

            val origin = view.visualOrigin(for_ = block, at = at, gravityProgress = gravityProgress, maxGravityFallDistance = maxGravityFallDistance)
            // Blinking is decided by the whole row being cleared. The flash overlay below is
            // decided per cell from flashPositions, so the two effects can apply separately.
            val isFlashing = view.clearingRows.contains(block.row)
            // Flashing cells are brightened with a translucent white overlay.
            val flashStrength = if (flashPositions.contains(BoardCellKey(row = block.row, col = block.col))) view.flashOpacity * 0.6 else 0.0

            // Only blocks in clearing rows blink.
            ConnectedBlockView(role = block.color,
                    assetName = view.androidMinoAssetName(block),
                    hasTop = neighbors.hasTop,
                    hasBottom = neighbors.hasBottom,
                    hasLeft = neighbors.hasLeft,
                    hasRight = neighbors.hasRight,
                    overlayColor = block.powerupType?.borderColor,
                    overlaySymbol = block.powerupType?.symbolName,
                    powerupOverlayAssetName = OriginalBlitzVisualAssets.powerupMinoTextureName(block.powerupType, view.usesRetroMode),
                    level = view.level(for_ = block.powerupType),
                    odysseyFeature = block.odysseyMinoFeature,
                    blockSize = view.blockSize,
                    cornerRadius = view.cornerRadius)
                    .frame(width = view.blockSize, height = view.blockSize).scaleEffect(view.minoPopScale(for_ = block, at = at)).opacity(if (isFlashing) view.blinkOpacity else 1.0)
                    .overlay(flashOverlayView(flashStrength)).offset(x = origin.x, y = origin.y).blitzDisableImplicitAnimationTransactionCompat()
                    .Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun flashPositionKey(position: Tuple2<*, *>): BoardCellKey = BoardCellKey(row = position.element0 as Int, col = position.element1 as Int)

        /** The white over a flashing cell. */
        @JvmStatic
        fun flashOverlayView(flashStrength: Double): View = Group { ComposeBuilder { composectx: ComposeContext -> boardContent(flashStrength, composectx, currentComposer, 0) } }

        @JvmStatic
        fun boardContent(flashStrength: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // At zero strength nothing is composed, so cells that are not flashing get no overlay
            // layer.
            if (flashStrength > 0.0) {
                Rectangle().fill(Color.white.opacity(flashStrength)).Compose(context)
            }
            return ComposeResult.ok
        }
    }
}
