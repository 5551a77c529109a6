/*
 * Draws a rounded, gold-edged dark plate centred on the prize board. boardFrameContent finds that
 * centre through BonusBlitz2013Layout's stage mapping and runs every length through scaled, inside
 * a ZStack framed to frameWidth by frameHeight.
 */
package tetris.blitz.android

import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.RoundedRectangle
import skip.ui.View
import skip.ui.ZStack

/**
 * The plate under the 5 by 5 prize grid. Like the other stage layers it draws in stage points, or
 * in screen points times layoutScale when usesScreenCoordinates is set.
 */
internal class BonusBlitz2013BoardFrame(
    internal val contentOffsetY: Double,
    internal val layoutScale: Double = 1.0,
    internal val usesScreenCoordinates: Boolean = false,
    internal val frameWidth: Double = BonusBlitz2013Layout.platformStageWidth,
    internal val frameHeight: Double = BonusBlitz2013Layout.height
): View {
    override fun body(): View = boardFrameContent(this)

    /**
     * Stage coordinates pass through unchanged; screen coordinates multiply by layoutScale, so a
     * 4-point stroke at layoutScale 0.5 becomes 2.
     */
    private fun scaled(value: Double): Double = if (usesScreenCoordinates) value * layoutScale else value

    companion object {
        @JvmStatic
        fun boardFrameContent(frame: BonusBlitz2013BoardFrame): View {
            // Board centre x is 160 + 400 / 2 = 360 in design space; stageX adds 40, giving 400 on
            // the 800-wide stage.
            val x = frame.scaled(BonusBlitz2013Layout.stageX(BonusBlitz2013Layout.boardX + BonusBlitz2013Layout.boardWidth / 2.0))
            // Board centre y is 270 + 200 = 470, moved down by contentOffsetY.
            val y = frame.scaled(BonusBlitz2013Layout.stageY(BonusBlitz2013Layout.boardY + BonusBlitz2013Layout.boardHeight / 2.0, frame.contentOffsetY))
            return ZStack {
                // The plate is 24 points larger than the 400 by 400 board on each axis, a 12-point
                // rim on every side.
                ComposeBuilder { composectx: ComposeContext ->
                    RoundedRectangle(cornerRadius = frame.scaled(18.0))
                        .fill(Color(red = 0.03, green = 0.06, blue = 0.2, opacity = 0.92))
                        .overlay(RoundedRectangle(cornerRadius = frame.scaled(18.0)).stroke(Color(red = 1.0, green = 0.69, blue = 0.1), lineWidth = frame.scaled(4.0)))
                        .frame(width = frame.scaled(BonusBlitz2013Layout.boardWidth + 24.0), height = frame.scaled(BonusBlitz2013Layout.boardHeight + 24.0))
                        .position(x = x, y = y)
                        .Compose(composectx)
                    ComposeResult.ok
                }
            }.frame(width = frame.frameWidth, height = frame.frameHeight)
        }
    }
}
