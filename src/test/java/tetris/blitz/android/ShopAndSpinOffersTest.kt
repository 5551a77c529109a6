/*
 * Drives two purchase flows. The first is the shop, reached from MainActivity's menu footer with
 * 500 gold. The second is BlitzSpinView, composed at 844 by 390 with no spin tickets and five
 * shards. Each flow checks that an offer costing more than the balance cannot be tapped, that the
 * affordable one is bought, and what replaces it on screen.
 */
package tetris.blitz.android

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import skip.foundation.Date
import skip.foundation.UserDefaults
import skip.ui.ComposeContext
import skip.ui.Node
import skip.ui.Screen

// The booster shop from the menu, and Blitz Spin's landscape dashboard: buying with enough and with too little.
@RunWith(RobolectricTestRunner::class)
class ShopAndSpinOffersTest {
    @Test fun aBoosterBoughtWithEnoughGoldIsOwnedWhileOneThatCostsMoreStaysForSale() {
        // Set before the activity is built, so the store starts from 500 gold.
        UserDefaults.standard.set(500, forKey = "playerGold")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = checkNotNull(Screen.current).apply { settle() }
        screen.tap("menuFooter.SHOP")
        // The extraHold buy button is shown but cannot be tapped with 500 gold.
        assertFalse(screen.text, checkNotNull(screen.find("buy-booster-extraHold")).tappable)
        screen.tap("buy-booster-extendedNext")
        assertTrue(screen.text, "Text \"OWNED\"" in checkNotNull(screen.find("booster-shop-screen")).toString())
        // A bought booster loses its buy button and shows OWNED, while the unaffordable one keeps
        // its button.
        assertTrue(screen.text, screen.find("buy-booster-extendedNext") == null && screen.find("buy-booster-extraHold") != null)
        screen.tap("BACK")
        screen.advance(1000)
        // The balance falls from 500 to 101, so extendedNext cost 399. The second of clock before
        // this lets the gold counter finish rolling.
        assertTrue(screen.text, "Text \"101\"" in screen.find("gold").toString())
        // A fresh GameSettings reads the purchase back, so it was stored and not only shown.
        assertTrue(GameSettings().purchasedBoosters.contains(BoosterType.extendedNext))
    }

    /** The button around an offer's text. */
    private fun offer(screen: Screen, spins: String): Node =
        checkNotNull(generateSequence(screen.find(spins)) { it.parent }.firstOrNull { it.taps.isNotEmpty() }) { screen.text }

    @Test fun theLandscapeDashboardOffersPacksForShardsWithNoTicketAndThenTheSpinButtons() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val spin = BlitzSpinManager.shared
        // Resets the spin state, then starts, stops and acknowledges one spin. This leaves no
        // pending outcome and a ticket count of zero.
        spin.debugReset()
        spin.startSpin(Date())
        spin.stopSpin(GoldStore())
        spin.acknowledgePendingOutcome()
        assertEquals(0, spin.ticketCount)
        val slot = SaveSlotManager.shared.activeSlot
        // Five shards for the active save slot, the only currency the dashboard can offer packs
        // for here.
        PowerupLevelStore.standard.setTournamentRewardStandardShardCount(5, forSaveSlot = slot)
        var back = false
        val screen = Screen(activity) { BlitzSpinView(onBack = { back = true }).environmentObject(GoldStore()).frame(width = 844.0, height = 390.0).Compose(ComposeContext()) }
        screen.compose()
        screen.settle()
        screen.advance(1500)
        assertTrue(screen.text, "BUY SPINS WITH SHARDS" in screen.text && "SPIN x" !in screen.text)
        // The board's cells, the dashboard's values and the free spin's countdown.
        assertTrue(screen.text, Regex("Text \"x[0-9,]+\"").containsMatchIn(screen.text) && "Text \"SHARDS\"" in screen.text && "FREE SPIN: " in screen.text)
        // With five shards the 25 SPINS pack cannot be tapped. The 10 SPINS pack costs all five,
        // leaving 10 tickets and 0 shards.
        assertFalse(screen.text, offer(screen, "25 SPINS").tappable)
        screen.tap("10 SPINS")
        screen.advance(500)
        assertEquals(10, spin.ticketCount)
        assertEquals(0, PowerupLevelStore.standard.tournamentRewardStandardShardCount(forSaveSlot = slot))
        // Once tickets are held, the shard offers give way to the spin button showing the ticket
        // count.
        assertTrue(screen.text, "BUY SPINS WITH SHARDS" !in screen.text && "Text \"SPIN x10\"" in screen.text)
        screen.tap("BACK")
        assertTrue(back)
    }
}
