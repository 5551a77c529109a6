package tetris.blitz.android

/**
 * Geometry of the Bonus Blitz stage. Positions are given in the 720-point-wide design space and
 * centred on the wider platform stage; the board is a 5 by 5 grid of prize cells, one for each
 * of BlitzSpinManager's 25 board templates.
 */
internal class BonusBlitz2013Layout {
    internal companion object {
        internal val designWidth = 720.0
        internal val platformStageWidth = 800.0
        internal val height = 960.0
        internal val boardX = 160.0
        internal val boardY = 270.0
        internal val boardWidth = 400.0
        internal val boardHeight = 400.0
        internal val cellSize = 72.0
        internal val cellSpacing = 80.0
        internal val selectorSize = 86.0
        internal val meterWidth = 44.0
        internal val meterHeight = 380.0
        internal val meterY = 280.0
        internal val leftMeterX = 118.0
        internal val rightMeterX = 602.0
        internal val controlsY = 700.0

        /** Cells run left to right, then top to bottom. */
        internal fun cellX(index: Int): Double = boardX + boardWidth / 2.0 + (index % 5 - 2) * cellSpacing

        internal fun cellY(index: Int): Double = boardY + boardHeight / 2.0 + (index / 5 - 2) * cellSpacing

        internal fun stageX(x: Double): Double = x + (platformStageWidth - designWidth) / 2.0

        internal fun stageY(y: Double, contentOffsetY: Double): Double = y + contentOffsetY
    }
}
