/*
 * Strokes the inner grid lines of a boardWidth by boardHeight board as one path, over a frame the
 * size of the board in points. The path is drawn with 1-point lines and ignores touches, so it can
 * lie over the board without taking input from it.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import skip.lib.CGPoint
import skip.ui.Alignment
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Path
import skip.ui.View

/** The matrix's cell lines: a faint rule between every two columns and every two rows. */
internal class BoardGridLineMask(internal val boardWidth: Int, internal val boardHeight: Int, internal val blockSize: Double, internal val lineColor: Color = Color.white.opacity(0.08)) : View {
    override fun body(): View = ComposeBuilder { composectx: ComposeContext -> composeMask(this, composectx, currentComposer, 0) }

    companion object {
        @JvmStatic
        fun composeMask(view: BoardGridLineMask, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val width = view.boardWidth * view.blockSize
            val height = view.boardHeight * view.blockSize
            Path { path ->
                for (column in 1 until view.boardWidth) {
                    path.value.move(to = CGPoint(x = column * view.blockSize, y = 0.0))
                    path.value.addLine(to = CGPoint(x = column * view.blockSize, y = height))
                }
                // Rows follow the same rule, drawing boardHeight minus 1 horizontal lines across
                // the full width.
                for (row in 1 until view.boardHeight) {
                    path.value.move(to = CGPoint(x = 0.0, y = row * view.blockSize))
                    path.value.addLine(to = CGPoint(x = width, y = row * view.blockSize))
                }
            }.stroke(view.lineColor, lineWidth = 1.0).frame(width = width, height = height, alignment = Alignment.topLeading).allowsHitTesting(false).Compose(context)
            return ComposeResult.ok
        }
    }
}
