/*
 * Runs the tournament features end to end against a local GameServer. GameServerSeed puts
 * tournaments, entries, grants and settlements on it. MainActivity is launched and tapped by
 * identifiers, and the assertions read screen text, stored records, gold and posted notifications.
 * Some tests call the model directly instead: reward claims, weekly recurrence and the catalog's
 * occurrence resolution. JUnit builds a new instance for each test, so each test gets its own
 * server from the field initializer, and stop() tears it down.
 */
package tetris.blitz.android

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import androidx.work.WorkManager
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystemClock
import skip.foundation.Date
import skip.ui.Screen
import tetris.blitz.server.GameServer

/** Tournaments against the server stand-in: an attempt from the leaderboard to its sealed score, a reward's claim, the poll's notification, recurrence. */
@RunWith(RobolectricTestRunner::class)
class TournamentsTest {
    /**
     * Configured here in the field initializer rather than by MainActivity, so tests that only
     * call services still reach this server with its apiToken. The relay URL comes from a system
     * property.
     */
    private val server = GameServer().start().useForProgram().also {
        // As MainActivity's start hands them to the app delegate, for the tests that do not start it.
        TournamentCloudKitWebConfiguration.configure(it.apiToken, "development", System.getProperty("tournament.relay.url"))
    }

    /**
     * Every launched controller is kept so stop() can close those the test left running.
     */
    private val launched = ArrayList<ActivityController<MainActivity>>()

    /**
     * Activities already destroyed are skipped; the rest go through pause, stop and destroy, in
     * lifecycle order.
     */
    @After fun stop() {
        // One activity at a time, as on a device: the next test's start gets the notifications.
        launched.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        server.stop()
        // Clears the player identity and every endpoint property, so no value set in one test is
        // seen by the next.
        listOf("playgames.player.id", "playgames.player.name", "tournament.cloudkit.baseURL", "tournament.cloudkit.apiToken", "tournament.relay.url", "battle.relay.url", "replay.relay.url", "update.feed.url")
            .forEach(System::clearProperty)
    }

    @Test fun anAttemptFromTheLeaderboardIsCheckpointedSealedAndRankedOnTheBoard() {
        // The feed at 1.0.0, one tournament and a seeded entry of 5400 for another player give the
        // board two rows once this attempt is in.
        GameServerSeed.feed(server, "1.0.0")
        GameServerSeed.tournament(server, "WEEKEND CUP")
        GameServerSeed.tournamentEntry(server, "WEEKEND CUP", "ACE", 5400)
        // Read by the app as the Play Games player's id and name; the name is checked on the board
        // at the end.
        System.setProperty("playgames.player.id", "g-42")
        System.setProperty("playgames.player.name", "ALICE")
        launched.add(Robolectric.buildActivity(MainActivity::class.java).setup())
        val screen = checkNotNull(Screen.current).apply { settle() }
        screen.tap("TOURNAMENTS")
        screen.tap("tournament-tournament-weekend-cup")
        screen.advance(1000)
        screen.tap("tournament-join")
        screen.advance(500)
        screen.tap("tournament-play")
        screen.advance(1000)
        // No finisher is chosen and the round starts. After 9 seconds of clock, two quick
        // placements are made, then 130 seconds run the round out to its final score.
        screen.tap("button.finisher.none")
        screen.tap("button.powerups.play")
        screen.advance(9000)
        screen.tap("quickPlacement0")
        screen.tap("quickPlacement0")
        screen.advance(130_000)
        // Takes the digits after FINAL SCORE, allowing an optional " at ..." suffix on the label
        // line, and strips the commas. A dump line Text "12,340" gives 12340.
        val score = Regex("Text \"FINAL SCORE\"( at \\S+)?\n\\s*Text \"([\\d,]+)\"").find(screen.text)?.groupValues?.get(2)?.replace(",", "")
        assertNotNull(screen.text, score)
        screen.advance(10_000)
        screen.tap("postgame.continue")
        screen.advance(2000)
        // The sealed checkpoint reached the stand-in with the round's score, and the leaderboard ranks it.
        val records = GameServerSeed.await { TournamentCheckpointCloudKitStore().fetchRecords("tournament-weekend-cup") }
        // await blocks until the record fetch finishes. Only completed seals count, and ids
        // starting with seed- came from the seeding, so exactly one record with the shown score
        // must remain.
        val sealed = records.filter { it.sealReason == TournamentAttemptSealReason.completed && !it.attemptID.startsWith("seed-") }
        assertEquals(records.toString(), listOf(score!!.toLong()), sealed.map { it.progress.score })
        assertTrue(screen.text, screen.text.contains("LEADERBOARD"))
        // Some number on the board, with commas removed, must equal the final score.
        assertTrue(screen.text, Regex("Text \"[\\d,]+\"").findAll(screen.text).any { it.value.replace(",", "") == "Text \"$score\"" })
        assertTrue(screen.text, screen.text.contains("1 OF 2 LEFT"))
        // The other player's row, and the Play Games player naming this one.
        assertTrue(screen.text, screen.text.contains("Text \"ACE\""))
        assertTrue(screen.text, screen.text.contains("Text \"ALICE\""))
    }

    @Test fun aRewardClaimedTwiceIsPaidOnce() {
        // A grant for the current player and save slot, paying 500 gold for first place, is put on
        // the server and then claimed and delivered twice into the same GoldStore.
        val participant = TournamentParticipantIdentity(accountPlayerID = TournamentPlayerIdentityStore.shared.currentProfile.playerID, saveSlot = SaveSlotManager.shared.activeSlot)
        val grant = TournamentRewardGrant(occurrenceID = "weekend-cup", participant = participant, finalStandingRecordName = TournamentFinalStanding.recordName(occurrenceID = "weekend-cup", participant = participant),
            finalRank = 1, rewardIDs = skip.lib.arrayOf("first"), payout = TournamentRewardPayout(gold = 500L), finalizedAt = Date.now)
        GameServerSeed.rewardGrant(server, grant)
        val gold = GoldStore()
        val before = gold.gold
        // The second claim is also awaited and delivered, yet the balance rises by 500 only once.
        repeat(2) {
            val claim = GameServerSeed.await { TournamentRewardCloudKitService().claim(grant) }
            TournamentRewardDeliveryStore.shared.deliver(result = claim, goldStore = gold)
        }
        assertEquals(before + 500, gold.gold)
    }

    @Test fun aSettledRewardIsClaimedFromTheLeaderboardOnceAndPaidIntoGold() {
        val rules = skip.lib.arrayOf(TournamentRewardRule(rewardID = "first", gold = 1000))
        GameServerSeed.feed(server, "1.0.0")
        // The tournament ends 4000 ms out, before the 6000 ms of clock advanced after the player
        // joins and goes back.
        GameServerSeed.tournament(server, "SPRING CUP", rules, endsIn = 4000L)
        System.setProperty("playgames.player.id", "g-7")
        System.setProperty("playgames.player.name", "BEA")
        launched.add(Robolectric.buildActivity(MainActivity::class.java).setup())
        val screen = checkNotNull(Screen.current).apply { settle() }
        screen.tap("TOURNAMENTS")
        screen.tap("tournament-tournament-spring-cup")
        screen.advance(1000)
        screen.tap("tournament-join")
        screen.advance(500)
        screen.tap("tournament-back")
        // The tournament ends and the server settles it: this player first, with the first place's 1000 gold.
        screen.advance(6000)
        // Rebuilt with the seeded tournament's id, name and reward rules and ending now, so that
        // it matches the settlement posted for this participant with a score of 4000.
        val tournament = HostedTournament(id = "tournament-spring-cup", name = "SPRING CUP", status = TournamentStatus.live, startDate = Date.now.addingTimeInterval(-3600.0),
            endDate = Date.now, displayPriority = 0, minBuildVersion = "", modifiersVersion = 1, modifiers = TournamentModifiers(alwaysInFrenzy = false), rewards = rules,
            leaderboardMode = TournamentLeaderboardMode.cloudKit, gameCenterLeaderboardID = "")
        val profile = TournamentPlayerIdentityStore.shared.currentProfile
        GameServerSeed.settlement(server, tournament, TournamentParticipantIdentity(accountPlayerID = profile.playerID, saveSlot = SaveSlotManager.shared.activeSlot), profile, 4000L)
        // The balance before the claim, compared after the claim and again after reopening.
        val gold = checkNotNull(GoldStore.shared).gold
        screen.tap("REFRESH")
        screen.advance(1000)
        // The loop below polls up to 100 times, each time with 20 ms of real time for responses
        // and 100 ms of screen clock, until the claim button appears. If it never appears, the
        // loop fails with the screen text.
        screen.tap("tournament-tournament-spring-cup")
        // The settled board and the reward come in over several requests.
        checkNotNull((1..100).firstNotNullOfOrNull { Thread.sleep(20); screen.advance(100); screen.find("tournament-claim") }) { screen.text }
        screen.tap("tournament-claim")
        // The loop after this waits the same way for the balance to change, without failing
        // itself; the assertion that follows checks the rise of 1000.
        screen.tap("tournament-confirm-claim")
        (1..100).firstOrNull { Thread.sleep(20); screen.advance(100); checkNotNull(GoldStore.shared).gold != gold }
        assertEquals(screen.text, gold + 1000, checkNotNull(GoldStore.shared).gold)
        // Claimed: opened again, the leaderboard delivers the claimed reward once more and pays nothing.
        screen.tap("tournament-back")
        screen.advance(500)
        screen.tap("tournament-tournament-spring-cup")
        // Waits until the standings have loaded, so that a missing claim button does not just mean
        // a board still loading.
        checkNotNull((1..100).firstOrNull { Thread.sleep(20); screen.advance(100); !screen.text.contains("LOADING STANDINGS") }) { screen.text }
        assertTrue(screen.text, screen.find("tournament-claim") == null)
        assertEquals(gold + 1000, checkNotNull(GoldStore.shared).gold)
    }

    /** A place that pays only power-ups shows the icon of the first by title on the leaderboard's prize bar. */
    @Test fun aPowerUpOnlyPrizeShowsItsIconOnThePrizeBar() {
        // First place pays quake 1 and magnet 2 and no gold. By title MAGNET sorts before QUAKE,
        // so only magnet's asset name may appear on the bar.
        GameServerSeed.feed(server, "1.0.0")
        GameServerSeed.tournament(server, "WEEKEND CUP", skip.lib.arrayOf(TournamentRewardRule(rewardID = "first",
            powerups = skip.lib.dictionaryOf(skip.lib.Tuple2(TournamentPowerup.quake, 1), skip.lib.Tuple2(TournamentPowerup.magnet, 2)))))
        launched.add(Robolectric.buildActivity(MainActivity::class.java).setup())
        val screen = checkNotNull(Screen.current).apply { settle() }
        screen.tap("TOURNAMENTS")
        screen.tap("tournament-tournament-weekend-cup")
        screen.advance(1000)
        val icon = checkNotNull(PowerupType.init(rawValue = "magnet")?.assetName)
        val bar = checkNotNull(screen.find("tournament-prize-bar")).toString()
        assertTrue(bar, bar.contains(icon) && !bar.contains(checkNotNull(PowerupType.init(rawValue = "quake")?.assetName)))
    }

    @Test fun theHelpSheetShowsWhatARewardsPowerUpDoes() {
        GameServerSeed.feed(server, "1.0.0")
        GameServerSeed.tournament(server, "WEEKEND CUP", skip.lib.arrayOf(TournamentRewardRule(rewardID = "first", gold = 1000,
            powerups = skip.lib.dictionaryOf(skip.lib.Tuple2(TournamentPowerup.magnet, 2), skip.lib.Tuple2(TournamentPowerup.quake, 1)))))
        launched.add(Robolectric.buildActivity(MainActivity::class.java).setup())
        val screen = checkNotNull(Screen.current).apply { settle() }
        screen.tap("TOURNAMENTS")
        screen.tap("tournament-tournament-weekend-cup")
        screen.advance(1000)
        screen.tap("tournament-help")
        // Each power-up's help line is its upper-case name, a colon, and the type's description.
        val magnet = "MAGNET: " + checkNotNull(PowerupType.init(rawValue = "magnet")).description
        val quake = "QUAKE: " + checkNotNull(PowerupType.init(rawValue = "quake")).description
        // Before any rule's ? is tapped, no power-up description shows.
        assertTrue(screen.text, !screen.text.contains(magnet))
        // The rule's ? shows each of its power-ups; a power-up tapped shows its own alone; ? again hides them.
        screen.tap("tournament-reward-help-first")
        assertTrue(screen.text, screen.text.contains(magnet) && screen.text.contains(quake))
        // This second tap on ? closes both lines, so only the quake tap decides what shows next.
        screen.tap("tournament-reward-help-first")
        screen.tap("tournament-reward-powerup-quake")
        assertTrue(screen.text, screen.text.contains(quake) && !screen.text.contains(magnet))
        screen.tap("tournament-reward-help-first")
        assertTrue(screen.text, !screen.text.contains(quake))
    }

    @Test fun thePollNotifiesOfANewTournamentAndItsTapOpensIt() {
        val context = RuntimeEnvironment.getApplication()
        // Granted so that the app may post notifications.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        GameServerSeed.tournament(server, "WEEKEND CUP")
        // The first poll only learns what there is; a tournament that appears later is news.
        TournamentNotificationPolling.pollNow(context)
        // Runs the queued poll synchronously, before the next tournament is seeded.
        WorkManager.getInstance(context).runEnqueuedWork()
        // Added after the first poll, so only this tournament is new to the second poll.
        GameServerSeed.tournament(server, "MIDWEEK CUP")
        TournamentNotificationPolling.pollNow(context)
        WorkManager.getInstance(context).runEnqueuedWork()
        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        val posted = notifications.filter { shadowOf(it).contentText.toString().contains("MIDWEEK CUP") || shadowOf(it).contentTitle.toString().contains("MIDWEEK CUP") }
        // Exactly one notification names MIDWEEK CUP in its title or text. On failure the message
        // lists every posted title and text.
        assertEquals(notifications.map { shadowOf(it).contentTitle.toString() + " / " + shadowOf(it).contentText }.toString(), 1, posted.size)
        // Tapped while the game runs with its catalog loaded: the tournament's leaderboard opens.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().also(launched::add)
        val screen = checkNotNull(Screen.current).apply { settle() }
        screen.advance(1000)
        // Delivers the notification's saved content intent to the running activity, as a tap
        // would.
        controller.newIntent(shadowOf(posted[0].contentIntent).savedIntent)
        screen.settle()
        screen.advance(1000)
        assertTrue(screen.text, screen.text.contains("LEADERBOARD"))
        assertTrue(screen.text, screen.text.contains("MIDWEEK CUP"))
    }

    @Test fun aTournamentThatGoesLiveIsNewsToThePollQueuedForItsStart() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The poll tells the time by the server's Date, the JVM's clock, which runs ahead of the program's that the seed reads;
        // the first poll learns the tournament before its start and queues a poll for that start, which passes in real time.
        val ahead = System.currentTimeMillis() - (Date.now.timeIntervalSince1970 * 1000).toLong()
        // ahead is how many milliseconds the JVM clock runs ahead of Date.now. With 2000 ahead,
        // startsIn is 7000, putting the start 5 seconds after the JVM's now.
        GameServerSeed.tournament(server, "EVENING CUP", startsIn = ahead + 5_000L)
        TournamentNotificationPolling.pollNow(context)
        WorkManager.getInstance(context).runEnqueuedWork()
        // Real time passes the start by the JVM clock, and the shadow clock then moves 7 seconds
        // so the poll queued for the start is due.
        Thread.sleep(6_000)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(7))
        // Exactly one queued work item runs: the poll for the start.
        assertEquals(1, WorkManager.getInstance(context).runEnqueuedWork())
        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        // That poll posts exactly one notification, titled Tournament live, with the tournament's
        // name as its text.
        assertEquals(listOf("Tournament live / EVENING CUP"), notifications.map { shadowOf(it).contentTitle.toString() + " / " + shadowOf(it).contentText })
    }

    @Test fun aWeeklyRuleGivesTheNextOccurrenceOnTheNextOfItsWeekdays() {
        // Monday 6 January 2025, 10:00 to 12:00 UTC, repeating on Mondays and Thursdays.
        val start = Date(timeIntervalSince1970 = 1_736_157_600.0)
        val tournament = HostedTournament(id = "weekly", name = "WEEKLY", status = TournamentStatus.live, startDate = start, endDate = start.addingTimeInterval(7200.0),
            recurrenceFrequency = TournamentRecurrenceFrequency.weekly, recurrenceTimeZoneIdentifier = "UTC",
            recurrenceRule = TournamentRecurrenceRule(weekdays = skip.lib.arrayOf(TournamentRecurrenceWeekday.monday, TournamentRecurrenceWeekday.thursday)),
            displayPriority = 0, minBuildVersion = "", modifiersVersion = 1, modifiers = TournamentModifiers(alwaysInFrenzy = false), rewards = skip.lib.arrayOf(),
            leaderboardMode = TournamentLeaderboardMode.cloudKit, gameCenterLeaderboardID = "")
        // Monday at 13:00, after that day's occurrence: the next is Thursday at 10:00.
        val next = checkNotNull(tournament.occurrence(containingOrFollowing = start.addingTimeInterval(3 * 3600.0)))
        // 3 * 3600 s is one hour past the end of the two-hour occurrence. Thursday is 3 * 86 400 s
        // after the start.
        assertEquals(start.addingTimeInterval(3 * 86_400.0), next.startDate)
        // The occurrence's id is the tournament's id plus -occ-1. The next check, at 3 * 86 400 +
        // 3 * 3600 s, is past Thursday's end, so it expects the start plus 7 * 86 400 s.
        assertEquals("weekly-occ-1", next.id)
        // Thursday at 13:00: the Monday after.
        assertEquals(start.addingTimeInterval(7 * 86_400.0), tournament.occurrence(containingOrFollowing = start.addingTimeInterval(3 * 86_400.0 + 3 * 3600.0))?.startDate)
    }

    @Test fun theCatalogDropsFinishedAndUnplaceableTournamentsAndListsARecurringOneAsItsOccurrence() {
        val start = Date(timeIntervalSince1970 = 1_736_157_600.0)
        fun tournament(id: String, status: TournamentStatus, weekly: Boolean) = HostedTournament(id = id, name = id, status = status, startDate = start, endDate = start.addingTimeInterval(7200.0),
            recurrenceFrequency = if (weekly) TournamentRecurrenceFrequency.weekly else null, recurrenceTimeZoneIdentifier = if (weekly) "UTC" else null,
            recurrenceRule = if (weekly) TournamentRecurrenceRule(weekdays = skip.lib.arrayOf(TournamentRecurrenceWeekday.monday, TournamentRecurrenceWeekday.thursday)) else null,
            displayPriority = 0, minBuildVersion = "", modifiersVersion = 1, modifiers = TournamentModifiers(alwaysInFrenzy = false), rewards = skip.lib.arrayOf(),
            leaderboardMode = TournamentLeaderboardMode.cloudKit, gameCenterLeaderboardID = "")
        // A finished one goes; a settling recurring one goes too when the server gave no date to place its occurrence.
        val resolved = TournamentCatalogCloudKitService.resolvingOccurrences(skip.lib.arrayOf(tournament("cup", TournamentStatus.live, false), tournament("old", TournamentStatus.finished, false),
            tournament("weekly", TournamentStatus.live, true), tournament("settling", TournamentStatus.settling, true)), at = start.addingTimeInterval(3 * 3600.0))
        // Resolved at three hours past the start, the order is kept. The weekly entry carries its
        // occurrence's id and a start three days on.
        assertEquals(listOf("cup", "weekly-occ-1"), resolved.map { it.id })
        assertEquals(start.addingTimeInterval(3 * 86_400.0), resolved[1].startDate)
    }
}
