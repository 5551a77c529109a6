/*
 * Starts a round from the main menu and checks the cover drawn over it. Right after the powerup
 * selection's play tap, the cover and its top and bottom panels are in the tree. After six seconds
 * of advanced time the cover is gone, the shared coordinator is back to idle with zero cover
 * progress, and the round's score is shown.
 */
package tetris.blitz.android

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import skip.ui.Screen

// The cover that a round's start draws over the menu: its two panels close, the loader shows, and it opens on the round.
@RunWith(RobolectricTestRunner::class)
class MenuTransitionTest {
    @Test fun startingARoundCoversTheMenuWithBothPanelsThenOpensOnTheRound() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = checkNotNull(Screen.current).apply { settle() }
        screen.tap("PLAY")
        screen.advance(500)
        screen.tap("button.finisher.none")
        screen.tap("button.powerups.play")
        // Checked before any time is advanced, while the cover is still up.
        assertNotNull(screen.text, screen.find("menuTransition"))
        assertNotNull(screen.text, screen.find("menuTransition_top"))
        assertNotNull(screen.text, screen.find("menuTransition_bottom"))
        screen.advance(6000)
        assertNull(screen.text, screen.find("menuTransition"))
        // The coordinator is a shared instance, so this state is also what the next round to start
        // will find.
        assertEquals(MenuTransitionCoordinator.Phase.idle, MenuTransitionCoordinator.shared.phase)
        assertEquals(0.0, MenuTransitionCoordinator.shared.coverProgress, 0.0)
        assertNotNull(screen.text, screen.find("score"))
    }
}
