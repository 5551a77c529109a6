/*
 * Draws the prize cells and the landed-cell glow on the Bonus Blitz stage. cellLayerContent stacks
 * two layers built by BonusBlitz2013CellLayerComposeDispatcher, selector 1 then selector 0, in a
 * ZStack framed to frameWidth by frameHeight. cellGridContent walks revealedCells through ForEach,
 * and composeCell places each cell by its index in cells through BonusBlitz2013Layout. Every
 * length and point goes through scaled, so the layer draws in stage points or, with
 * usesScreenCoordinates, in screen points times layoutScale.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.formatted
import skip.lib.Array
import skip.lib.sref
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.RoundedRectangle
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

/**
 * The prize cells of the board, in board order. The board is revealed one diagonal a step: a cell
 * shows once revealStep has reached its row plus its column; claimed cells are dimmed and the landed cell glows while its prize is shown.
 */
internal class BonusBlitz2013CellLayer: View {
    internal val cells: Array<BlitzSpinCell>
    internal val outcome: BlitzSpinOutcome?
    internal val phase: BlitzSpinPresentationPhase
    /**
     * Highest diagonal shown: 0 shows only cell 0, 8 shows the whole 5 by 5 board, and a negative
     * value shows no cell.
     */
    internal val revealStep: Int
    /**
     * Added by stageY to every cell's y before scaling.
     */
    internal val contentOffsetY: Double
    internal val layoutScale: Double
    internal val usesScreenCoordinates: Boolean
    internal val frameWidth: Double
    internal val frameHeight: Double

    constructor(cells: Array<BlitzSpinCell>, outcome: BlitzSpinOutcome?, phase: BlitzSpinPresentationPhase, revealStep: Int, contentOffsetY: Double, layoutScale: Double = 1.0, usesScreenCoordinates: Boolean = false, frameWidth: Double = BonusBlitz2013Layout.platformStageWidth, frameHeight: Double = BonusBlitz2013Layout.height) {
        this.cells = cells.sref()
        this.outcome = outcome
        this.phase = phase
        this.revealStep = revealStep
        this.contentOffsetY = contentOffsetY
        this.layoutScale = layoutScale
        this.usesScreenCoordinates = usesScreenCoordinates
        this.frameWidth = frameWidth
        this.frameHeight = frameHeight
    }

    override fun body(): View = cellLayerContent(this)

    private fun scaled(value: Double): Double = if (usesScreenCoordinates) value * layoutScale else value

    /**
     * Index 7 is column 2: design x is 160 + 200 + (2 - 2) * 80 = 360, and stageX makes it 400
     * before scaling.
     */
    private fun cellX(index: Int): Double = scaled(BonusBlitz2013Layout.stageX(BonusBlitz2013Layout.cellX(index)))

    /**
     * Index 7 is row 1: y is 270 + 200 + (1 - 2) * 80 = 390, plus contentOffsetY, before scaling.
     */
    private fun cellY(index: Int): Double = scaled(BonusBlitz2013Layout.stageY(BonusBlitz2013Layout.cellY(index), contentOffsetY))

    /**
     * Recomputed on every read and keeps the order of cells, so ForEach lays cells out in board
     * order.
     */
    private val revealedCells: Array<BlitzSpinCell>
        get() = cells.filter { revealed(it.id) }

    /**
     * Index 7 is row 1, column 2, so it shows once revealStep is at least 3. revealedCells passes
     * each cell's id here, so a cell's id is taken to be its board index.
     */
    private fun revealed(index: Int): Boolean = index % 5 + index / 5 <= revealStep

    /**
     * Only prizeWon, claimVisible and claiming light the landed cell; any other phase, spinning
     * included, draws no glow.
     */
    private val showsLandedGlow: Boolean
        get() = phase == BlitzSpinPresentationPhase.prizeWon || phase == BlitzSpinPresentationPhase.claimVisible || phase == BlitzSpinPresentationPhase.claiming

    companion object {
        @JvmStatic
        fun cellLayerContent(layer: BonusBlitz2013CellLayer): View {
            return ZStack {
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(BonusBlitz2013CellLayerComposeDispatcher(layer, 1)).Compose(composectx)
                    ComposeBuilder(BonusBlitz2013CellLayerComposeDispatcher(layer, 0)).Compose(composectx)
                    ComposeResult.ok
                }
            }.frame(width = layer.frameWidth, height = layer.frameHeight)
        }

        @JvmStatic
        fun cellGridContent(layer: BonusBlitz2013CellLayer, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Cells are keyed by id; a cell whose diagonal is not yet reached is left out, not
            // drawn hidden.
            ForEach(layer.revealedCells, id = { it.id }) { cell -> cellContent(layer, cell) }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun cellGlowContent(layer: BonusBlitz2013CellLayer, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // A null outcome gives a null index and so no glow.
            val index = layer.outcome?.cellIndex
            // The glow also waits for the landed cell's own diagonal, so it does not appear before
            // that cell is revealed.
            if (index != null && layer.showsLandedGlow && layer.revealed(index)) {
                // The glow is 12 points wider than the 72-point cell, a 6-point rim on each side
                // before scaling.
                RoundedRectangle(cornerRadius = layer.scaled(16.0))
                    .fill(Color.yellow.opacity(0.45))
                    .shadow(color = Color.yellow, radius = layer.scaled(12.0))
                    .frame(width = layer.scaled(BonusBlitz2013Layout.cellSize + 12.0), height = layer.scaled(BonusBlitz2013Layout.cellSize + 12.0))
                    .position(x = layer.cellX(index), y = layer.cellY(index))
                    .Compose(composectx)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun cellContent(layer: BonusBlitz2013CellLayer, cell: BlitzSpinCell): View = ComposeBuilder(TripleArgRouter(2, layer, cell))

        @JvmStatic
        fun composeCell(layer: BonusBlitz2013CellLayer, cell: BlitzSpinCell, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Position comes from the cell's place in cells, found by id; a cell not found there
            // composes nothing.
            val index = layer.cells.firstIndex(where = { it.id == cell.id }) ?: return ComposeResult.ok
            // 72 points in stage coordinates, or 72 times layoutScale on screen; the icon takes
            // half of it.
            val size = layer.scaled(BonusBlitz2013Layout.cellSize)
            ZStack {
                ComposeBuilder { composectx: ComposeContext ->
                    RoundedRectangle(cornerRadius = layer.scaled(12.0))
                        .fill(if (cell.isUpgraded) Color(red = 0.45, green = 0.2, blue = 0.6) else Color(red = 0.1, green = 0.22, blue = 0.55))
                        .overlay(RoundedRectangle(cornerRadius = layer.scaled(12.0)).stroke(Color.white.opacity(0.6), lineWidth = layer.scaled(2.0)))
                        .Compose(composectx)
                    VStack(spacing = layer.scaled(4.0)) {
                        ComposeBuilder { composectx: ComposeContext ->
                            originalBlitzMenuImage(rewardIconName(cell.reward)).resizable().scaledToFit()
                                .frame(width = size * 0.5, height = size * 0.5)
                                .Compose(composectx)
                            // lineLimit 1 with minimumScaleFactor 0.5 lets a long count shrink to
                            // half size instead of wrapping.
                            Text("x${cell.activeQuantity.formatted()}")
                                .font(Font.agencyBold(layer.scaled(20.0)))
                                .foregroundStyle(Color.white)
                                .lineLimit(1)
                                .minimumScaleFactor(0.5)
                                .Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    // Composed last in the ZStack, the 62 percent black veil lies over a claimed
                    // cell's icon and count.
                    if (cell.isClaimed) {
                        RoundedRectangle(cornerRadius = layer.scaled(12.0)).fill(Color.black.opacity(0.62)).Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }
            .frame(width = size, height = size)
            .accessibilityLabel("${cell.reward.displayName} x${cell.activeQuantity}")
            .position(x = layer.cellX(index), y = layer.cellY(index))
            .Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * Picks the icon asset for a reward's category; powerup and finisher rewards fall back to
         * the shard icon when their specific item is null.
         */
        internal fun rewardIconName(reward: BlitzSpinReward): String {
            return when (reward.category) {
                BlitzSpinRewardCategory.powerup -> reward.powerup?.assetName ?: "OriginalStandardShardIcon"
                BlitzSpinRewardCategory.finisher -> reward.finisher?.assetName ?: "OriginalStandardShardIcon"
                BlitzSpinRewardCategory.gold -> "OriginalStandardCoinIcon"
                BlitzSpinRewardCategory.shards -> "OriginalStandardShardIcon"
            }
        }
    }
}
