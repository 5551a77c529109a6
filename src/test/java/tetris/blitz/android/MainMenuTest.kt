/*
 * Drives the app's main menu through Robolectric and the Screen harness. Each test starts
 * MainActivity, settles its first screen, taps controls by label or identifier and checks the
 * screen's text dump. The first test opens NEWS and HELP over the menu and checks that each close
 * button returns to a menu whose PLAY can be tapped. The second claims the lucky loot sheet's
 * daily reward and checks that the gold lands only in the active save slot.
 */
package tetris.blitz.android

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import skip.foundation.Notification
import skip.foundation.NotificationCenter
import skip.foundation.UserDefaults
import skip.ui.Screen

// The main menu's own parts from the start: the footer's controls and the lucky loot sheet's daily reward.
@RunWith(RobolectricTestRunner::class)
class MainMenuTest {
    @Test fun theFootersNewsAndHelpOpenOverTheMenuAndCloseBackToIt() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // settle() lets the new activity finish composing before the first tap; screen.text is
        // each assertion's message, so a failure shows the whole screen.
        val screen = checkNotNull(Screen.current).apply { settle() }
        screen.tap("menuFooter.NEWS")
        assertTrue(screen.text, "TODAY'S DAILY CHALLENGES ARE WAITING." in screen.text)
        screen.tap("OriginalStandardCloseButtonIcon")
        // A shorter phrase than the one checked above, so any part of the news line still on
        // screen fails the test.
        assertFalse(screen.text, "DAILY CHALLENGES ARE WAITING" in screen.text)
        screen.tap("HELP")
        assertTrue(screen.text, "Text \"39 ENTRIES\"" in screen.text)
        screen.tap("OriginalStandardCloseButtonIcon")
        assertFalse(screen.text, "ENTRIES" in screen.text)
        // PLAY being tappable again shows that the menu is back and no longer covered.
        assertTrue(screen.text, screen.find("PLAY")!!.tappable)
    }

    @Test fun theDailyRewardPaysOnceADayInEachSaveSlot() {
        UserDefaults.standard.set(100, forKey = "playerGold")
        // The slot-change notification makes the shared stores reload from the preferences, so
        // they read the 100 gold written just above before the activity starts.
        NotificationCenter.default.post(Notification.Name.saveSlotDidChange, null)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = checkNotNull(Screen.current).apply { settle() }
        screen.tap("luckyLoot")
        screen.tap("claimDailyReward")
        // The first slot uses the plain playerGold key, which now holds 100 plus one reward.
        assertEquals(100 + MainMenuView.dailyRewardGold, UserDefaults.standard.integer(forKey = "playerGold"))
        assertTrue(screen.text, "Text \"+${MainMenuView.dailyRewardGold} GOLD\"" in screen.text)
        // Once claimed, the claim button is gone, so the same slot cannot be paid twice that day.
        assertNull(screen.text, screen.find("claimDailyReward"))
        // The other slot has its own day; the first keeps its claim.
        SaveSlotManager.shared.switchToSlot(2)
        screen.settle()
        screen.tap("claimDailyReward")
        // Slot 2 had no gold written, so its own key from key() holds just the one reward.
        assertEquals(MainMenuView.dailyRewardGold, UserDefaults.standard.integer(forKey = SaveSlotManager.shared.key("playerGold")))
        assertEquals(100 + MainMenuView.dailyRewardGold, UserDefaults.standard.integer(forKey = "playerGold"))
    }
}
