/*
 * Reads three tournament notification switches from UserDefaults, under keys taken from
 * TournamentNotificationPolling, so settings and the poller read the same stored values.
 */
package tetris.blitz.android

import skip.foundation.UserDefaults

/** The three tournament notification switches; each is on until the player turns it off. */
internal class TournamentNotificationPreferences {
    companion object {
        internal val createdKey = TournamentNotificationPolling.createdPreferenceKey
        internal val wentLiveKey = TournamentNotificationPolling.wentLivePreferenceKey
        internal val claimableKey = TournamentNotificationPolling.claimablePreferenceKey

        internal fun createdEnabled(): Boolean = enabled(createdKey)
        internal fun wentLiveEnabled(): Boolean = enabled(wentLiveKey)
        internal fun claimableEnabled(): Boolean = enabled(claimableKey)

        private fun enabled(key: String): Boolean {
            val defaults = UserDefaults.standard
            // bool alone returns false for a missing key, so the object check keeps a never-set
            // switch on.
            return if (defaults.object_(forKey = key) == null) true else defaults.bool(forKey = key)
        }
    }
}
