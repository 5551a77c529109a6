/*
 * Starts MainActivity and plays one round from PLAY with no finisher and no powerups. It checks
 * that one quick placement changes both the score and the board, then lets the clock run out. It
 * reads the final score from the results text and continues to the menu, checking that DAILY
 * CHALLENGES appears.
 */
package tetris.blitz.android

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import skip.ui.Screen

// The round from the main menu through the screen stand-in, as MainActivity starts it.
@RunWith(RobolectricTestRunner::class)
class RoundFromMenuTest {
    @Test fun aRoundFromTheMenuRunsOutOnItsResultScreenAndLeavesForTheMenu() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = checkNotNull(Screen.current).apply { settle() }
        screen.tap("PLAY")
        screen.advance(500)
        screen.tap("button.finisher.none")
        screen.tap("button.powerups.play")
        screen.advance(6000)
        assertEquals(screen.text, "0", screen.find("score")?.text)
        // The board's tree is printed before the tap, so any change after it shows as a different
        // string.
        val board = screen.find("gameBoard").toString()
        screen.tap("quickPlacement0")
        val score = checkNotNull(screen.find("score")?.text)
        assertNotEquals(screen.text, "0", score)
        assertNotEquals(board, screen.find("gameBoard").toString())
        screen.advance(125_000)
        // The result screen groups the digits ("1,080"); the HUD does not. Last Hurrah's clears at 0:00 count too.
        val finalScore = checkNotNull(Regex("Text \"FINAL SCORE\"( at \\S+)?\n\\s*Text \"([\\d,]+)\"").find(screen.text), { screen.text }).groupValues[2].replace(",", "")
        // The final score can only grow from the HUD score read after the placement.
        assertTrue(screen.text, finalScore.toLong() >= score.toLong())
        screen.advance(10_000)
        screen.tap("postgame.continue")
        assertNotNull(screen.text, screen.find("DAILY CHALLENGES"))
    }
}
