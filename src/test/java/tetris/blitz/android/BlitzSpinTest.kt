/*
 * Tests Blitz Spin two ways: through MainActivity's screen under Robolectric, tapping items by
 * their text and advancing the clock, and directly against BlitzSpinManager instances built over
 * UserDefaults.standard with a fixed clock and a roll that always returns 1. The manager tests
 * hand the manager an in-memory Economy, whose lambdas stand in for gold per save slot and a
 * single shard count, so payouts and shard spends can be read back afterwards. The screen tests
 * call debugReset on the shared manager first and expect one spin to be available after it. The
 * restart test needs a pending transaction left by one manager to be found by fresh managers over
 * the same defaults.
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
import androidx.compose.ui.graphics.painter.BitmapPainter
import skip.foundation.ProcessInfo
import skip.foundation.Date
import skip.foundation.UserDefaults
import skip.ui.ComposeContext
import skip.ui.Screen

// Blitz Spin: the screen from the menu, and the manager's spins, payouts and refusals.
@RunWith(RobolectricTestRunner::class)
class BlitzSpinTest {
    /**
     * One fixed instant serves as both the manager's clock and the `now` argument, so every
     * time-based rule sees the same moment.
     */
    private val start = Date(timeIntervalSince1970 = 1_800_000_000.0)

    /** An in-memory economy; [failOnce] makes the first gold write land and then throw, as an app stopped there. */
    private class Economy(var failOnce: Boolean = false) {
        // Gold keyed by save slot; a slot never written reads as 0.
        val gold = HashMap<Int, Int>()
        // One shard count for every slot: the write lambda ignores its slot argument.
        var shards = 0
        // The lambdas come in read/write pairs: gold, then shards, then two pairs stubbed to 0 and
        // no-ops. The gold write stores the value before it throws, and it clears failOnce first,
        // so only the first write fails and later writes go through.
        val access = BlitzSpinEconomyAccess(
            { gold[it] ?: 0 }, { value, slot -> gold[slot] = value; if (failOnce) { failOnce = false; throw IllegalStateException("stopped") } },
            { shards }, { value, _ -> shards = value },
            { _, _ -> 0 }, { _, _, _ -> }, { _, _ -> 0 }, { _, _, _ -> })
    }

    /** A manager over [defaults]; a roll of 1 always lands on cell 1, the first 1,000-coin cell. */
    private fun manager(defaults: UserDefaults = UserDefaults.standard) =
        BlitzSpinManager(defaults, { start }, { 0 }, { base, slot -> "${base}_$slot" }, randomInt = { 1 })

    /**
     * Walks the whole menu flow and expects the spin count to go from 1 to 0 once the prize is
     * claimed.
     */
    @Test fun aSpinFromTheMenuStopsOnAPrizeThatIsClaimed() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = checkNotNull(Screen.current).apply { settle() }
        BlitzSpinManager.shared.debugReset()
        screen.tap("hamburgerMenu")
        screen.tap("BLITZ SPIN")
        // Lets 1.5 s of the screen's clock run before its text is read.
        screen.advance(1500)
        assertTrue(screen.text, "SPINS: 1" in screen.text && "BONUS BLITZ" in screen.text && "BACK" in screen.text)
        // SPIN, then STOP half a second later, then two seconds for the reels to stop before the
        // win text is checked.
        screen.tap("SPIN")
        screen.advance(500)
        screen.tap("STOP")
        screen.advance(2000)
        assertTrue(screen.text, "YOU WON!" in screen.text)
        // The spin is counted as soon as the prize shows, before CLAIM is tapped.
        assertEquals(1, BlitzSpinManager.shared.state.spinsCompleted)
        screen.tap("CLAIM")
        screen.advance(3000)
        assertTrue(screen.text, "YOU WON!" !in screen.text && "SPINS: 0" in screen.text && "BUY SPINS WITH SHARDS" in screen.text)
        // Claiming clears the outcome that was waiting to be shown.
        assertNull(BlitzSpinManager.shared.pendingOutcome)
        screen.tap("Bonus Blitz Help")
        assertTrue(screen.text, "ENTRIES" in screen.text)
        // The help's close button has no identifier, so its node is found by bitmap identity
        // (===). This only matches if the cache hands back the same Bitmap instance the view drew,
        // and the test then names the node so tap can reach it.
        val close = TetrisBlitzMenuBitmapCache.bitmap(ProcessInfo.processInfo.androidContext, "OriginalStandardCloseButtonIcon")
        screen.root.walk().first { (it.attrs["painter"] as? BitmapPainter)?.image?.bitmap === close }.identifier = "closeHelp"
        screen.tap("closeHelp")
        assertTrue(screen.text, "ENTRIES" !in screen.text && "BONUS BLITZ" in screen.text)
        screen.tap("BACK")
        assertTrue(screen.text, "BONUS BLITZ" !in screen.text && "PLAY" in screen.text)
    }

    /**
     * The spin is started on the shared manager before the screen opens, so the screen comes up on
     * a spin already running. A STOP tapped straight away is expected to do nothing, and only the
     * second STOP ends the spin.
     */
    @Test fun aStopTappedBeforeTheRevealLeavesTheResumedSpinRunningAndTheScreenLoads() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = checkNotNull(Screen.current).apply { settle() }
        BlitzSpinManager.shared.debugReset()
        BlitzSpinManager.shared.startSpin(Date())
        screen.tap("hamburgerMenu")
        screen.tap("BLITZ SPIN")
        screen.tap("STOP")
        screen.advance(1500)
        assertTrue(screen.text, "STOP" in screen.text && "YOU WON!" !in screen.text)
        screen.tap("STOP")
        screen.advance(2000)
        screen.tap("CLAIM")
        screen.advance(3000)
        screen.tap("BACK")
        assertTrue(screen.text, "BONUS BLITZ" !in screen.text && "PLAY" in screen.text)
    }

    /**
     * Composes BlitzSpinView alone in a plain Activity at 844 by 390 points (landscape), with a
     * new GoldStore as its environment object. Back only sets a local flag.
     */
    @Test fun inLandscapeTheFrameHoldsTheTitleAboveTheStageAndTheFootersBackLeaves() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var back = false
        val screen = Screen(activity) { BlitzSpinView(onBack = { back = true }).environmentObject(GoldStore()).frame(width = 844.0, height = 390.0).Compose(ComposeContext()) }
        screen.compose()
        screen.advance(1500)
        assertTrue(screen.text, "BONUS BLITZ" in screen.text && "BACK" in screen.text)
        screen.tap("BACK")
        assertTrue(back)
    }

    /**
     * With the roll fixed at 1, stopping pays cell 1's 1,000 gold into key 0 of the gold map and
     * uses up the only ticket.
     */
    @Test fun aSpinPaysItsCellIntoTheEconomyAndSpendsTheTicket() {
        val spin = manager()
        val economy = Economy()
        spin.startSpin(start)
        val outcome = spin.stopSpin(economy.access, start)
        assertEquals(1, outcome.cellIndex)
        assertEquals(1000, outcome.quantity)
        assertEquals(1000, economy.gold[0])
        assertEquals(0, spin.ticketCount)
        assertTrue(spin.board[1].isClaimed)
        assertEquals(1, spin.state.spinsCompleted)
    }

    /**
     * The first gold write lands and then throws, so stopSpin fails with rewardDeliveryFailed and
     * the transaction stays pending. Three prepareForPresentation calls on two fresh managers then
     * leave gold at 1,000 rather than 2,000. The resumed manager shows the outcome, holds no
     * reservation and counts the spin once.
     */
    @Test fun aPreparedTransactionResumedAfterARestartPaysOnce() {
        val economy = Economy(failOnce = true)
        val before = manager()
        before.startSpin(start)
        val error = runCatching { before.stopSpin(economy.access, start) }.exceptionOrNull()
        assertEquals(BlitzSpinError.rewardDeliveryFailed.errorDescription, (error as? BlitzSpinError)?.errorDescription)
        assertTrue(before.hasPendingTransaction)
        val after = manager()
        after.prepareForPresentation(economy.access, start)
        after.prepareForPresentation(economy.access, start)
        manager().prepareForPresentation(economy.access, start)
        assertEquals(1000, economy.gold[0])
        assertEquals(1, after.pendingOutcome?.cellIndex)
        assertNull(after.activeSpinReservation)
        assertEquals(1, after.state.spinsCompleted)
    }

    /**
     * Uses the only ticket and acknowledges its outcome, so the next start is refused with
     * noTickets and leaves no reservation behind. One shard is expected to fall short of the first
     * shard offer. Exactly its cost buys it, bringing shards to 0 and tickets to the pack's
     * spinCount.
     */
    @Test fun spinningWithNoTicketAndBuyingWithTooFewShardsAreRefused() {
        val spin = manager()
        val economy = Economy()
        spin.startSpin(start)
        spin.stopSpin(economy.access, start)
        spin.acknowledgePendingOutcome(start)
        val noTicket = runCatching { spin.startSpin(start) }.exceptionOrNull() as? BlitzSpinError
        assertEquals(BlitzSpinError.noTickets.errorDescription, noTicket?.errorDescription)
        assertNull(spin.activeSpinReservation)
        economy.shards = 1
        val pack = BlitzSpinPack.shardOffers[0]
        val tooFew = runCatching { spin.purchase(pack, economy.access, start) }.exceptionOrNull() as? BlitzSpinError
        assertEquals(BlitzSpinError.insufficientShards.errorDescription, tooFew?.errorDescription)
        economy.shards = pack.shardCost
        spin.purchase(pack, economy.access, start)
        assertEquals(0, economy.shards)
        assertEquals(pack.spinCount, spin.ticketCount)
        assertNotNull(spin.makeBulkSpinPlan(start))
    }
}
