/*
 * Draws the empty playfield behind the pieces. First comes one filled rectangle boardWidth ×
 * blockSize wide and visibleRows × blockSize tall, then a path of interior grid lines over it.
 * Both are built as DarkBoardBackgroundLambda pieces 0 and 1, stacked from the top-leading corner
 * in a ZStack. Hit testing is off, so touches pass through to whatever lies beneath. The fill
 * colour is chosen afresh on each read from the two flags.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.CGPoint
import skip.ui.Alignment
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Path
import skip.ui.Rectangle
import skip.ui.View
import skip.ui.ZStack

/**
 * The empty matrix: visibleRows by boardWidth dark cells with the grid between them. Frenzy's high
 * energy lifts the cells toward violet; retro mode takes the retro set's green-black.
 */
internal class DarkBoardCellsBackground(internal val boardWidth: Int, internal val visibleRows: Int, internal val blockSize: Double, internal val usesRetroMode: Boolean, internal val prefersHighEnergy: Boolean) : View {

    /**
     * High energy is checked first, so when both flags are true the cells are violet rather than
     * retro green.
     */
    private val cellColor: Color
        get() = if (prefersHighEnergy) highEnergyCellColor else if (usesRetroMode) retroCellColor else standardCellColor

    override fun body(): View {
        // The frame matches the drawn size exactly, so top-leading alignment puts the grid's
        // origin at the board's corner.
        return ZStack(alignment = Alignment.topLeading) { -> cellsContent(this) }
            .frame(width = boardWidth * blockSize, height = visibleRows * blockSize, alignment = Alignment.topLeading)
            .allowsHitTesting(false)
    }

    companion object {
        internal val standardCellColor = Color(red = 0.05, green = 0.05, blue = 0.08)
        internal val retroCellColor = Color(red = 0.03, green = 0.07, blue = 0.04)
        internal val highEnergyCellColor = Color(red = 0.13, green = 0.04, blue = 0.2)
        /**
         * The grid lines are the same faint white in every mode.
         */
        internal val gridLineColor: Color = Color.white.opacity(0.08)

        @JvmStatic
        fun cellsContent(background: DarkBoardCellsBackground): View {
            return ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(DarkBoardBackgroundLambda(background, 0)).Compose(composectx)
                ComposeBuilder(DarkBoardBackgroundLambda(background, 1)).Compose(composectx)
                ComposeResult.ok
            }
        }

        /**
         * This overload shares its name with the View-returning one; it takes the compose context
         * and draws the single fill.
         */
        @JvmStatic
        fun cellsContent(background: DarkBoardCellsBackground, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Rectangle().fill(background.cellColor).frame(width = background.boardWidth * background.blockSize, height = background.visibleRows * background.blockSize).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun gridLinesContent(background: DarkBoardCellsBackground, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val size = background.blockSize
            val width = background.boardWidth * size
            val height = background.visibleRows * size
            Path { path ->
                for (col in 1 until background.boardWidth) {
                    // Each line starts with its own move, so the lines stay separate segments
                    // instead of joining into one polyline.
                    path.value.move(to = CGPoint(x = col * size, y = 0.0))
                    path.value.addLine(to = CGPoint(x = col * size, y = height))
                }
                for (row in 1 until background.visibleRows) {
                    path.value.move(to = CGPoint(x = 0.0, y = row * size))
                    path.value.addLine(to = CGPoint(x = width, y = row * size))
                }
            }.stroke(gridLineColor, lineWidth = GuidelineMatrixStroke.width).Compose(context)
            return ComposeResult.ok
        }
    }
}
