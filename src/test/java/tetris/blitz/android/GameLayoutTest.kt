/*
 * Builds GameView inside a Robolectric activity at a fixed frame size and checks the first layout
 * of a round. The tests check which elements are present, the order their identifiers appear in
 * the rendered text, how many mino images the next queue and the current piece draw, and what
 * changes after the screen's clock advances. Each test goes through round, which composes and
 * settles the screen and keeps the built view so the test can reach its game state. order and
 * minos only read the screen's text and nodes.
 */
package tetris.blitz.android

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import skip.foundation.Date
import skip.lib.setOf
import skip.ui.ComposeContext
import skip.ui.Screen

// GameView, as the menu builds it, on an activity's screen: the round's layout at its start, in both control schemes, portrait and landscape.
@RunWith(RobolectricTestRunner::class)
class GameLayoutTest {
    /**
     * Set by round each time the content lambda builds a GameView, so it holds the most recent
     * one. It is null until the first composition.
     */
    private var view: GameView? = null

    private fun round(width: Double, height: Double, make: () -> GameView): Screen =
        Screen(Robolectric.buildActivity(Activity::class.java).setup().get()) { make().also { view = it }.frame(width = width, height = height).Compose(ComposeContext()) }.also { it.compose(); it.settle() }

    /** The screen's identifiers in the order the layout prints them. */
    private fun order(screen: Screen, vararg ids: String): List<Int> = ids.map { id -> screen.text.indexOf("#$id").also { assertTrue("$id missing:\n${screen.text}", it >= 0) } }

    /**
     * Counts matches of `Image "OriginalMino` in the node's string form. checkNotNull fails the
     * test when the id is absent. One four-mino piece counts as 4.
     */
    private fun minos(screen: Screen, id: String): Int = Regex("Image \"OriginalMino").findAll(checkNotNull(screen.find(id)).toString()).count()

    @Test fun portraitQuickTapStartsWithTheIntroUnderTheHudAndPlacesAfterIt() {
        val screen = round(390.0, 844.0) { GameView(controlScheme = ControlScheme.quickTap) }
        assertTrue(screen.text, "TetrisBlitzStartSequenceOverlayView" in screen.text)
        assertEquals("0", screen.find("score")?.text)
        // HUD over the board layer: hold, matrix, next; one preview without the booster.
        val at = order(screen, "score", "pauseButton", "timeRemaining", "holdSlot0", "gameBoard", "nextQueue")
        // Comparing the positions with their sorted copy passes only when each identifier appears
        // after the one listed before it.
        assertEquals(screen.text, at.sorted(), at)
        assertEquals(4, minos(screen, "nextQueue"))
        // The elvis chain gives null only when both the second hold slot and the classic move
        // button are absent.
        assertNull(screen.text, screen.find("holdSlot1") ?: screen.find("moveLeftButton"))
        screen.advance(6000)
        assertNotNull(screen.text, screen.find("quickPlacement0"))
    }

    @Test fun classicWithBoostersShowsTheSecondHoldTheLongQueueAndTheControls() {
        val screen = round(390.0, 844.0) { GameView(purchasedBoosters = setOf(BoosterType.extraHold, BoosterType.extendedNext), controlScheme = ControlScheme.classic) }
        val at = order(screen, "holdSlot0", "holdSlot1", "gameBoard", "nextQueue", "moveLeftButton", "hardDropButton")
        assertEquals(screen.text, at.sorted(), at)
        // Twelve minos at four per piece means three previews with extendedNext, against the
        // single preview of 4 in the quick-tap test.
        assertEquals(12, minos(screen, "nextQueue"))
        screen.advance(6000)
        assertEquals(screen.text, 4, minos(screen, "currentPiece"))
        assertNull(screen.text, screen.find("quickPlacement0"))
    }

    @Test fun landscapePutsTheBoardChannelFirstWithScoreAndHoldLeftAndQueueAndControlsRight() {
        val screen = round(844.0, 390.0) { GameView(controlScheme = ControlScheme.classic) }
        val at = order(screen, "timeRemaining", "gameBoard", "score", "holdSlot0", "pauseButton", "nextQueue", "moveLeftButton")
        assertEquals(screen.text, at.sorted(), at)
        screen.tap("pauseButton")
        // The tap has to reach the captured view's game state; the test reads isPaused there
        // rather than from the screen text.
        assertTrue(screen.text, checkNotNull(view).gameState.isPaused)
    }

    @Test fun aPlacementsCalloutAndARunningComboShowOverTheBoardAndTheCalloutGoesWhenItsTimeIsUp() {
        val screen = round(390.0, 844.0) { GameView(controlScheme = ControlScheme.quickTap) }
        screen.advance(6000)
        // Writes straight into the state's backing wrappers instead of playing a placement.
        // advance(100) then lets the screen recompose with these values.
        checkNotNull(view).gameState._actionCallout.wrappedValue = OriginalBlitzActionCallout.make(linesCleared = 4, spinKind = SpinKind.none, comboCount = 0, isAllClear = false, isBackToBack = true, isQuad = true, isQuadPlus = false, createdAt = Date())
        checkNotNull(view).gameState._comboCount.wrappedValue = 3
        screen.advance(100)
        assertEquals(screen.text, "COMBO x3", screen.find("comboBanner")?.text)
        val callout = checkNotNull(screen.find("actionCallout"), { screen.text }).toString()
        assertTrue(callout, "Text \"QUAD\"" in callout && "Text \"BACK-TO-BACK\"" in callout && "Image \"OriginalActionQuadFrame0" in callout)
        // The callout carries its createdAt, and the test expects it to be gone after this further
        // advance while the other state is left unchanged.
        screen.advance(1500)
        assertNull(screen.text, screen.find("actionCallout"))
    }
}
