package tetris.blitz.android

import skip.foundation.UserDefaults

/** The stored switch for battle notifications; on until the player turns it off. */
internal object BattleNotificationPreferences {
    internal const val enabledKey = "battleNotifications.enabled-v1"

    internal fun enabled(): Boolean {
        val defaults = UserDefaults.standard
        return if (defaults.object_(forKey = enabledKey) == null) true else defaults.bool(forKey = enabledKey)
    }
}
