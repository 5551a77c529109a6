/*
 * Keeps notification state for each account and save slot in UserDefaults as a JSON string, and is
 * reached through the single shared instance because its constructor is private. saveState encodes
 * a BattleNotificationState to JSON and stores the UTF-8 text. loadState reads that text back and
 * returns an empty state when anything goes wrong. stateKey builds the storage key, so each pair
 * of account and slot gets its own entry.
 */
package tetris.blitz.android

import skip.foundation.Data
import skip.foundation.JSONDecoder
import skip.foundation.JSONEncoder
import skip.foundation.String
import skip.foundation.StringEncoding
import skip.foundation.UserDefaults
import skip.foundation.data
import skip.lib.Array
import skip.lib.sref

@Suppress("USELESS_CAST")
internal class BattleNotificationManager private constructor() {

    internal fun battlesDidRefresh(summaries: Array<GameCenterTurnBasedBattleSummary>, accountPlayerID: String, saveSlot: Int) {
    }

    internal fun preferenceDidChange(accountPlayerID: String, saveSlot: Int) {
    }

    private fun postBattleUpdateNotification(event: BattleNotificationEvent) {
        return Unit
    }

    /**
     * Three failures all give a fresh default BattleNotificationState instead of an error: no
     * stored string, a string that won't convert to UTF-8 data, or JSON that won't decode. Callers
     * therefore always get a usable state.
     */
    private fun loadState(forKey: String): BattleNotificationState {
        val data = UserDefaults.standard.string(forKey = forKey)?.data(using = StringEncoding.utf8) ?: return BattleNotificationState()
        val state = (try {
            JSONDecoder().decode(BattleNotificationState::class, from = data)
        } catch (_: Throwable) {
            null
        } as BattleNotificationState?) ?: return BattleNotificationState()
        return state.sref()
    }

    private fun saveState(state: BattleNotificationState, forKey: String) {
        // If encoding fails, the save is dropped without any report, and whatever was stored under
        // forKey stays as it was.
        val data = (try {
            JSONEncoder().encode(state)
        } catch (_: Throwable) {
            null
        } as Data?) ?: return
        String(data = data, encoding = StringEncoding.utf8)?.let { string ->
            UserDefaults.standard.set(string, forKey = forKey)
        }
    }

    internal companion object {
        internal val shared = BattleNotificationManager()

        private const val requestPrefix = "block-blitz-battle-ready-"
        private const val stateKeyPrefix = "battleNotificationState-v1-"
        private const val notificationKindKey = "blockBlitzBattleNotificationKind"
        private const val notificationRecordIDKey = "blockBlitzBattleNotificationRecordID"
        private const val updateNotificationKind = "update"

        /**
         * The digest input joins the two values with a bar, so player "P1" in slot 0 hashes
         * "P1|0", and stateKeyPrefix is put before the result.
         */
        internal fun stateKey(accountPlayerID: String, saveSlot: Int): String {
            return stateKeyPrefix + TournamentDeterministicIdentifier.digest("$accountPlayerID|$saveSlot")
        }
    }
}
