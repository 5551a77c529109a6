// Stand-in for the Play Games sign-in and players clients. Nobody is signed in unless the Java system property
// playgames.player.id names a player; playgames.player.name gives the display name and playgames.player.image
// (optional) a URI of the avatar image. The properties are read on every request.
package com.google.android.gms.games

import android.app.Activity
import android.net.Uri
import com.google.android.gms.tasks.Task

class AuthenticationResult(val isAuthenticated: Boolean)

class Player(val playerId: String, val displayName: String, val hiResImageUri: Uri?, val iconImageUri: Uri?)

class GamesSignInClient internal constructor() {
    val isAuthenticated: Task<AuthenticationResult> get() = Task.success(AuthenticationResult(PlayGames.signedInPlayer() != null))
}

class PlayersClient internal constructor() {
    /** Fails with IllegalStateException when nobody is signed in. */
    val currentPlayer: Task<Player>
        get() = PlayGames.signedInPlayer()?.let { Task.success(it) } ?: Task.failure(IllegalStateException("Not signed in to Play Games"))
}

object PlayGames {
    @JvmStatic
    fun getGamesSignInClient(activity: Activity) = GamesSignInClient()

    @JvmStatic
    fun getPlayersClient(activity: Activity) = PlayersClient()

    internal fun signedInPlayer(): Player? {
        val id = System.getProperty("playgames.player.id") ?: return null
        val image = System.getProperty("playgames.player.image")?.let(Uri::parse)
        return Player(id, System.getProperty("playgames.player.name") ?: "", image, image)
    }
}
