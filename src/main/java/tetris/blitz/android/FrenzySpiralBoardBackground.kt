package tetris.blitz.android

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import skip.foundation.Date
import skip.ui.Alignment
import skip.ui.Angle
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Path
import skip.ui.View
import skip.ui.ZStack

/**
 * Frenzy's spiral behind the matrix: the arms GuidelineSkylineSpiral draws over the strip above,
 * wound about the matrix centre and turning with the clock, so the two read as one spiral.
 */
internal class FrenzySpiralBoardBackground(internal val gameState: GameState, internal val blockSize: Double) : View {
    override fun body(): View {
        val centerX = gameState.boardWidth * blockSize / 2.0
        val centerY = gameState.boardHeight * blockSize / 2.0
        return ZStack(alignment = Alignment.topLeading) { ->
            ComposeBuilder(OverlayViewLambda(this, centerX, centerY, 7))
        }.allowsHitTesting(false)
    }

    companion object {
        @JvmStatic
        fun composeSpiralBackground(view: FrenzySpiralBoardBackground, centerX: Double, centerY: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            BlitzAnimationTimelineView { date -> timelineContent(view, date) }.Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun timelineContent(view: FrenzySpiralBoardBackground, date: Date): View {
            return ComposeBuilder { composectx: ComposeContext -> composeSpiralFrame(date, view, composectx, currentComposer, 0) }
        }

        /** The arms turned as far as the clock has them at date. */
        @JvmStatic
        fun composeSpiralFrame(date: Date, view: FrenzySpiralBoardBackground, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val centerX = view.gameState.boardWidth * view.blockSize / 2.0
            val centerY = view.gameState.boardHeight * view.blockSize / 2.0
            backgroundContent(view, centerX, centerY).rotationEffect(Angle.degrees(GuidelineSkylineSpiral.turnDegrees(date))).Compose(context)
            return ComposeResult.ok
        }

        /** The arms in a frame twice the centre's offsets, so turning about the frame's middle turns them about the centre. */
        @JvmStatic
        fun backgroundContent(view: FrenzySpiralBoardBackground, centerX: Double, centerY: Double): View {
            val spiral = GuidelineSkylineSpiral(gameState = view.gameState, blockSize = view.blockSize)
            return Path { path -> GuidelineSkylineSpiral.updateSpiralPath(spiral, centerX, centerY, path) }
                .stroke(GuidelineSkylineSpiral.armColor, lineWidth = view.blockSize * GuidelineSkylineSpiral.armWidth)
                .frame(width = centerX * 2.0, height = centerY * 2.0, alignment = Alignment.topLeading)
        }
    }
}
