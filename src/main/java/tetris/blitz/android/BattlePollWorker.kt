/*
 * Runs one WorkManager poll of the Battle relay and turns the new relay data into notifications. A
 * shared lock makes polls in this process run one at a time. Each run reads the notification
 * identity, the enabled flag and a context revision from the "defaults" preferences. It then
 * fetches updates, compares them with the stored baseline for that identity, commits the new
 * baseline and only then posts events. Between steps it checks that identity, flag and revision
 * are unchanged, so a change made during the fetch drops the result. Each failure maps to retry or
 * success by its type.
 */
package tetris.blitz.android

import android.content.Context
import android.util.Log
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters

class BattlePollWorker: Worker {

    constructor(applicationContext: Context, workerParameters: WorkerParameters) : super(applicationContext, workerParameters)

    override fun doWork(): ListenableWorker.Result {
        // Because the block is a local function, its early returns give the worker's result while
        // the lock is still held.
        return synchronized(BattlePollWorker.pollLock, fun(): ListenableWorker.Result {
            val sharedDefaults = applicationContext.getSharedPreferences("defaults", Context.MODE_PRIVATE)
            val identity = parseBattleNotificationIdentitySnapshot(sharedDefaults.getString("battleNotificationIdentity-v1", null))
            // With no saved identity there is nothing to poll, and success keeps WorkManager from
            // retrying.
            if (identity == null) {
                return ListenableWorker.Result.success()
            }
            // The revision captured here is compared again after each slow step; a missing value
            // reads as 0.
            val pollContextRevision = sharedDefaults.getLong("battleNotificationContextRevision-v1", 0.0.toLong())
            // The baseline key combines account player ID and save slot, so each slot keeps its
            // own state.
            val stateKey = battleNotificationStateKey(identity.accountPlayerID, identity.saveSlot)
            if (!sharedDefaults.getBoolean("battleNotifications.enabled-v1", true)) {
                // Disabling removes this identity's baseline, so a later enabled poll finds no
                // previous state.
                sharedDefaults.edit().remove(stateKey).commit()
                return ListenableWorker.Result.success()
            }
            val endpoint = BattleRelayNotificationConfig.endpoint()
            if (endpoint == null) {
                return ListenableWorker.Result.success()
            }
            try {
                val snapshots = BattleRelayNotificationReader().fetchUpdates(identity, endpoint)
                // The identity, setting or revision may have changed while fetching; stop if so.
                if (!BattlePollWorker.pollContextIsCurrent(sharedDefaults, identity, pollContextRevision)) {
                    return ListenableWorker.Result.success()
                }
                val previousState = parseBattleNotificationState(sharedDefaults.getString(stateKey, null))
                val update = calculateBattleNotificationStateUpdate(snapshots, true, previousState)
                if (!BattlePollWorker.pollContextIsCurrent(sharedDefaults, identity, pollContextRevision)) {
                    return ListenableWorker.Result.success()
                }
                // The baseline is committed before any event is posted. If the write fails, the
                // thrown IOException leads to a retry and nothing is posted.
                if (!sharedDefaults.edit().putString(stateKey, encodeBattleNotificationState(update.state)).commit()) {
                    throw java.io.IOException("Could not persist the latest Battle baseline")
                }
                for (event in update.events) {
                    // The check runs before each event, so a context change partway through stops
                    // the remaining notifications.
                    if (!BattlePollWorker.pollContextIsCurrent(sharedDefaults, identity, pollContextRevision)) {
                        return ListenableWorker.Result.success()
                    }
                    TournamentNotificationPolling.notifyAboutBattle(applicationContext, event)
                }
                return ListenableWorker.Result.success()
            } catch (error: BattlePollingException) {
                Log.w(BattlePollWorker.logTag, error.message ?: "Battle relay poll failed")
                return if (error.retryable) ListenableWorker.Result.retry() else ListenableWorker.Result.success()
            } catch (error: java.io.IOException) {
                Log.w(BattlePollWorker.logTag, "Battle relay poll could not reach the network (" + error::class.java.simpleName + ")")
                return ListenableWorker.Result.retry()
            } catch (error: kotlin.Exception) {
                Log.w(BattlePollWorker.logTag, "Battle relay poll returned unreadable data (" + error::class.java.simpleName + ")")
                return ListenableWorker.Result.success()
            }
        }
        )
    }

    companion object {
        private val pollLock = Any()
        private val logTag = "BattlePollWorker"

        /**
         * Reads the same keys with the same defaults as doWork, so a change to a key or default in
         * one place must be made in both.
         */
        private fun pollContextIsCurrent(sharedDefaults: android.content.SharedPreferences, expectedIdentity: NativeBattleNotificationIdentity, expectedRevision: Long)
            = isBattleNotificationPollContextCurrent(
                expectedIdentity = expectedIdentity,
                currentIdentitySnapshot = sharedDefaults.getString("battleNotificationIdentity-v1", null),
                notificationsEnabled = sharedDefaults.getBoolean("battleNotifications.enabled-v1", true),
                expectedRevision = expectedRevision,
                currentRevision = sharedDefaults.getLong("battleNotificationContextRevision-v1", 0.0.toLong()),
            )
    }
}
