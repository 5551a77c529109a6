/*
 * Seeds the saved XP one short of level 2, launches the activity and plays a round through the
 * menu with no finisher. It waits out the round so the level-up alert appears, checks its text,
 * dismisses it, then opens and closes the level's unlocks from the top bar before continuing to
 * the menu.
 */
package tetris.blitz.android

import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import skip.foundation.UserDefaults
import skip.ui.Screen

// A round's XP that reaches the next level: the level-up alert with its unlocks, then the level's unlock list.
@RunWith(RobolectricTestRunner::class)
class LevelUpTest {
    @Test fun aRoundThatReachesLevelTwoShowsItsUnlockAndTheTopBarOpensTheLevelUnlocks() {
        // totalXPRequired(2) - 1 means any XP the round awards crosses into level 2; the key comes
        // from SaveSlotManager, so the value lands in the active save slot.
        UserDefaults.standard.set(OriginalBlitzEconomy.totalXPRequired(2) - 1, forKey = SaveSlotManager.shared.key("playerXP"))
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = checkNotNull(Screen.current).apply { settle() }
        screen.tap("PLAY")
        screen.advance(500)
        screen.tap("button.finisher.none")
        screen.tap("button.powerups.play")
        // Waits 125 seconds for the round to run out, then 10 more for what follows it, before the
        // alert is checked.
        screen.advance(125_000)
        screen.advance(10_000)
        assertNotNull(screen.text, screen.find("LEVEL UP!"))
        assertTrue(screen.text, "Text \"LV 1 TO LV 2\"" in screen.text && "Text \"NEW POWERUP\"" in screen.text)
        screen.tap("OK")
        assertNull(screen.text, screen.find("LEVEL UP!"))
        screen.tap("Level 2")
        assertNotNull(screen.text, screen.find("LEVEL UNLOCKS"))
        screen.tap("OK")
        assertNull(screen.text, screen.find("LEVEL UNLOCKS"))
        screen.tap("postgame.continue")
        assertNotNull(screen.text, screen.find("DAILY CHALLENGES"))
    }
}
