package tetris.blitz.android

import skip.lib.Array
import skip.lib.sref

/**
 * A snapshot of a single locked piece for daily challenge checks: which piece was placed,
 * its rotation and position, the spin result, the lines and rows cleared, the held pieces,
 * the new combo count and the board size.
 */
internal class DailyChallengePieceEvent(
    internal val shape: TetrominoShape,
    internal val rotation: Int,
    internal val positionX: Int,
    internal val positionY: Int,
    internal val spinCenterColumn: Int,
    internal val linesCleared: Int,
    clearedRows: Array<Int>,
    internal val spinKind: SpinKind,
    internal val comboCount: Int,
    heldShapes: Array<TetrominoShape>,
    internal val wasMoved: Boolean,
    internal val rotationCount: Int,
    internal val boardWidth: Int,
    internal val boardHeight: Int,
    internal val isColorClear: Boolean) {
    /**
     * Both arrays are assigned through sref() rather than stored as passed. Any array field added
     * to this snapshot should be assigned the same way, so all of them are held alike.
     */
    internal val clearedRows: Array<Int> = clearedRows.sref()
    internal val heldShapes: Array<TetrominoShape> = heldShapes.sref()
}
