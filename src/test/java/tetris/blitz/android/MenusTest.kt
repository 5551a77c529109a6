/*
 * Tests menu screens reached from MainActivity: the save-files screen's slot switching, renaming
 * and reset, and the gold checks of the powerup selection. Each test first writes the preferences
 * it needs. It then calls start(), which posts the slot-change notification before building the
 * activity so the shared stores reload those values. assertTopBar reads the gold and level that
 * the top bar shows. openPowerups builds on start() and goes past the finisher chooser to the
 * powerup selection.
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

// The menu's screens from the start, as MainActivity joins them: save files and the powerup selection's purchases.
@RunWith(RobolectricTestRunner::class)
class MenusTest {
    /** The shared stores outlive a test in this class: they reload from the fresh preferences as on a slot switch. */
    private fun start(): Screen {
        // Posted before the activity is built; otherwise the stores would still hold the values of
        // an earlier test.
        NotificationCenter.default.post(Notification.Name.saveSlotDidChange, null)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        return checkNotNull(Screen.current).apply { settle() }
    }

    private fun Screen.assertTopBar(gold: Int, level: Int) {
        // Advances one second so that values changed by a tap or a slot switch are shown before
        // they are read.
        advance(1000)
        assertTrue(text, "Text \"$gold\"" in find("gold").toString())
        assertEquals(text, "LV $level", find("level")?.text)
    }

    @Test fun switchingSaveSlotsKeepsEachSlotsGoldAndLevelApart() {
        UserDefaults.standard.set(750, forKey = "playerGold")
        // totalXPRequired(4) is the XP at which level 4 is reached, so the top bar shows LV 4.
        UserDefaults.standard.set(OriginalBlitzEconomy.totalXPRequired(4), forKey = "playerXP")
        val screen = start()
        screen.assertTopBar(750, 4)
        screen.tap("hamburgerMenu")
        screen.tap("SAVE FILES")
        screen.tap("2. SAVE 2")
        // Nothing was written for slot 2, so it shows 0 gold and level 1.
        screen.assertTopBar(0, 1)
        assertEquals(2, SaveSlotManager.shared.activeSlot)
        screen.tap("1. SAVE 1")
        screen.assertTopBar(750, 4)
        screen.tap("RENAME")
        // Typed with outer spaces and in mixed case; the row shows it trimmed and upper-cased as
        // "1. RUN A".
        screen.type("Save name", " Run A ")
        screen.tap("SAVE")
        assertTrue(screen.text, "Text \"1. RUN A\"" in screen.text)
    }

    @Test fun aSlotsResetAsksFirstThenClearsThatSlotAlone() {
        UserDefaults.standard.set(750, forKey = "playerGold")
        UserDefaults.standard.set(OriginalBlitzEconomy.totalXPRequired(4), forKey = "playerXP")
        // Slot 2's gold sits under its own prefixed key, so it is expected to survive the reset of
        // slot 1.
        UserDefaults.standard.set(300, forKey = "saveSlot2_playerGold")
        val screen = start()
        screen.tap("hamburgerMenu")
        screen.tap("SAVE FILES")
        screen.tap("RESET")
        // CANCEL leaves the slot as it was: still 750 gold and level 4.
        screen.tap("CANCEL")
        screen.assertTopBar(750, 4)
        screen.tap("RESET")
        // Only the confirm button clears slot 1, back to 0 gold and level 1.
        screen.tap("resetSaveFile.confirm")
        screen.assertTopBar(0, 1)
        assertEquals(300, UserDefaults.standard.integer(forKey = "saveSlot2_playerGold"))
        assertTrue(screen.text, "Text \"2. SAVE 2\"" in screen.text && "RESET SAVE FILE" !in screen.text)
    }

    /** Starts with [gold] and opens the powerup selection past its finisher chooser. */
    private fun openPowerups(gold: Int): Screen {
        UserDefaults.standard.set(gold, forKey = "playerGold")
        val screen = start()
        screen.tap("PLAY")
        screen.advance(500)
        screen.tap("button.finisher.none")
        return screen
    }

    @Test fun aPowerupBoughtWithEnoughGoldIsPaidForAndTheRoundStarts() {
        val screen = openPowerups(4000)
        screen.tap("MAGNET")
        // With 4000 gold and MAGNET picked, the play button's row shows the 3,500 charge; playing
        // then leaves 4000 − 3500 = 500.
        assertTrue(screen.text, "Text \"3,500\"" in screen.find("button.powerups.play")!!.parent.toString())
        screen.tap("button.powerups.play")
        assertEquals(500, UserDefaults.standard.integer(forKey = "playerGold"))
        // One purchase adds three magnets.
        assertEquals(3, ConsumableManager.shared.getQuantity(PowerupType.magnet))
        screen.advance(6000)
        // After six seconds the cover has opened on the round, whose score starts at 0.
        assertEquals(screen.text, "0", screen.find("score")?.text)
    }

    @Test fun tooLittleGoldKeepsPlayDisabledAndAFinisherPurchaseShowsTheInsufficientFundsAlert() {
        // Level 3 unlocks the first finisher that is sold; its level rewards are taken, so MAGNET is still unowned.
        UserDefaults.standard.set(OriginalBlitzEconomy.totalXPRequired(3), forKey = "playerXP")
        (2..3).forEach { UserDefaults.standard.set(true, forKey = "claimedLevelReward_${it}_randomPowerups.v1") }
        // 3499 is one gold below the 3,500 that MAGNET costs, so picking it buys nothing and PLAY
        // stays disabled.
        val screen = openPowerups(3499)
        screen.tap("MAGNET")
        assertEquals(screen.text, 0, ConsumableManager.shared.getQuantity(PowerupType.magnet))
        assertFalse(screen.text, screen.find("button.powerups.play")!!.tappable)
        screen.tap("changeFinisherButton")
        (1..11).first { screen.tap("Page $it"); screen.find("finisherPage.minoRain") != null }
        screen.tap("button.finisher.select")
        assertTrue(screen.text, "Insufficient Gold" in screen.text)
        // The alert charges nothing: gold stays 3499 and neither the finisher nor MAGNET is owned.
        assertEquals(3499, UserDefaults.standard.integer(forKey = "playerGold"))
        assertEquals(0, ConsumableManager.shared.getQuantity(FinisherType.minoRain))
        assertEquals(0, ConsumableManager.shared.getQuantity(PowerupType.magnet))
    }

    @Test fun theFinisherChoosersArrowsTurnItsPagesAndDetailsReadsTheHelpsText() {
        val screen = start()
        screen.tap("PLAY")
        screen.advance(500)
        // With no finisher equipped it opens on the last page, "no finisher": there is nothing after it.
        assertFalse(screen.text, screen.find("button.finisher.next")!!.tappable)
        // Turning back leaves the "no finisher" page, so next becomes tappable again.
        screen.tap("button.finisher.previous")
        assertNull(screen.text, screen.find("finisherPage.none"))
        assertTrue(screen.text, screen.find("button.finisher.next")!!.tappable)
        // Details swaps the summary for the help's text, and summary swaps it back.
        screen.tap("button.finisher.details")
        assertTrue(screen.text, "Finishers are chosen before the round" in screen.text)
        screen.tap("button.finisher.summary")
        assertFalse(screen.text, "Finishers are chosen before the round" in screen.text)
        screen.tap("button.finisher.next")
        // Next returns to the "no finisher" page, and choosing it leaves no such page on screen.
        screen.tap("button.finisher.none")
        assertNull(screen.text, screen.find("finisherPage.none"))
    }
}
