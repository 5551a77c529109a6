/*
 * Robolectric tests that drive the shared AchievementManager with recorded rounds and
 * reconciliation, then check star completion, opening of the next star, single payment of gold,
 * the toast queue and per-slot persistence. Because the manager is the shared instance and gold is
 * read from UserDefaults under a slot-scoped key, the tests compare against a starting value
 * rather than absolute amounts. One test launches MainActivity and plays a round through the menu
 * to see the toast and the achievements screen.
 */
package tetris.blitz.android

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import skip.foundation.JSONEncoder
import skip.foundation.UserDefaults
import skip.lib.arrayOf
import skip.lib.dictionaryOf
import skip.ui.ComposeContext
import skip.ui.Screen

// Achievements: fed by finished rounds, shown as toasts and on their screen, kept per save slot.
@RunWith(RobolectricTestRunner::class)
class AchievementsTest {
    /**
     * Loaded on construction so each test starts from the current slot's stored progress.
     */
    private val manager = AchievementManager.shared.apply { loadCurrentSlot() }
    /**
     * Read on every access, so it always reflects the balance the manager last wrote for the
     * current slot.
     */
    private val gold: Int
        get() = UserDefaults.standard.integer(forKey = SaveSlotManager.shared.key(AchievementManager.goldKey))

    /**
     * Only lines and power-ups vary; score, bonus and finisher are fixed so that they cannot touch
     * the tested metrics.
     */
    private fun round(lines: Int = 0, powerups: Int = 0) = OdysseyRoundResult(score = 0L, extraGoldBonus = 0, linesCleared = lines, finalMultiplier = 1.0, powerupsUsed = powerups, finisherUsed = false)
    /**
     * Fails the test at once if the catalog has no definition for the ID.
     */
    private fun definition(id: Int) = checkNotNull(AchievementCatalog.definition(id))

    @Test fun theFifthRoundFromTheMenuShowsItsToastAndTheScreenShowsTheStarComplete() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = checkNotNull(Screen.current).apply { settle() }
        manager.loadCurrentSlot()
        // Four rounds recorded directly, so the fifth, played through the UI, is the one that
        // crosses five games.
        repeat(4) { manager.recordRound(round()) }
        screen.tap("PLAY")
        screen.advance(500)
        screen.tap("button.finisher.none")
        screen.tap("button.powerups.play")
        screen.advance(120_000)
        // The star completes when the result screen claims the round's XP; its toast shows over that screen.
        var waited = 0
        // Polls at most 100 times at 200 ms each, up to 20 seconds of screen time, for achievement
        // 81 to complete.
        while (!manager.isCompleted(81) && waited++ < 100) screen.advance(200)
        assertTrue(screen.text, "Text \"PLAY 5 GAMES  +50\"" in screen.text)
        // Gold captured once the star has been paid; opening the achievements screen later must
        // leave it unchanged.
        val paid = gold
        screen.advance(4000)
        assertNull(screen.text, screen.find("ACHIEVEMENT COMPLETE"))
        screen.advance(10_000)
        screen.tap("postgame.continue")
        screen.tap("hamburgerMenu")
        screen.tap("ACHIEVEMENTS")
        assertEquals(paid, gold)
        val row = { checkNotNull(screen.find("achievement-group-gamesPlayed")).toString() }
        // The next star is chosen on appear, and is open now that the first is done.
        assertTrue(row(), "Text \"5 / 25\"" in row() && "label=\"Star 2, Play 25 games\" = Incomplete\n" in row())
        screen.tap("Star 1, Play 5 games")
        assertTrue(row(), "Text \"COMPLETE\"" in row() && "label=\"Star 1, Play 5 games\" = Complete" in row())
    }

    @Test fun aMetricCrossingAStarCompletesItOpensTheNextAndPaysItsGoldOnce() {
        val start = gold
        // 39 lines sit one short of the 40 that star 71 needs, so reconciling completes nothing.
        manager.recordRound(round(lines = 39))
        manager.reconcileCurrentSave()
        assertFalse(manager.isCompleted(71))
        assertFalse(manager.isAvailable(definition(72)))
        // The fortieth line is recorded, but the star only completes and pays when
        // reconcileCurrentSave runs.
        manager.recordRound(round(lines = 1))
        assertFalse(manager.isCompleted(71))
        manager.reconcileCurrentSave()
        assertTrue(manager.isCompleted(71))
        assertTrue(manager.isAvailable(definition(72)))
        assertEquals(start + 50, gold)
        // Crossing further past the threshold pays nothing more, and the queue still holds 71 only
        // once.
        manager.recordRound(round(lines = 1))
        manager.reconcileCurrentSave()
        assertEquals(start + 50, gold)
        assertEquals(listOf(71), manager.pendingPresentationIDs.toList())
    }

    @Test fun aRewardStoredAsPendingBeforeAStopIsPaidOnceWhenTheAppStartsAgain() {
        val start = gold
        // Star 71 is completed but not yet rewarded, and its pending reward carries start + 50;
        // gold ending at exactly that after two reconciles shows it is paid once.
        val stored = AchievementProgressSnapshot(version = 1, metricValues = dictionaryOf(), completedIDs = arrayOf(71), rewardedIDs = arrayOf(), pendingRewards = arrayOf(AchievementPendingReward(71, start + 50)), pendingPresentationIDs = arrayOf(71))
        UserDefaults.standard.set(JSONEncoder().encode(stored), forKey = SaveSlotManager.shared.key("achievementProgress.v1"))
        manager.loadCurrentSlot()
        manager.reconcileCurrentSave()
        manager.reconcileCurrentSave()
        assertEquals(start + 50, gold)
        assertTrue(manager.isCompleted(71))
        assertEquals(listOf(71), manager.pendingPresentationIDs.toList())
    }

    @Test fun theToastPresentsTheQueueOneAtATimeAndEmptiesIt() {
        // 40 lines and 10 power-ups complete two stars in one round, queued as 71 then 91.
        manager.recordRound(round(lines = 40, powerups = 10))
        manager.reconcileCurrentSave()
        assertEquals(listOf(71, 91), manager.pendingPresentationIDs.toList())
        val screen = Screen(null) { AchievementToastPresenter().Compose(ComposeContext()) }.also { it.compose(); it.settle() }
        assertNotNull(screen.text, screen.find("CLEAR 40 LINES  +50"))
        // Each toast lasts under 3.5 seconds; after the second interval nothing shows and the
        // queue is empty.
        screen.advance(3500)
        assertNull(screen.text, screen.find("CLEAR 40 LINES  +50"))
        assertNotNull(screen.text, screen.find("ACTIVATE 10 POWER-UPS  +50"))
        screen.advance(3500)
        assertNull(screen.text, screen.find("ACHIEVEMENT COMPLETE"))
        assertTrue(manager.pendingPresentationIDs.isEmpty())
    }

    @Test fun switchingSaveSlotShowsThatSlotsProgressAndSwitchingBackRestoresItFromTheSave() {
        SaveSlotManager.shared.switchToSlot(1)
        manager.loadCurrentSlot()
        manager.recordRound(round(lines = 40))
        manager.reconcileCurrentSave()
        SaveSlotManager.shared.switchToSlot(2)
        // Lets the slot-switch work posted to the main looper run before progress is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(manager.isCompleted(71))
        // Slot 2 has none of slot 1's lines, so its progress is 0.
        assertEquals(0, manager.progress(definition(71)))
        SaveSlotManager.shared.switchToSlot(1)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(manager.isCompleted(71))
        assertEquals(40, manager.progress(definition(71)))
    }
}
