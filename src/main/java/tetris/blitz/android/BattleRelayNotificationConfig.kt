/*
 * Resolves the relay endpoint used for battle notifications, returning null when no acceptable
 * endpoint can be formed.
 */
package tetris.blitz.android

import java.net.URI
import java.net.URL
import java.util.Locale

internal object BattleRelayNotificationConfig {
    private val allowedHosts: Set<String> = setOf(
        "relay.example",
        "relay-development.example"
    )

    fun endpoint(): URL? {
        // The system property battle.relay.url points the relay at another server (a local stand-in).
        System.getProperty("battle.relay.url")?.let { return URL(it) }
        val raw = "https://relay.example/v1/checkpoints".trim()
        if (raw.isEmpty()) return null
        return try {
            val uri = URI(raw)
            val host = uri.host?.lowercase(Locale.US)
            val scheme = uri.scheme?.lowercase(Locale.US)
            // Rejects anything but plain https to a listed host, with the default port and no user
            // info, query or fragment.
            if (scheme != "https" || uri.userInfo != null || uri.port != -1 || uri.rawQuery != null || uri.rawFragment != null || host == null || host !in allowedHosts) {
                null
            } else {
                // Only the checked host carries over; the path is always /v1/battles, whatever
                // path the configured string has.
                URI("https", null, host, -1, "/v1/battles", null, null).toURL()
            }
        } catch (e: Exception) {
            null
        }
    }
}
