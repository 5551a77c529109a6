package tetris.blitz.android

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import skip.ui.Screen
import tetris.blitz.server.GameServer

/**
 * The start (README): builds MainActivity under Robolectric, prints the screen, then runs the steps given in the
 * system property `steps`, separated by `;` — `tap:LABEL`, `type:FIELD=TEXT`, `key:NAME`, `wait:MILLIS`,
 * `touch:TARGET@X,Y`, `swipe:TARGET@X1,Y1>X2,Y2` (a finger on the Android view that TARGET hosts, in points from its
 * top left) — printing the screen after each. The game's server stand-in runs on loopback for it
 * (tetris.blitz.server.GameServer). Left out of the plain test run.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test fun start() {
        // Robolectric's MediaPlayer plays only sources it is told about: every music file is a ten-minute one here, longer
        // than a session, as a looping track that comes round under a long wait floods the looper with its restarts.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
        // The game's server stand-in, holding one live tournament (its rewards, another player's attempt) and one battle another player left; the update
        // feed names the version in -Dupdate.version (the installed one, 1.0.0, by default).
        val server = GameServer().start().useForProgram()
        GameServerSeed.feed(server, System.getProperty("update.version", "1.0.0"))
        GameServerSeed.tournament(server, "WEEKEND CUP", skip.lib.arrayOf(TournamentRewardRule(rewardID = "first", gold = 1000),
            TournamentRewardRule(rewardID = "podium", lowerRank = 2, upperRank = 3, gold = 500), TournamentRewardRule(rewardID = "everyone", placement = TournamentRewardPlacement.participation, gold = 100)))
        GameServerSeed.tournamentEntry(server, "WEEKEND CUP", "ACE", 5400)
        GameServerSeed.battle(server, "RIVAL", 4200)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = checkNotNull(Screen.current) { "MainActivity set no content" }
        screen.settle()
        println(screen.text)
        for (step in System.getProperty("steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            val (verb, argument) = step.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            when (verb) {
                "tap" -> screen.tap(argument)
                "type" -> argument.split('=', limit = 2).let { screen.type(it[0], it.getOrElse(1) { "" }) }
                "key" -> screen.key(argument)
                "wait" -> screen.advance(argument.toLong())
                "touch", "swipe" -> {
                    val at = argument.substringAfterLast('@').split(',', '>').map { it.trim().toDouble() }
                    val target = argument.substringBeforeLast('@')
                    if (verb == "touch") screen.touch(target, at[0], at[1]) else screen.swipe(target, at[0], at[1], at[2], at[3])
                }
                else -> throw IllegalArgumentException("Unknown step $step")
            }
            println("\n== $step\n${screen.text}")
        }
    }
}
