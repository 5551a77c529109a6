package tetris.blitz.android

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import androidx.work.WorkManager
import java.nio.file.Files
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import skip.foundation.URL
import skip.ui.Screen
import tetris.blitz.server.GameServer

// Battles: the ranked rules, reward delivery and mystery box rolls, and a ranked battle from the lobby through the server stand-in.
@RunWith(RobolectricTestRunner::class)
class BattlesTest {
    private lateinit var server: GameServer
    private val launched = ArrayList<ActivityController<MainActivity>>()

    private fun launch(): Screen {
        launched.add(Robolectric.buildActivity(MainActivity::class.java).setup())
        return checkNotNull(Screen.current).apply { settle() }
    }

    @Before fun startServer() {
        server = GameServer().start().useForProgram()
    }

    @After fun stopServer() {
        // One activity at a time, as on a device: a finished test's screen no longer reacts to the next one's battles.
        launched.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        server.stop()
        listOf("playgames.player.id", "playgames.player.name").forEach(System::clearProperty)
    }

    private fun signIn(playerID: String) {
        System.setProperty("playgames.player.id", playerID)
        System.setProperty("playgames.player.name", "ME")
        GameServerSeed.feed(server, "1.0.0")
    }

    /** A ranked battle through the program's own calls, as FIND OPPONENTS and the round's end make them. */
    private fun playRankedBattle(screen: Screen, score: Long) {
        val manager = GameCenterManager.shared
        manager.startAutomaticTurnBasedBattle()
        val context = checkNotNull((1..50).firstNotNullOfOrNull { Thread.sleep(20); screen.advance(100); manager.pendingBattleLaunchContext }) { manager.turnBasedBattleStatusText }
        manager.clearPendingBattleLaunchContext()
        assertTrue(manager.submitTurnBasedBattleResult(OdysseyRoundResult(score, 0, 1, 1.0, 0, false), context))
        screen.advance(1000)
        // The menu opened the battle's power-up selection for the search; the round's result is in, so it closes.
        screen.tap("<")
        screen.advance(500)
    }

    private fun rival(action: String) = JSONObject().put("action", action).put("operationID", "rival-$action")
        .put("identity", JSONObject().put("accountPlayerID", "seed:RIVAL").put("saveSlot", 1).put("displayName", "RIVAL"))

    @Test fun rankedSettlementMovesMedalsAndRankByTheRules() {
        val rules = BattleRankedRules
        val even = rules.medalStake(0L, "unranked", 0L, "unranked", BattleRankedMatchKind.ranked)
        assertEquals(15 to 10, even.win to even.loss)
        // An opponent two ranks above stakes more on a win and less on a loss.
        val above = rules.medalStake(0L, "unranked", 80L, "bronze-2", BattleRankedMatchKind.ranked)
        assertEquals(19 to 6, above.win to above.loss)
        assertEquals(0, rules.medalDelta(BattleRankedOutcome.win, rules.medalStake(0L, "unranked", 0L, "unranked", BattleRankedMatchKind.rematch), BattleRankedMatchKind.rematch))
        assertEquals(-10, rules.medalDelta(BattleRankedOutcome.timeout, even, BattleRankedMatchKind.ranked))
        // A win over the gaining threshold promotes; a loss that stays above the losing threshold keeps the rank; a lower one demotes.
        val promoted = rules.transition(20L, rules.medalDelta(BattleRankedOutcome.win, even, BattleRankedMatchKind.ranked), "unranked")
        assertEquals(35L to "bronze-1", promoted.medalsAfter to promoted.rankAfter.rankID)
        val held = rules.transition(35L, -10, promoted.rankAfter.rankID)
        assertEquals(25L to "bronze-1", held.medalsAfter to held.rankAfter.rankID)
        val demoted = rules.transition(20L, -10, "bronze-1")
        assertEquals("unranked", demoted.rankAfter.rankID)
        assertEquals(0L, rules.transition(4L, -10, "unranked").medalsAfter)
    }

    @Test fun aBattleRewardDeliveredTwiceIsPaidOnce() {
        val store = BattleRewardDeliveryStore(URL(Files.createTempDirectory("battle-rewards").toUri().toString()))
        val gold = GoldStore()
        val before = gold.gold
        val receipt = CrossPlatformBattleRewardReceipt("battle-reward:b1:p#save-1", "b1", "p", 1, 40L, 1_000L)
        assertEquals(BattleRewardDeliveryResult.applied, store.deliver(receipt, gold))
        assertEquals(BattleRewardDeliveryResult.alreadyApplied, store.deliver(receipt, gold))
        // The same battle under another receipt name pays nothing either.
        assertEquals(BattleRewardDeliveryResult.alreadyApplied, store.deliver(CrossPlatformBattleRewardReceipt("other-receipt", "b1", "p", 1, 40L, 2_000L), gold))
        assertEquals(before + 40, gold.gold)
        assertEquals(listOf("b1"), store.appliedBattleRecordNames(1).toList())
    }

    @Test fun aMysteryBoxRollDrawsItsCategoryAndItemByTheirWeights() {
        val box = checkNotNull(BattleMysteryBoxCatalog.configuration(BattleRankFamily.silver, BattleRankedRules.currentRulesVersion))
        fun draw(category: Int, item: Int) = BattleMysteryBoxCatalog.reward(box, BattleMysteryBoxRoll(category, item))?.let { it.kind to it.itemID }
        // Silver: powerups weigh 3 of 4 category points; five powerups of weight 10, then two of weight 5.
        assertEquals(BattleMysteryBoxRewardKind.powerup to PowerupType.magnet.rawValue, draw(1, 1))
        assertEquals(BattleMysteryBoxRewardKind.powerup to PowerupType.lazers.rawValue, draw(3, 11))
        assertEquals(BattleMysteryBoxRewardKind.powerup to PowerupType.avalanche.rawValue, draw(2, 55))
        assertEquals(BattleMysteryBoxRewardKind.powerup to PowerupType.blockStorm.rawValue, draw(2, 60))
        assertEquals(BattleMysteryBoxRewardKind.finisher to FinisherType.frenzyFreak.rawValue, draw(4, 20))
        assertEquals(BattleMysteryBoxRewardKind.finisher to FinisherType.instantReplay.rawValue, draw(4, 25))
        assertNull(draw(0, 1))
        assertNull(draw(5, 1))
        assertNull(draw(2, 61))
        assertNull(draw(4, 29))
    }

    @Test fun aRankedBattleFromTheLobbyIsPlayedSettledPaidOnceAndSwipedOutOfHistory() {
        signIn("g-battler")
        GameServerSeed.battle(server, "RIVAL", 0)
        val screen = launch()
        screen.tap("BATTLES")
        screen.advance(1000)
        screen.tap("Find battle opponents")
        checkNotNull((1..50).firstNotNullOfOrNull { Thread.sleep(20); screen.advance(100); screen.find("button.powerups.play") }) { screen.text }
        screen.tap("button.powerups.play")
        // The loading transition shows both players while it covers the round's start.
        val loading = (1..40).firstNotNullOfOrNull { screen.advance(100); screen.find("battleLoading") }
        assertTrue(screen.text, loading.toString().contains("\"RIVAL\"") && loading.toString().contains("\"ME\""))
        // Each player's plate holds an avatar and the rank's stars.
        assertTrue(screen.text, loading.toString().contains("system:person.fill") && loading.toString().contains("system:star.fill"))
        screen.advance(6000)
        assertNull(screen.text, screen.find("battleLoading"))
        screen.tap("quickPlacement0")
        screen.advance(125_000)
        screen.advance(10_000)
        screen.tap("postgame.continue")
        screen.advance(2000)
        screen.tap("battle.battleResults.RIVAL")
        // The preview compares both scores and shows the ranked outcome with its medal stakes.
        assertNotNull(screen.text, screen.find("SCORE"))
        assertNotNull(screen.text, screen.find("VICTORY"))
        assertNotNull(screen.text, screen.find("+15 / -10"))
        val gold = checkNotNull(GoldStore.shared).gold
        screen.tap("CLAIM 100")
        screen.advance(1000)
        assertEquals(screen.text, gold + 100, checkNotNull(GoldStore.shared).gold)
        assertTrue(screen.text, screen.find("CLAIMED") != null)
        // The round's result reached the relay with its replay's reference.
        val stored = GameServerSeed.send(server, "POST", "/v1/battles", rival("listRanked")).getJSONArray("battles").getJSONObject(0)
        assertTrue(String(java.util.Base64.getDecoder().decode(stored.getString("claimantResultDataBase64"))).contains("\"replayReference\""))
        screen.tap("BATTLE LOBBY")
        screen.advance(1000)
        assertNull(screen.text, screen.find("battle.battleResults.RIVAL"))
        screen.drag("battleHistory.RIVAL", -120.0, 0.0)
        screen.tap("battleHistory.delete.RIVAL")
        assertNull(screen.text, screen.find("battleHistory.RIVAL"))
    }

    @Test fun threeRankedWinsCompleteTheQuestWhoseMysteryBoxOpensOnceAndRankOnTheLeaderboard() {
        signIn("g-quester")
        for (name in listOf("ANNA", "BEN", "CARL")) GameServerSeed.battle(server, name, 0)
        val screen = launch()
        repeat(3) { playRankedBattle(screen, 500) }
        screen.tap("BATTLES")
        screen.advance(1000)
        assertNotNull(screen.text, screen.find("3W 0L 0D"))
        val gold = checkNotNull(GoldStore.shared).gold
        screen.tap("CLAIM")
        screen.advance(1000)
        // A bronze box: its guaranteed coins and one rolled item.
        assertNotNull(screen.text, screen.find("MYSTERY BOX"))
        assertNotNull(screen.text, screen.find("+100"))
        assertNotNull(screen.text, screen.find("x1"))
        screen.tap("COLLECT")
        screen.advance(1000)
        assertNull(screen.text, screen.find("MYSTERY BOX"))
        assertEquals(gold + 100, checkNotNull(GoldStore.shared).gold)
        // The leaderboard lists every ranked player; its TIER scope only those of this player's tier.
        screen.tap("LEADERBOARD")
        screen.advance(1000)
        assertNotNull(screen.text, screen.find("ANNA"))
        screen.tap("TIER")
        screen.advance(500)
        assertNull(screen.text, screen.find("ANNA"))
        assertNotNull(screen.text, screen.find("ME"))
    }

    @Test fun aTauntSentFromTheLobbyReachesTheOpponent() {
        signIn("g-taunter")
        val screen = launch()
        // Nobody waits, so the round opens a battle that RIVAL then claims: RIVAL's turn, which a taunt can reach.
        playRankedBattle(screen, 300)
        GameServerSeed.send(server, "POST", "/v1/battles", rival("matchmakeRanked"))
        screen.tap("BATTLES")
        // The lobby's list comes back from the server on another thread; wait until RIVAL's turn shows.
        checkNotNull((1..50).firstNotNullOfOrNull { Thread.sleep(20); screen.advance(100); screen.find("battle.taunt.RIVAL") }) { screen.text }
        screen.tap("battle.taunt.RIVAL")
        screen.tap("taunt-${BattleTaunt.allCases[0].rawValue}")
        screen.tap("SEND")
        screen.advance(1000)
        val seen = GameServerSeed.send(server, "POST", "/v1/battles", rival("listRanked")).getJSONArray("battles").getJSONObject(0)
        assertEquals(BattleTaunt.allCases[0].rawValue, seen.getJSONObject("rankedDetails").getInt("creatorTauntID"))
    }

    @Test fun thePollNotifiesWhenTheOpponentFinishesARankedBattleAndItsTapOpensBattles() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        signIn("g-waiter")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().also(launched::add)
        val screen = checkNotNull(Screen.current).apply { settle() }
        // Nobody waits, so the round opens a ranked battle; the signed-in player's first poll learns it as waiting.
        playRankedBattle(screen, 300)
        fun poll() { TournamentNotificationPolling.pollNow(context); WorkManager.getInstance(context).runEnqueuedWork() }
        poll()
        val battle = GameServerSeed.send(server, "POST", "/v1/battles", rival("matchmakeRanked")).getJSONObject("battle")
        val round = java.util.Base64.getEncoder().encodeToString(JSONObject().put("score", 900).toString().toByteArray())
        GameServerSeed.send(server, "POST", "/v1/battles", rival("completeRanked").put("recordName", battle.getString("recordName"))
            .put("result", JSONObject().put("score", 900).put("resultDataBase64", round)))
        poll()
        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(notifications.map { shadowOf(it).contentTitle.toString() + " / " + shadowOf(it).contentText }.toString(), 1, notifications.size)
        controller.newIntent(shadowOf(notifications[0].contentIntent).savedIntent)
        screen.settle()
        screen.advance(1000)
        assertNotNull(screen.text, screen.find("Find battle opponents"))
    }
}
