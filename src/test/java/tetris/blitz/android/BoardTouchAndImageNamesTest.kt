package tetris.blitz.android

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import skip.ui.Screen

// The screen names the images the program draws, and the board's native view takes a finger, from the start as MainActivity runs it.
@RunWith(RobolectricTestRunner::class)
class BoardTouchAndImageNamesTest {
    private fun start(): Screen {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        return checkNotNull(Screen.current).apply { settle() }
    }

    /** The falling piece's minos, in points from the board's top left. */
    private fun Screen.piece() = checkNotNull(find("currentPiece")) { text }.children.map { node ->
        (node.attrs["offset"] as? kotlin.collections.List<*>)?.let { it[0] as Double to it[1] as Double } ?: (0.0 to 0.0)
    }

    @Test fun theMenuShowsItsBitmapImagesByTheirAssetNames() {
        val screen = start()
        assertTrue(screen.text, "Image \"OriginalMainMenuLogo\" label=\"BLOCK BLITZ\"" in screen.text)
    }

    @Test fun inClassicControlsASwipeOnTheBoardMovesThePieceAndATapRotatesIt() {
        val screen = start()
        listOf("hamburgerMenu", "OPTIONS", "CLASSIC", "BACK", "PLAY").forEach { screen.tap(it) }
        screen.advance(500)
        screen.tap("button.finisher.none")
        screen.tap("button.powerups.play")
        screen.advance(6000)
        // The board is 160 points wide, so a column's stride is 14 points: 40 points move the piece two columns of 16.
        val before = screen.piece()
        screen.swipe("gameBoard", 80.0, 100.0, 120.0, 100.0)
        assertEquals(screen.text, before.map { it.first + 32.0 }, screen.piece().map { it.first })
        // Ten points reach no stride and are more than a tap's slop (5): nothing moves or turns.
        val moved = screen.piece().map { it.first }
        screen.swipe("gameBoard", 80.0, 100.0, 70.0, 100.0)
        assertEquals(screen.text, moved, screen.piece().map { it.first })
        // A square looks the same turned: drop it for the next piece.
        fun shape() = screen.piece().let { p -> p.map { (x, y) -> x - p.minOf { it.first } to y - p.minOf { it.second } }.toSet() }
        while (shape() == setOf(0.0 to 0.0, 16.0 to 0.0, 0.0 to 16.0, 16.0 to 16.0)) { screen.tap("hardDropButton"); screen.advance(500) }
        val unturned = shape()
        screen.touch("gameBoard", 80.0, 100.0)
        assertNotEquals(screen.text, unturned, shape())
    }
}
