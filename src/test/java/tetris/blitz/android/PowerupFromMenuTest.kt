/*
 * Plays MainActivity from the menu with the Screen helper: PLAY, no finisher, MAGNET, then play.
 * After the 6 s start, it taps the first quick placement until a powerup shows in the queue. It
 * then lets the round run out and checks that the results name the magnet.
 */
package tetris.blitz.android

import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import skip.foundation.UserDefaults
import skip.ui.Screen

// From the start: a powerup chosen on the selection screen spawns, is collected, waits in the queue and goes off.
@RunWith(RobolectricTestRunner::class)
class PowerupFromMenuTest {
    @Test fun aPowerupChosenFromTheMenuGoesOffInTheRoundAndTheResultsListIt() {
        UserDefaults.standard.set(4000, forKey = "playerGold")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = checkNotNull(Screen.current).apply { settle() }
        screen.tap("PLAY")
        screen.advance(500)
        screen.tap("button.finisher.none")
        screen.tap("MAGNET")
        screen.tap("button.powerups.play")
        screen.advance(6000)
        var queued = false
        // Taps at most 1000 times, 100 ms apart, and stops early if no quick placement is offered.
        // A failure prints the screen text.
        for (unused in 0 until 1000) {
            if (screen.find("powerupQueue.0") != null) { queued = true; break }
            screen.find("quickPlacement0") ?: break
            screen.tap("quickPlacement0")
            screen.advance(100)
        }
        assertTrue(screen.text, queued)
        // 125 s runs out the round's clock, and the further 10 s lets the results settle.
        screen.advance(125_000)
        screen.advance(10_000)
        assertNotNull(screen.text, screen.find("Magnet") ?: screen.find("MAGNET"))
    }
}
