package tetris.blitz.android

import skip.foundation.JSONDecoder
import skip.foundation.JSONEncoder
import skip.foundation.String
import skip.foundation.StringEncoding
import skip.foundation.UserDefaults
import skip.foundation.data

/**
 * Hands the active player and save slot to the battle poll worker through the shared defaults. A
 * change bumps the context revision, so a poll begun for the previous identity drops its result.
 */
internal class BattleNotificationIdentityBridge {
    companion object {
        private const val identityKey = "battleNotificationIdentity-v1"
        private const val revisionKey = "battleNotificationContextRevision-v1"

        internal fun publish(profile: TournamentPlayerProfile, saveSlot: Int) {
            val snapshot = BattleNotificationIdentitySnapshot(accountPlayerID = profile.playerID, saveSlot = saveSlot, displayName = profile.displayName)
            val published = if (snapshot.hasValidIdentity) snapshot else null
            if (load() == published) return
            val defaults = UserDefaults.standard
            val encoded = published?.let { String(data = JSONEncoder().encode(it), encoding = StringEncoding.utf8) }
            defaults.set(encoded, forKey = identityKey)
            defaults.set(((defaults.object_(forKey = revisionKey) as? Long) ?: 0L) + 1L, forKey = revisionKey)
        }

        /** The identity published last, or null when none is stored or it no longer decodes. */
        internal fun load(): BattleNotificationIdentitySnapshot? {
            val data = UserDefaults.standard.string(forKey = identityKey)?.data(using = StringEncoding.utf8) ?: return null
            return try {
                JSONDecoder().decode(BattleNotificationIdentitySnapshot::class, from = data)
            } catch (_: Throwable) {
                null
            }
        }
    }
}
