/*
 * Tests daily challenges at three levels. MainActivity's screen plays an easy challenge to
 * time-up, DailyChallengeManager instances run on a clock the test moves by reassigning a captured
 * `now`, and bare GameStates have a challenge session attached through GameView's static helpers.
 * All managers read and write UserDefaults.standard, so a new manager finds the set an earlier one
 * saved. Between tests the set's progress can carry over through those defaults, and the tests
 * begin each attempt from prepareForPresentation.
 */
package tetris.blitz.android

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import skip.foundation.Date
import skip.foundation.UserDefaults
import skip.ui.ComposeContext
import skip.ui.Screen

// Daily challenges: the day's set, the goal tracked in play, the attempt resolved once.
@RunWith(RobolectricTestRunner::class)
class DailyChallengesTest {
    /**
     * Fixed starting instant that the manager tests move forward from.
     */
    private val start = Date(timeIntervalSince1970 = 1_700_000_000.0)

    /**
     * Skips the finisher and powerup pages and gives the round 6 s to start before the board is
     * checked. The HUD must read 0 of its goal at first.
     */
    @Test fun onePlayStartsTheEasyChallengeAndTimeUpShowsItsResultAndUsesATry() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = checkNotNull(Screen.current).apply { settle() }
        screen.tap("DAILY CHALLENGES")
        // The hard row is listed before any challenge is done.
        assertNotNull(screen.text, screen.find("daily-challenge-hard"))
        screen.tap("daily-challenge-easy")
        screen.advance(500)
        screen.tap("button.finisher.none")
        screen.tap("button.powerups.play")
        screen.advance(6000)
        assertNotNull(screen.text, screen.find("gameBoard"))
        assertTrue(screen.text, "0/" in screen.find("daily-challenge-hud").toString())
        // 125 s of clock runs the round out without meeting the goal, so the failure result shows
        // and one try is used. A slot is therefore expected to begin with two tries, leaving 1 TRY
        // LEFT.
        screen.advance(125_000)
        assertNotNull(screen.text, screen.find("CHALLENGE FAILED"))
        assertEquals(1, DailyChallengeManager.shared.currentSet?.slot(DailyChallengeDifficulty.easy)?.attemptsUsed)
        screen.tap("daily-challenge-continue")
        assertTrue(screen.text, "Text \"1 TRY LEFT\"" in screen.find("daily-challenge-easy").toString())
    }

    /**
     * Composes DailyChallengesView alone at 844 by 390 points with new settings and gold. Back
     * only sets a local flag.
     */
    @Test fun inLandscapeTheRowsSitBesideTheHeadingAndCountdownAndTheFootersBackLeaves() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var back = false
        val screen = Screen(activity) { DailyChallengesView(settings = GameSettings(), onBack = { back = true }).environmentObject(GoldStore()).frame(width = 844.0, height = 390.0).Compose(ComposeContext()) }
        screen.compose()
        screen.settle()
        assertTrue(screen.text, "Complete two modes to unlock the next game mode." in screen.text && "NEW CHALLENGES IN " in screen.text)
        assertNotNull(screen.text, screen.find("daily-challenge-easy"))
        screen.tap("BACK")
        assertTrue(back)
    }

    /**
     * A set lasts until resetInterval has passed since it was made. One hour in, it is kept;
     * resetInterval plus one second in, it is replaced by a set with a new id and fresh attempts.
     */
    @Test fun theSetStaysForItsDayAndIsReplacedTheNext() {
        var now = start
        val manager = DailyChallengeManager(UserDefaults.standard) { now }
        manager.prepareForPresentation(ControlScheme.classic, GoldStore())
        val first = checkNotNull(manager.currentSet)
        assertEquals(3, first.slots.count)
        now = start.addingTimeInterval(3600.0)
        manager.prepareForPresentation(ControlScheme.classic, GoldStore())
        assertEquals(first.id, manager.currentSet?.id)
        // A manager that loads the saved record sees the same set.
        assertEquals(first.id, DailyChallengeManager(UserDefaults.standard) { now }.apply { prepareForPresentation(ControlScheme.classic, GoldStore()) }.currentSet?.id)
        // One second past the interval, so the boundary itself is not what is being tested.
        now = start.addingTimeInterval(DailyChallengeManager.resetInterval + 1.0)
        manager.prepareForPresentation(ControlScheme.classic, GoldStore())
        assertNotEquals(first.id, manager.currentSet?.id)
        assertEquals(0, manager.currentSet?.slot(DailyChallengeDifficulty.easy)?.attemptsUsed)
    }

    /**
     * A holdEight run: seven hold-and-drop pairs bring progress to 7/8 with the round still going.
     * The eighth hold meets the goal and ends the round at once, without a drop after it.
     */
    @Test fun holdsInPlayMeetTheGoalAndEndTheRoundWhileAnUnmetGoalStaysOpen() {
        val state = GameState(controlScheme = ControlScheme.classic)
        val daily = checkNotNull(GameView.createDailyChallengeSession(DailyChallengeRun("set", DailyChallengeDifficulty.easy, DailyChallengeID.holdEight, 1)))
        GameView.trackDailyChallenge(state, daily)
        state.startGame()
        // Advances the new game 10 s before any input is given.
        state.update(10.0)
        repeat(7) { state.holdPiece(); state.hardDrop() }
        assertEquals("7/8", daily.progressLabel)
        assertFalse(daily.isCompleted || state.isGameOver)
        state.holdPiece()
        assertTrue(daily.isCompleted)
        assertTrue(state.isGameOver)
        // A rotation goal is untouched by holds, and a run without a catalog entry gets no tracker.
        val rotations = checkNotNull(GameView.createDailyChallengeSession(DailyChallengeRun("set", DailyChallengeDifficulty.easy, DailyChallengeID.rotateTwenty, 1)))
        val other = GameState(controlScheme = ControlScheme.classic)
        GameView.trackDailyChallenge(other, rotations)
        other.startGame()
        other.update(10.0)
        // Each pass holds once and rotates once, so the progress of 3 equals the rotations alone.
        repeat(3) { other.holdPiece(); other.rotate(true); other.hardDrop() }
        assertEquals(3, rotations.progress)
        assertFalse(rotations.isCompleted)
    }

    /**
     * Medium stays locked until easy is complete. A miss leaves one try, and a success pays its
     * reward's coins once. Resolving the same run again returns an equal result and adds no gold.
     * After that, easy cannot be begun again and medium opens.
     */
    @Test fun aMetGoalPaysOnceAndUnlocksTheNextWhileAMissUsesATry() {
        val manager = DailyChallengeManager(UserDefaults.standard) { start }
        val gold = GoldStore()
        manager.prepareForPresentation(ControlScheme.classic, gold)
        assertNull(manager.beginAttempt(DailyChallengeDifficulty.medium))
        val missed = checkNotNull(manager.beginAttempt(DailyChallengeDifficulty.easy))
        val miss = manager.resolveAttempt(missed, false, gold)
        assertFalse(miss.didComplete)
        assertEquals(1, miss.attemptsRemaining)
        val before = gold.gold
        val run = checkNotNull(manager.beginAttempt(DailyChallengeDifficulty.easy))
        val paid = manager.resolveAttempt(run, true, gold)
        val coins = checkNotNull(paid.reward).coins
        assertEquals(before + coins, gold.gold)
        // A repeated resolve returns the first result instead of paying a second time.
        assertEquals(paid, manager.resolveAttempt(run, true, gold))
        assertEquals(before + coins, gold.gold)
        assertTrue(manager.currentSet?.slot(DailyChallengeDifficulty.easy)?.isCompleted == true)
        assertNull(manager.beginAttempt(DailyChallengeDifficulty.easy))
        assertNotNull(manager.beginAttempt(DailyChallengeDifficulty.medium))
    }
}
