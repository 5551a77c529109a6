/*
 * Starts a GameServer for each test and connects the program to it, then checks two paths against
 * it. One seeds an update feed version, launches MainActivity and reads the menu text. The other
 * writes tournament checkpoint records through TournamentCheckpointCloudKitStore and queries them
 * back. Suspending store calls go through await, which runs them on the IO dispatcher while the
 * test thread keeps idling Robolectric's main looper, so work posted to the main thread still
 * runs. After each test the server stops and the endpoint system properties are cleared.
 */
package tetris.blitz.android

import android.os.Looper
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import skip.foundation.Date
import skip.ui.Screen
import tetris.blitz.server.GameServer

/** The program against the server stand-in: the main menu's update check, and tournament checkpoints written and read back. */
@RunWith(RobolectricTestRunner::class)
class GameServerTest {
    /**
     * JUnit builds a new instance of the class for each test method, so each test gets its own
     * started server, which stop ends.
     */
    private val server = GameServer().start().useForProgram()

    @After fun stop() {
        server.stop()
        // Clearing these keeps one test's endpoint settings, such as the relay URL the store reads
        // when it is built, from carrying into the next test in the same JVM.
        listOf("tournament.cloudkit.baseURL", "tournament.cloudkit.apiToken", "tournament.relay.url", "battle.relay.url", "replay.relay.url", "update.feed.url")
            .forEach(System::clearProperty)
    }

    /** Runs a suspending call of the program while the main looper turns, as MainActor needs. */
    @OptIn(DelicateCoroutinesApi::class)
    private fun <T> await(block: suspend () -> T): T {
        // The block runs off the test thread, which must stay free to pump the main looper;
        // waiting on it directly here would leave its main-thread work queued and never run.
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        // Each pass runs whatever the block has posted to the main thread; the 5 ms sleep keeps
        // the loop from spinning flat out while the IO work is still in flight.
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // The deferred has already completed, so runBlocking returns at once, or rethrows the
        // block's exception, which the conflict test relies on to see the error.
        return runBlocking { result.await() }
    }

    /**
     * Seeds the feed with feedVersion, launches the activity, lets one second of screen time pass
     * for the update check, then captures the text before tearing the activity down.
     */
    private fun menuAfterUpdateCheck(feedVersion: String): String {
        GameServerSeed.feed(server, feedVersion)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = checkNotNull(Screen.current)
        screen.advance(1000)
        return screen.text.also { controller.pause().stop().destroy() }
    }

    @Test fun aNewerReleaseInTheFeedShowsTheUpdatePrompt() {
        assertTrue(menuAfterUpdateCheck("1.0.1").contains("UPDATE REQUIRED"))
    }

    @Test fun theInstalledReleaseInTheFeedShowsNoPrompt() {
        val menu = menuAfterUpdateCheck("1.0.0")
        assertTrue(menu.contains("TOURNAMENTS"))
        assertFalse(menu.contains("UPDATE REQUIRED"))
    }

    /**
     * Started an hour ago and ending 86,400 seconds (a day) from now, so the tournament stays live
     * for the whole test.
     */
    private val tournament = HostedTournament(
        id = "weekend-cup", name = "WEEKEND CUP", status = TournamentStatus.live, startDate = Date.now.addingTimeInterval(-3600.0),
        endDate = Date.now.addingTimeInterval(86_400.0), displayPriority = 0, minBuildVersion = "", modifiersVersion = 1,
        modifiers = TournamentModifiers(alwaysInFrenzy = false), rewards = skip.lib.arrayOf(), leaderboardMode = TournamentLeaderboardMode.cloudKit,
        gameCenterLeaderboardID = ""
    )

    /**
     * Every call shares the attempt ID, tournament, player ID and slot, and only playerName
     * differs, which lets the conflict test put two payloads under one record name.
     */
    private fun start(playerName: String) = TournamentAttemptRemoteRecord.start(
        attemptID = "attempt-1", tournament = tournament,
        profile = TournamentPlayerProfile.normalized(TournamentIdentityProvider.installation, "player-1", playerName, null)!!,
        buildVersion = "1.0.0", startedAt = Date.now.addingTimeInterval(-60.0), attemptSlot = 1
    )

    /**
     * A getter, so each use builds a new store that reads the relay URL property at that moment.
     */
    private val store get() = TournamentCheckpointCloudKitStore(
        apiToken = server.apiToken, environment = "development", containerIdentifier = TournamentCloudKitWebConfiguration.containerIdentifier,
        relayURL = System.getProperty("tournament.relay.url")
    )

    @Test fun aCheckpointWrittenThroughTheRelayIsReadBackByItsQuery() {
        val record = start("ALICE")
        await { store.createRecord(record) }
        // Sending the same record again finds it stored and accepts it.
        await { store.createRecord(record) }
        val read = await { store.fetchRecords(tournament.id) }
        // Two writes still leave exactly one record, and its payload matches the one sent.
        assertEquals(listOf(record.recordName), read.map { it.recordName })
        assertTrue(read[0].hasSameSubmittedPayload(record))
    }

    @Test fun anotherPayloadUnderAStoredRecordNameIsAConflict() {
        await { store.createRecord(start("ALICE")) }
        // runCatching catches what await rethrows; failure.toString() is the assertion message, so
        // an unexpected error shows its type.
        val failure = runCatching { await { store.createRecord(start("MALLORY")) } }.exceptionOrNull()
        assertTrue(failure.toString(), failure is TournamentLeaderboardServiceError.DeterministicRecordConflictCase)
    }
}
