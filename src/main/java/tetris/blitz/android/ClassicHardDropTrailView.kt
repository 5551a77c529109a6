package tetris.blitz.android

import skip.foundation.Date
import skip.ui.Alignment
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Image
import skip.ui.View
import skip.ui.ZStack

/** The streak a hard drop leaves above each column of the piece, fading with the trail's alpha. */
internal class ClassicHardDropTrailView(internal val presentation: ClassicHardDropTrailPresentation, internal val boardWidth: Int, internal val boardHeight: Int, internal val blockSize: Double) : View {
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            val alpha = presentation.alpha(at = Date())
            val width = ClassicHardDropTrailPresentation.authoredWidthInCells * blockSize
            val height = ClassicHardDropTrailPresentation.authoredHeightInCells * blockSize
            ZStack(alignment = Alignment.topLeading) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    for (cell in presentation.cells) {
                        val x = (cell.col + ClassicHardDropTrailPresentation.authoredLeftOffsetInCells) * blockSize
                        val y = (cell.row + ClassicHardDropTrailPresentation.authoredTopOffsetInCells) * blockSize
                        Image(presentation.assetName).resizable().frame(width = width, height = height).offset(x = x, y = y).opacity(alpha).Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }
            .frame(width = boardWidth * blockSize, height = boardHeight * blockSize, alignment = Alignment.topLeading)
            .allowsHitTesting(false)
            .Compose(composectx)
            ComposeResult.ok
        }
    }
}
