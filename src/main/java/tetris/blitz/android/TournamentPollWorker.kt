/*
 * Runs one background poll that fetches live tournaments and claimable participants from CloudKit,
 * compares them with a baseline kept in shared preferences, and posts created, went-live and
 * claimable notifications. doWork reads the notification toggles and the accepted participant from
 * the "defaults" preferences, fetches the data, hands it to persistAndNotify and then schedules
 * the next start-boundary poll. persistAndNotify commits the new baseline before it posts
 * anything, so a notification is sent only after its baseline has been stored. All of doWork runs
 * under one process-wide lock, so two polls never read and write the baseline at the same time.
 */
package tetris.blitz.android

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.io.IOException

/** One tournament lifecycle poll, run by WorkManager. */
class TournamentPollWorker(
    appContext: Context,
    workerParameters: WorkerParameters,
) : Worker(appContext, workerParameters) {

    /**
     * The whole body runs inside synchronized, so each return@synchronized and each catch branch's
     * value becomes the Result handed back to WorkManager.
     */
    override fun doWork(): Result = synchronized(pollLock) {
        // Without a token the poll reports success rather than failure, so WorkManager neither
        // retries nor marks the work failed.
        if (!TournamentCloudKitConfig.isConfigured()) {
            Log.i(logTag, "Tournament polling is disabled because no client API token is configured")
            return@synchronized Result.success()
        }
        try {
            val settings = applicationContext.getSharedPreferences("defaults", 0)
            val preferences = TournamentNotificationPreferenceSnapshot(
                createdEnabled = settings.getBoolean("tournamentNotifications.created-v1", true),
                wentLiveEnabled = settings.getBoolean("tournamentNotifications.wentLive-v1", true),
                claimableEnabled = settings.getBoolean("tournamentNotifications.claimable-v1", true),
            )
            // When this parse yields null there is no accepted participant, which skips the
            // claimability fetch below and leaves the claimable map empty later.
            val acceptedParticipant = parseTournamentAcceptedParticipantSnapshot(
                settings.getString("tournamentNotificationAcceptance-v1", null),
            )
            // The fetch is given the current wall clock, and its result carries a reference time
            // that is later passed to the scheduler instead of reading the clock again.
            val result = CloudKitTournamentReader().fetchLiveUnexpiredTournaments(System.currentTimeMillis())
            // The claimability request is made only when claim notifications are on and there is
            // an accepted participant with at least one occurrence ID; a participant whose
            // occurrenceIDs is empty yields emptySet() with no network call.
            val claimable = if (preferences.claimableEnabled && acceptedParticipant != null && acceptedParticipant.occurrenceIDs.isNotEmpty()) {
                CloudKitTournamentClaimabilityReader().fetchClaimableParticipants(acceptedParticipant)
            } else {
                emptySet()
            }
            persistAndNotify(result.tournaments, claimable, acceptedParticipant, preferences)
            // Reschedule only after both lifecycle and claim delivery.
            if (preferences.wentLiveEnabled) {
                // This uses the went-live toggle read at the start of the poll, not the value
                // re-read inside persistAndNotify.
                TournamentNotificationPolling.scheduleNextStartBoundary(
                    applicationContext,
                    result.tournaments,
                    result.referenceTimeMilliseconds,
                )
            }
            Result.success()
        } catch (failure: CloudKitPollingException) {
            // Retryable CloudKit errors ask WorkManager to run again, while non-retryable ones end
            // the run as success so it is not retried.
            Log.w(logTag, failure.message ?: "CloudKit tournament poll failed")
            if (failure.retryable) Result.retry() else Result.success()
        } catch (failure: IOException) {
            // Network failures are always treated as transient and retried.
            Log.w(logTag, "CloudKit tournament poll could not reach the network (${failure.javaClass.simpleName})")
            Result.retry()
        } catch (failure: Exception) {
            // Any other exception, such as unreadable data, ends as success, so a response that
            // cannot be parsed is not fetched again until the next scheduled poll.
            Log.w(logTag, "CloudKit tournament poll returned unreadable data (${failure.javaClass.simpleName})")
            Result.success()
        }
    }

    /**
     * Computes the new lifecycle and claimable baseline, commits it, then posts notifications for
     * the differences; it relies on doWork holding pollLock.
     */
    private fun persistAndNotify(
        tournaments: List<TournamentRecordSummary>,
        claimableParticipants: Set<TournamentClaimableParticipant>,
        acceptedParticipant: TournamentAcceptedParticipantSnapshot?,
        notificationPreferences: TournamentNotificationPreferenceSnapshot,
    ) {
        val state = applicationContext.getSharedPreferences(
            "tournament_notification_polling_v1",
            0,
        )
        // Every key carries the CloudKit environment as a suffix, so each environment keeps its
        // own seen, live and claimable sets and its own seeded flags.
        val suffix = TournamentCloudKitConfig.environment
        val seededKey = "seen_ids_seeded_v2_$suffix"
        val seenKey = "seen_ids_v2_$suffix"
        val startedSeededKey = "live_ids_seeded_v1_$suffix"
        val startedKey = "live_ids_v1_$suffix"
        val claimableKey = "claimable_participants_v1_$suffix"
        // The seeded flags read false until the first successful commit sets them true; they go
        // into the lifecycle calculation together with the previous sets.
        val seeded = state.getBoolean(seededKey, false)
        val startedSeeded = state.getBoolean(startedSeededKey, false)
        val previouslySeen = state.getStringSet(seenKey, emptySet())?.toSet() ?: emptySet()
        val previouslyStarted = state.getStringSet(startedKey, emptySet())?.toSet() ?: emptySet()
        val previousClaimable = state.getStringSet(claimableKey, emptySet())?.toSet() ?: emptySet()
        val stateUpdate = calculateTournamentLifecycleStateUpdate(
            seeded,
            startedSeeded,
            previouslySeen,
            previouslyStarted,
            tournaments,
        )
        // Each claimable participant is keyed by a combined occurrence and participant string that
        // maps to its occurrence ID; with no accepted participant the map is empty.
        val currentClaimable = acceptedParticipant?.let {
            claimableParticipants.associate { participant ->
                tournamentClaimableParticipantKey(participant.occurrenceID, participant.participant) to
                    participant.occurrenceID
            }
        } ?: emptyMap()
        val claimableUpdate = calculateTournamentClaimableNotificationStateUpdate(
            previousClaimable,
            currentClaimable,
        )
        // The acceptance string is read again after the network calls; if it changed,
        // sameAcceptedClaimant is false, which is passed to the persistence choice and blocks
        // claim notifications.
        val settings = applicationContext.getSharedPreferences("defaults", 0)
        val acceptedAtClaimStart = parseTournamentAcceptedParticipantSnapshot(
            settings.getString("tournamentNotificationAcceptance-v1", null),
        )
        val sameAcceptedClaimant = acceptedAtClaimStart == acceptedParticipant
        val persistedClaimable = tournamentClaimableKeysToPersist(
            previousClaimable,
            claimableUpdate,
            sameAcceptedClaimant,
        )
        // commit() writes synchronously and returns whether it succeeded, which the check below
        // needs; all five values go in a single edit.
        val committed = state.edit()
            .putStringSet(seenKey, stateUpdate.updatedSeenIDs)
            .putBoolean(seededKey, true)
            .putStringSet(startedKey, stateUpdate.updatedLiveIDs)
            .putBoolean(startedSeededKey, true)
            .putStringSet(claimableKey, persistedClaimable)
            .commit()
        // If the write fails nothing is posted, so the next poll compares against the old baseline
        // and can report the same changes again.
        if (!committed) {
            Log.w(logTag, "Could not persist the latest tournament baseline")
            return
        }
        // Re-read the notification settings right before notifying.
        val currentNotificationPreferences = TournamentNotificationPreferenceSnapshot(
            createdEnabled = settings.getBoolean("tournamentNotifications.created-v1", true),
            wentLiveEnabled = settings.getBoolean("tournamentNotifications.wentLive-v1", true),
            claimableEnabled = settings.getBoolean("tournamentNotifications.claimable-v1", true),
        )
        // The plan is built from the re-read toggles, so turning a kind off while the fetch was
        // running suppresses that kind even though the baseline has already advanced.
        val notificationPlan = calculateTournamentLifecycleNotificationPlan(
            stateUpdate = stateUpdate,
            tournaments = tournaments,
            createdNotificationsEnabled = currentNotificationPreferences.createdEnabled,
            wentLiveNotificationsEnabled = currentNotificationPreferences.wentLiveEnabled,
        )
        // Notifications follow the order of the fetched tournaments list, with all created ones
        // posted before any went-live ones.
        tournaments
            .filter { notificationPlan.createdRecordIDs.contains(it.recordID) }
            .forEach {
                TournamentNotificationPolling.notifyAboutTournament(
                    applicationContext,
                    TournamentNotificationEvent(
                        kind = TournamentNotificationKind.CREATED,
                        recordID = it.recordID,
                        name = it.name,
                    ),
                )
            }
        tournaments
            .filter { notificationPlan.wentLiveRecordIDs.contains(it.recordID) }
            .forEach {
                TournamentNotificationPolling.notifyAboutTournament(
                    applicationContext,
                    TournamentNotificationEvent(
                        kind = TournamentNotificationKind.WENT_LIVE,
                        recordID = it.recordID,
                        name = it.name,
                    ),
                )
            }
        // The accepted claimant can change while the CloudKit request is in
        // flight, so it is re-read right before any claim notification.
        if (
            currentNotificationPreferences.claimableEnabled &&
            sameAcceptedClaimant &&
            parseTournamentAcceptedParticipantSnapshot(
                settings.getString("tournamentNotificationAcceptance-v1", null),
            ) == acceptedParticipant
        ) {
            // Occurrence IDs are sorted so claim notifications post in a stable order, and each
            // occurrence ID is used as the event's recordID.
            claimableUpdate.newlyClaimableOccurrenceIDs.sorted().forEach {
                TournamentNotificationPolling.notifyAboutTournament(
                    applicationContext,
                    TournamentNotificationEvent(
                        kind = TournamentNotificationKind.CLAIMABLE,
                        recordID = it,
                    ),
                )
            }
        }
    }

    /**
     * The companion's lock is shared by every worker instance in the process.
     */
    companion object {
        private const val logTag: String = "TournamentPollWorker"
        // Serializes polls so they don't race over the stored baseline.
        private val pollLock = Object()
    }
}
