/*
 * Drives GameState directly, without an activity. Each test builds a round from a fixed seed, lays
 * blocks with placeBlocks, then makes the moves a player would and checks score, cleared lines,
 * game-over state and piece positions. roundDealingT scans seeds 1 to 100 for a classic round
 * whose first piece is a T, so shape-dependent tests stay deterministic without naming a seed.
 * Expected values come from the program's own constants and helpers, such as BlitzScoring and
 * getKickOffsets.
 */
package tetris.blitz.android

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import skip.lib.Array
import skip.lib.Tuple2

// A round played by its own inputs: line clears, top out and wall kicks (sounds need Android).
@RunWith(RobolectricTestRunner::class)
class GameStateRulesTest {
    /**
     * Builds the cross product of rows and columns as placement cells: rows [19] and columns 0..2
     * give (19,0), (19,1) and (19,2).
     */
    private fun cells(rows: Iterable<Int>, cols: Iterable<Int>) = Array(rows.flatMap { row -> cols.map { GameState.PlacementCell(row, it) } })

    /** A classic round on an empty matrix whose first piece is a T. */
    private fun roundDealingT() = (1uL..100uL).asSequence()
        .map { GameState(controlScheme = ControlScheme.classic, seed = it).apply { startGame(introDuration = 0.0, startingBlockCount = 0) } }
        .first { it.currentPiece!!.shape == TetrominoShape.T }

    @Test fun filledRowIsClearedAndScored() {
        val state = roundDealingT()
        val piece = state.currentPieceCells
        // The columns of the T's lowest cells, read before the drop; they are left open in the
        // bottom row so the dropped T fills exactly those cells.
        val gaps = piece.filter { it.row == piece.maxOf { cell -> cell.row } }.map { it.col }
        val bottom = state.boardHeight - 1
        // On a 10-column matrix with three gap columns this lays 7 blocks, so the hard drop
        // completes the row.
        state.placeBlocks(cells(listOf(bottom), (0 until state.boardWidth).filter { it !in gaps }))
        state.hardDrop()
        // The expected score is the lock points, plus a one-line clear with no spin, plus the
        // combo bonus for a combo count of 1.
        assertEquals(BlitzScoring.pieceLockPoints + BlitzScoring.lineClearBase(lines = 1, spinKind = SpinKind.none) + BlitzScoring.comboBonus(comboCount = 1), state.score)
        assertEquals(1, state.linesCleared)
        // Only the T's cell above the row is left, and it has fallen into the emptied row.
        assertEquals(piece.count - gaps.size, state.placedBlocks.count)
        assertTrue(state.placedBlocks.all { it.row == bottom })
    }

    @Test fun pieceBlockedAtSpawnEndsTheRound() {
        // Classic: no spawn row fits the piece; quick tap: it fits only above the visible matrix.
        val boards = listOf(
            ControlScheme.classic to cells(-GameState.hiddenRows until 20, 3..6),
            ControlScheme.quickTap to cells(0 until 20, 0 until 10),
        )
        for ((scheme, stack) in boards) {
            // No seed is given, as the outcome depends only on the stack and not on which piece
            // spawns.
            val state = GameState(controlScheme = scheme)
            var result: OdysseyRoundResult? = null
            state.onRoundFinished = { result = it }
            state.startGame(startingBlockCount = 0)
            state.placeBlocks(stack)
            // The round starts with the default intro here, so advancing by introDuration reaches
            // the first spawn against the stack.
            state.update(GameState.introDuration)
            assertTrue(state.isGameOver && state.didTopOut)
            assertNull(state.currentPiece)
            assertNotNull(result)
            // The callback receives the same object the state keeps as roundResult, not an equal
            // copy.
            assertSame(result, state.roundResult)
        }
    }

    @Test fun rotationAgainstWallTakesKick() {
        val state = roundDealingT()
        // Turns from rotation 0 to 1, so the turn under test goes from 1 to 2, the case whose kick
        // table is read below.
        state.rotate(clockwise = true)
        state.moveToWall(-1)
        val before = state.currentPiece!!.position
        assertTrue(state.rotate(clockwise = true))
        // The rotation is expected to land on entry 1 of the T's clockwise kicks from rotation 1.
        val kick = getKickOffsets(TetrominoShape.T, 1, true)[1]
        assertEquals(2, state.currentPiece!!.rotation)
        assertEquals(Tuple2(before.element0 + kick.element0, before.element1 + kick.element1), state.currentPiece!!.position)
    }

    @Test fun quickTapSuggestionsTakeTheBestPlacementsThatDoNotOverlap() {
        val state = roundDealingT()
        val ranked = state.rankedSmartPlacements()
        assertEquals(GameState.quickPlaceSuggestionCount, ranked.count)
        // The top suggestion scores as high as any reachable placement, compared with a delta of
        // 0.0.
        assertEquals(state.allReachablePlacements().maxOf { it.score }, ranked[0].score, 0.0)
        // Only the first three suggestions are checked: every cell they occupy must be distinct.
        val cells = ranked.toList().take(3).flatMap { it.occupiedCells.toList() }
        assertEquals(cells.size, cells.toSet().size)
    }

    @Test fun cascadeGravityDropsEachPieceUntilItLands() {
        val state = roundDealingT()
        val bottom = state.boardHeight - 1
        // Two blocks in column 3, one nine rows up at bottom - 9 and one on the floor.
        state.placeBlocks(cells(listOf(bottom - 9, bottom), listOf(3)))
        assertTrue(state.applyCascadeGravity())
        // The upper block stops at bottom - 1, on top of the lower one, not on the floor.
        assertEquals(listOf(bottom - 1, bottom), state.placedBlocks.map { it.row }.sorted())
        // A second pass reports false, as nothing is left to fall.
        assertFalse(state.applyCascadeGravity())
    }
}
