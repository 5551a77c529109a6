package tetris.blitz.android

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import androidx.work.WorkManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import skip.ui.Screen
import tetris.blitz.server.GameServer

/**
 * The start (README): builds MainActivity under Robolectric, prints the screen, then runs the steps given in the
 * system property `steps`, separated by `;` — `tap:LABEL`, `type:FIELD=TEXT`, `key:NAME`, `wait:MILLIS`,
 * `touch:TARGET@X,Y`, `swipe:TARGET@X1,Y1>X2,Y2` (a finger on the Android view that TARGET hosts, in points from its
 * top left), `notification:TEXT` (taps a posted notification) — then, as a device does, runs the work that is due and
 * prints the screen and the notifications posted since. The game's server stand-in runs on loopback for it
 * (tetris.blitz.server.GameServer). Left out of the plain test run.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test fun start() {
        // Robolectric's MediaPlayer plays only sources it is told about: every music file is a ten-minute one here, longer
        // than a session, as a looping track that comes round under a long wait floods the looper with its restarts.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
        // As a user grants it when the game asks: the polls may post their notifications.
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The game's server stand-in, holding one live tournament (its rewards, another player's attempt), one that goes live later and one battle
        // another player left; the update feed names the version in -Dupdate.version (the installed one, 1.0.0, by default).
        val server = GameServer().start().useForProgram()
        GameServerSeed.feed(server, System.getProperty("update.version", "1.0.0"))
        GameServerSeed.tournament(server, "WEEKEND CUP", skip.lib.arrayOf(TournamentRewardRule(rewardID = "first", gold = 1000),
            TournamentRewardRule(rewardID = "podium", lowerRank = 2, upperRank = 3, gold = 500), TournamentRewardRule(rewardID = "everyone", placement = TournamentRewardPlacement.participation, gold = 100)))
        GameServerSeed.tournamentEntry(server, "WEEKEND CUP", "ACE", 5400)
        // The first poll only learns what there is; this one going live two minutes in is the tournament poll's news.
        GameServerSeed.tournament(server, "EVENING CUP", startsIn = 120_000L)
        GameServerSeed.battle(server, "RIVAL", 4200)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = checkNotNull(Screen.current) { "MainActivity set no content" }
        screen.settle()
        val notifications = shadowOf(application.getSystemService(NotificationManager::class.java))
        val shown = ArrayList<Notification>()
        // The device's part: the work that is due runs (the polls that MainActivity enqueues), then the screen and what was posted print.
        fun show(heading: String) {
            WorkManager.getInstance(application).runEnqueuedWork()
            screen.settle()
            println(heading + screen.text)
            for (posted in notifications.allNotifications - shown) {
                shown.add(posted)
                println("Notification \"${shadowOf(posted).contentTitle}\" \"${shadowOf(posted).contentText}\"")
            }
        }
        show("")
        for (step in System.getProperty("steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            val (verb, argument) = step.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            when (verb) {
                "tap" -> screen.tap(argument)
                "type" -> argument.split('=', limit = 2).let { screen.type(it[0], it.getOrElse(1) { "" }) }
                "key" -> screen.key(argument)
                "wait" -> {
                    // The polls tell the time by the JVM's clock (and the server stand-in's, which its HTTP server dates):
                    // a wait lasts as long on it as on the program's.
                    val begun = System.currentTimeMillis()
                    screen.advance(argument.toLong())
                    Thread.sleep(maxOf(0L, argument.toLong() - (System.currentTimeMillis() - begun)))
                }
                "touch", "swipe" -> {
                    val at = argument.substringAfterLast('@').split(',', '>').map { it.trim().toDouble() }
                    val target = argument.substringBeforeLast('@')
                    if (verb == "touch") screen.touch(target, at[0], at[1]) else screen.swipe(target, at[0], at[1], at[2], at[3])
                }
                // A tap on the notification sends its content intent to the running activity, as the system does.
                "notification" -> controller.newIntent(shadowOf(notifications.allNotifications.firstOrNull { shadowOf(it).contentText.toString() == argument }
                    ?.contentIntent ?: throw IllegalArgumentException("No notification shows \"$argument\"")).savedIntent)
                else -> throw IllegalArgumentException("Unknown step $step")
            }
            show("\n== $step\n")
        }
    }
}
