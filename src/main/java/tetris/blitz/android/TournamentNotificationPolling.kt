/*
 * Posts tournament and battle notifications, schedules the WorkManager jobs that poll for them,
 * and holds the pure state logic that decides what to announce. Battle and tournament lifecycle
 * logic follow a seed-then-diff rule: the first read of a state only records a baseline, and later
 * reads announce just the transitions against the stored baseline. Shared state lives in the
 * "defaults" SharedPreferences file, which holds the per-kind switches, the battle identity
 * snapshot and a battle context revision; a preference listener bumps that revision and schedules
 * debounced polls when they change. The remaining functions parse and validate persisted JSON,
 * resolve the live or next occurrence of a recurring tournament, and derive fixed-length
 * deterministic keys and record names from a seeded digest. configure should run first, since it
 * creates the notification channels that the notify functions post to.
 */
package tetris.blitz.android

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.time.DateTimeException
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.YearMonth
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject

/**
 * Groups the preference keys, intent contract, channel setup and WorkManager scheduling. Its only
 * mutable state is the once-registered battle context listener and the battle identity and enabled
 * flag it last observed, which live for the process.
 */
internal object TournamentNotificationPolling {
    const val preferencesName: kotlin.String = "tournament_notification_polling_v1"
    /**
     * Per-kind tournament switches in the "defaults" file; notifyAboutTournament treats a missing
     * key as enabled, and the listener schedules a debounced tournament poll whenever one of them
     * changes.
     */
    const val createdPreferenceKey: kotlin.String = "tournamentNotifications.created-v1"
    const val wentLivePreferenceKey: kotlin.String = "tournamentNotifications.wentLive-v1"
    const val claimablePreferenceKey: kotlin.String = "tournamentNotifications.claimable-v1"
    /**
     * This object never reads this value; it only schedules a debounced tournament poll when the
     * key changes.
     */
    const val acceptancePreferenceKey: kotlin.String = "tournamentNotificationAcceptance-v1"
    /**
     * Single switch for all battle notifications, default enabled; a change is compared with the
     * last observed value before the context revision is bumped.
     */
    const val battleEnabledPreferenceKey: kotlin.String = "battleNotifications.enabled-v1"
    /**
     * Holds the JSON identity snapshot read by parseBattleNotificationIdentitySnapshot; a change
     * to it resets the stored battle state of the new identity.
     */
    const val battleIdentityPreferenceKey: kotlin.String = "battleNotificationIdentity-v1"
    /**
     * Counter bumped by the listener on every real identity or enabled change, wrapping to 0 after
     * Long.MAX_VALUE; isBattleNotificationPollContextCurrent compares it to tell whether a poll's
     * context went stale.
     */
    const val battleContextRevisionPreferenceKey: kotlin.String = "battleNotificationContextRevision-v1"
    /**
     * Tapping a tournament notification opens MainActivity with this action and the record ID
     * under the extra below.
     */
    const val notificationAction: kotlin.String = "com.example.blitzarcade.action.OPEN_TOURNAMENT_NOTIFICATION"
    const val notificationRecordIDExtra: kotlin.String = "tournament_record_id"
    /**
     * Battle counterpart of the tournament action and extra, kept distinct from the tournament
     * pair so the two kinds of tap arrive with different actions and extras.
     */
    const val battleNotificationAction: kotlin.String = "com.example.blitzarcade.action.OPEN_BATTLE_NOTIFICATION"
    const val battleNotificationRecordIDExtra: kotlin.String = "battle_record_id"
    /**
     * Channel IDs must match between channel creation and NotificationCompat.Builder; on Android 8
     * and later a post to an ID that was never created is not shown.
     */
    private val notificationChannelID = "tournament_updates"
    private val battleNotificationChannelID = "battle_updates"
    private val logTag = "TournamentPolling"

    /**
     * The system service can be null, in which case no channel is created; the platform allows
     * creating an already existing ID, so this can run on every configure call.
     */
    private fun createNotificationChannel(context: Context) {
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        val channel = NotificationChannel(
            notificationChannelID,
            "Tournament updates",
            NotificationManager.IMPORTANCE_HIGH,
        ).apply {
            description = "Tournament starts and rewards"
        }
        notificationManager?.createNotificationChannel(channel)
    }

    private fun createBattleNotificationChannel(context: Context) {
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        val channel = NotificationChannel(battleNotificationChannelID, "Battle updates", NotificationManager.IMPORTANCE_HIGH).apply {
            description = "Opponent, turn, and result updates"
        }
        notificationManager?.createNotificationChannel(channel)
    }

    /**
     * Posts one tournament notification unless its kind is switched off or posting permission is
     * missing; both cases return silently without scheduling a retry.
     */
    internal fun notifyAboutTournament(context: Context, event: TournamentNotificationEvent) {
        // Same file as sharedDefaultsPreferencesName, the one the listener watches.
        val preferences = context.getSharedPreferences("defaults", Context.MODE_PRIVATE)
        val enabled = when (event.kind) {
            TournamentNotificationKind.CREATED -> preferences.getBoolean(createdPreferenceKey, true)
            TournamentNotificationKind.WENT_LIVE -> preferences.getBoolean(wentLivePreferenceKey, true)
            TournamentNotificationKind.CLAIMABLE -> preferences.getBoolean(claimablePreferenceKey, true)
        }
        if (!enabled) return
        // From Android 13, posting needs the runtime POST_NOTIFICATIONS grant; older versions skip
        // this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return
        }

        val openIntent = Intent(context, MainActivity::class.java).apply {
            action = notificationAction
            putExtra(notificationRecordIDExtra, event.recordID)
            // With an existing MainActivity on top, SINGLE_TOP and CLEAR_TOP reuse it and deliver
            // the intent to it instead of stacking a new instance.
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // Clearing the sign bit keeps the hash non-negative, and coerceAtLeast maps 0 to 1. The
        // same kind and record always give the same code, so a repeat replaces the earlier
        // notification and, through FLAG_UPDATE_CURRENT, its PendingIntent. Example: a hash of -5
        // becomes 2147483643.
        val requestCode = ("${event.kind.name}|${event.recordID}".hashCode() and Int.MAX_VALUE).coerceAtLeast(1)
        val contentIntent = PendingIntent.getActivity(
            context,
            requestCode,
            openIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        // Title and body come from tournamentNotificationCopy, which falls back to generic text
        // when the name is null or blank.
        val copy = tournamentNotificationCopy(event)
        val notification = NotificationCompat.Builder(context, notificationChannelID)
            .setSmallIcon(R.drawable.ic_stat_tournament)
            .setContentTitle(copy.title)
            .setContentText(copy.body)
            .setCategory(NotificationCompat.CATEGORY_EVENT)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(contentIntent)
            .build()
        // The grant can still be withdrawn after the check above, so a SecurityException from
        // notify is logged and the notification is dropped.
        try {
            NotificationManagerCompat.from(context).notify(requestCode, notification)
        } catch (_: SecurityException) {
            Log.w(logTag, "Notification permission is unavailable")
        }
    }

    /**
     * Battle version of notifyAboutTournament: one switch covers every battle kind, and the post
     * goes to the battle channel.
     */
    internal fun notifyAboutBattle(context: Context, event: NativeBattleNotificationEvent) {
        val preferences = context.getSharedPreferences("defaults", Context.MODE_PRIVATE)
        if (!preferences.getBoolean(battleEnabledPreferenceKey, true)) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return
        }

        val openIntent = Intent(context, MainActivity::class.java).apply {
            action = battleNotificationAction
            putExtra(battleNotificationRecordIDExtra, event.recordID)
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // The "battle|" prefix gives battle codes their own hash input, so a battle and a
        // tournament with equal record IDs never hash the same string.
        val requestCode = ("battle|${event.kind.name}|${event.recordID}".hashCode() and Int.MAX_VALUE).coerceAtLeast(1)
        val contentIntent = PendingIntent.getActivity(
            context,
            requestCode,
            openIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val copy = battleNotificationCopy(event)
        val notification = NotificationCompat.Builder(context, battleNotificationChannelID)
            .setSmallIcon(R.drawable.ic_stat_tournament)
            .setContentTitle(copy.title)
            .setContentText(copy.body)
            .setCategory(NotificationCompat.CATEGORY_EVENT)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(contentIntent)
            .build()
        try {
            NotificationManagerCompat.from(context).notify(requestCode, notification)
        } catch (_: SecurityException) {
            Log.w(logTag, "Notification permission is unavailable")
        }
    }

    /**
     * Creates both channels, enqueues the hourly tournament and battle workers under unique names,
     * and starts the battle context listener; repeated calls still leave one periodic job per name
     * and one listener.
     */
    fun configure(context: Context) {
        val applicationContext = context.applicationContext
        createNotificationChannel(applicationContext)
        createBattleNotificationChannel(applicationContext)
        // UPDATE keeps an already enqueued job of this name and its schedule while applying this
        // request's spec, so running configure on every launch does not restart the hourly period.
        val request = PeriodicWorkRequestBuilder<TournamentPollWorker>(1, TimeUnit.HOURS)
            .setConstraints(networkConstraints)
            .addTag(periodicWorkName)
            .build()
        WorkManager.getInstance(applicationContext).enqueueUniquePeriodicWork(
            periodicWorkName,
            ExistingPeriodicWorkPolicy.UPDATE,
            request,
        )
        val battleRequest = PeriodicWorkRequestBuilder<BattlePollWorker>(1, TimeUnit.HOURS)
            .setConstraints(networkConstraints)
            .addTag(battlePeriodicWorkName)
            .build()
        WorkManager.getInstance(applicationContext).enqueueUniquePeriodicWork(
            battlePeriodicWorkName,
            ExistingPeriodicWorkPolicy.UPDATE,
            battleRequest,
        )
        // Registered after the work is enqueued; the call returns early once a listener exists, so
        // only the first configure in a process registers one.
        registerBattleContextPreferenceListener(applicationContext)
    }

    /**
     * Enqueues one tournament poll to run at the earliest start later than the reference time;
     * with no such start nothing is enqueued.
     */
    internal fun scheduleNextStartBoundary(
        context: Context,
        tournaments: List<TournamentRecordSummary>,
        referenceTimeMilliseconds: Long,
    ) {
        // Repeats the filter used by nextTournamentStartDelayMilliseconds, so this value and the
        // delay below are null together; this value only names the work.
        val nextStartMilliseconds = tournaments
            .mapNotNull { it.startDateMilliseconds }
            .filter { startMilliseconds -> startMilliseconds > referenceTimeMilliseconds }
            .minOrNull() ?: return
        val delayMilliseconds = nextTournamentStartDelayMilliseconds(tournaments, referenceTimeMilliseconds) ?: return
        // One unique name per start boundary: KEEP ignores a second request for the same start, so
        // repeated scheduling does not push the delay back, while a different start adds its own
        // job. Example: reference 10_000 and starts at 9_000 and 70_000 give the prefix plus
        // "70000" with a 60_000 ms delay.
        val workName = "$startBoundaryWorkNamePrefix$nextStartMilliseconds"
        val request = OneTimeWorkRequestBuilder<TournamentPollWorker>()
            .setInitialDelay(delayMilliseconds, TimeUnit.MILLISECONDS)
            .setConstraints(networkConstraints)
            .addTag(startBoundaryWorkNamePrefix)
            .build()
        WorkManager.getInstance(context.applicationContext).enqueueUniqueWork(
            workName,
            ExistingWorkPolicy.KEEP,
            request,
        )
    }

    /**
     * Requests an immediate tournament poll and battle poll that run once a network is available;
     * KEEP drops a request while a job of the same name is still pending or running.
     */
    fun pollNow(context: Context) {
        val applicationContext = context.applicationContext
        val request = OneTimeWorkRequestBuilder<TournamentPollWorker>()
            .setConstraints(networkConstraints)
            .addTag(immediateWorkName)
            .build()
        WorkManager.getInstance(applicationContext).enqueueUniqueWork(
            immediateWorkName,
            ExistingWorkPolicy.KEEP,
            request,
        )
        val battleRequest = OneTimeWorkRequestBuilder<BattlePollWorker>()
            .setConstraints(networkConstraints)
            .addTag(battleImmediateWorkName)
            .build()
        WorkManager.getInstance(applicationContext).enqueueUniqueWork(
            battleImmediateWorkName,
            ExistingWorkPolicy.KEEP,
            battleRequest,
        )
    }

    /**
     * Every request in this object waits for a connected network before running.
     */
    private val networkConstraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()
    /**
     * Name of the shared preferences file holding the notification switches and the battle
     * identity; notifyAboutTournament and notifyAboutBattle open the same "defaults" file by
     * literal.
     */
    const val sharedDefaultsPreferencesName = "defaults"
    /**
     * Unique work names, each also used as its request's tag, so each purpose has at most one job
     * enqueued at a time.
     */
    private const val immediateWorkName = "tournament-cloudkit-immediate-poll-v1"
    private const val periodicWorkName = "tournament-cloudkit-periodic-poll-v1"
    private const val battleImmediateWorkName = "battle-relay-immediate-poll-v1"
    private const val battlePeriodicWorkName = "battle-relay-periodic-poll-v1"
    /**
     * Per-boundary work names append the start milliseconds to this prefix; the bare prefix is the
     * shared tag of all boundary jobs.
     */
    private const val startBoundaryWorkNamePrefix = "tournament-cloudkit-start-boundary-v1-"
    private const val preferenceWorkName = "tournament-cloudkit-preference-poll-v1"
    private const val battleContextWorkName = "battle-relay-context-poll-v1"
    /**
     * Delay before a preference-triggered poll; with REPLACE, each new change within this window
     * cancels the pending job and restarts the wait.
     */
    private const val preferenceChangeCoalescingDelayMilliseconds = 250L
    /**
     * Guards the compare-and-bump in the listener so the observed fields and the stored revision
     * advance together.
     */
    private val battleContextRevisionLock = Any()
    /**
     * Identity snapshot and enabled flag as last seen by the listener, primed from preferences at
     * registration so that only a real change counts.
     */
    private var observedBattleIdentitySnapshot: kotlin.String? = null
    private var observedBattleNotificationsEnabled = true
    /**
     * SharedPreferences holds change listeners only weakly, so this field keeps the listener
     * reachable; a non-null value also marks registration as done.
     */
    private var battleContextPreferenceListener: android.content.SharedPreferences.OnSharedPreferenceChangeListener? = null

    /**
     * Example: three switch toggles 100 ms apart each replace the pending job, leaving one poll
     * about 250 ms after the last toggle.
     */
    private fun pollTournamentAfterPreferenceChange(context: Context) {
        val request = OneTimeWorkRequestBuilder<TournamentPollWorker>()
            .setInitialDelay(preferenceChangeCoalescingDelayMilliseconds, TimeUnit.MILLISECONDS)
            .setConstraints(networkConstraints)
            .addTag(preferenceWorkName)
            .build()
        WorkManager.getInstance(context.applicationContext).enqueueUniqueWork(
            preferenceWorkName,
            ExistingWorkPolicy.REPLACE,
            request,
        )
    }

    /**
     * Same debounce as the tournament path, applied to the battle worker after an identity or
     * enabled change.
     */
    private fun pollBattleAfterContextChange(context: Context) {
        val request = OneTimeWorkRequestBuilder<BattlePollWorker>()
            .setInitialDelay(preferenceChangeCoalescingDelayMilliseconds, TimeUnit.MILLISECONDS)
            .setConstraints(networkConstraints)
            .addTag(battleContextWorkName)
            .build()
        WorkManager.getInstance(context.applicationContext).enqueueUniqueWork(
            battleContextWorkName,
            ExistingWorkPolicy.REPLACE,
            request,
        )
    }

    /**
     * Installs the process-wide listener on the "defaults" file. Tournament switch changes trigger
     * a debounced tournament poll. Real battle identity or enabled changes bump the context
     * revision, clear the new identity's stored battle state and trigger a debounced battle poll.
     */
    private fun registerBattleContextPreferenceListener(context: Context) {
        if (battleContextPreferenceListener != null) return
        val preferences = context.getSharedPreferences(sharedDefaultsPreferencesName, Context.MODE_PRIVATE)
        observedBattleIdentitySnapshot = preferences.getString(battleIdentityPreferenceKey, null)
        observedBattleNotificationsEnabled = preferences.getBoolean(battleEnabledPreferenceKey, true)
        val listener = android.content.SharedPreferences.OnSharedPreferenceChangeListener { changedPreferences, key ->
            when (key) {
                // Any of the three tournament switches or the acceptance value schedules a
                // tournament poll; other keys, including the null key sent for a clear on newer
                // Android versions, match nothing.
                createdPreferenceKey,
                acceptancePreferenceKey,
                wentLivePreferenceKey,
                claimablePreferenceKey -> pollTournamentAfterPreferenceChange(context)
            }
            if (key == battleEnabledPreferenceKey || key == battleIdentityPreferenceKey) {
                val shouldPoll = synchronized(battleContextRevisionLock) {
                    val identitySnapshot = changedPreferences.getString(battleIdentityPreferenceKey, null)
                    val enabled = changedPreferences.getBoolean(battleEnabledPreferenceKey, true)
                    // Rewriting the same identity JSON or the same enabled value changes nothing
                    // observed, so there is no revision bump and no poll.
                    if (identitySnapshot == observedBattleIdentitySnapshot &&
                        enabled == observedBattleNotificationsEnabled) {
                        return@synchronized false
                    }
                    observedBattleIdentitySnapshot = identitySnapshot
                    observedBattleNotificationsEnabled = enabled
                    // Bump the context revision and drop the stored battle state for the new identity.
                    val revision = changedPreferences.getLong(battleContextRevisionPreferenceKey, 0L)
                    // Wraps instead of overflowing. Example: 41 becomes 42; Long.MAX_VALUE becomes
                    // 0.
                    val nextRevision = if (revision == Long.MAX_VALUE) 0L else revision + 1L
                    val editor = changedPreferences
                        .edit()
                        .putLong(battleContextRevisionPreferenceKey, nextRevision)
                    // Only a snapshot that parses to a valid identity clears that identity's
                    // state, so its next poll starts from a default state instead of records
                    // gathered in the old context; an invalid or removed snapshot clears nothing.
                    parseBattleNotificationIdentitySnapshot(identitySnapshot)?.let { identity ->
                        editor.remove(battleNotificationStateKey(identity.accountPlayerID, identity.saveSlot))
                    }
                    // commit writes synchronously, so the revision is stored before the poll is
                    // enqueued. These writes notify this listener again with the revision and
                    // state keys, which match neither branch and stop there.
                    editor.commit()
                    true
                }
                // Runs after the synchronized block, once the new revision is stored.
                if (shouldPoll) {
                    pollBattleAfterContextChange(context)
                }
            }
        }
        battleContextPreferenceListener = listener
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }
}

/**
 * A schema 2 row must carry both a frequency and a rule JSON. A schema 1 row must carry no rule
 * JSON and at most a daily or weekly frequency. Any other version resolves to no window.
 */
private const val customRecurrenceTournamentSchemaVersion = 2L

private const val legacyTournamentSchemaVersion = 1L

/**
 * Cap on the participant IDs kept per occurrence by makeTournamentAcceptedParticipantSnapshot.
 */
private const val maximumParticipantIdentityCount = 8

/**
 * Upper bound of a parsed rule's interval; the lower bound is 1.
 */
private const val maximumRecurrenceInterval = 999

/**
 * Bound on occurrence indexes and on the month search in monthlyTargetDate; yearlyTargetDate
 * searches four times as many year offsets.
 */
private const val maximumRecurringOccurrenceCount = 100000

/**
 * Valid save slot range checked by isValidBattleRelayIdentity.
 */
private const val maximumTournamentSaveSlot = 5

private const val minimumTournamentSaveSlot = 1

/**
 * Frequency strings compared with a row's recurrenceFrequency; monthly and yearly pass the schema
 * check only with schema 2.
 */
private const val dailyRecurrenceFrequency = "daily"

private const val monthlyRecurrenceFrequency = "monthly"

private const val weeklyRecurrenceFrequency = "weekly"

private const val yearlyRecurrenceFrequency = "yearly"

/**
 * The two accepted monthlyMode values: fixed month days, or an ordinal weekday.
 */
private const val monthlyEachMode = "each"

private const val monthlyOrdinalMode = "ordinalWeekday"

/**
 * Trims the opponent name; a null or blank name selects the generic sentence.
 */
internal fun battleNotificationCopy(event: NativeBattleNotificationEvent): BattleNotificationCopy {
    val opponentName = event.opponentName?.trim()?.takeIf { it.isNotEmpty() }
    return when (event.kind) {
        BattleNotificationKind.OPPONENT_FOUND ->
            BattleNotificationCopy(
                "Opponent found",
                if (opponentName != null) "$opponentName joined your Battle." else "An opponent joined your Battle.",
            )
        BattleNotificationKind.READY_TO_PLAY ->
            BattleNotificationCopy(
                "Battle ready",
                if (opponentName != null) "Your turn against $opponentName." else "Your turn is ready.",
            )
        BattleNotificationKind.RESULT_READY ->
            BattleNotificationCopy(
                "Battle complete",
                if (opponentName != null) "Results against $opponentName are ready." else "Your results are ready.",
            )
    }
}

/**
 * Key of one account and slot's stored battle state; the digest gives a fixed 32-hex-digit suffix
 * whatever the account ID contains.
 */
fun battleNotificationStateKey(accountPlayerID: String, saveSlot: Int): String =
    "battleNotificationState-v1-" + tournamentDeterministicDigest("$accountPlayerID|$saveSlot")

/**
 * Seeds first, notifies only on matched/playable/result transitions, and
 * collapses duplicate battle IDs before comparing with the previous local state.
 */
fun calculateBattleNotificationStateUpdate(
    observations: List<NativeBattleNotificationObservation>,
    notificationsEnabled: Boolean,
    previousState: NativeBattleNotificationState,
): NativeBattleNotificationStateUpdate {
    // Battle IDs are trimmed; blank IDs are dropped and later duplicates win.
    val currentLookup =
        observations.mapNotNull { observation ->
            val normalizedBattleID = observation.battleID.trim()
            // Example: " b7 " is stored as "b7", while "  " is dropped.
            if (normalizedBattleID.isEmpty()) {
                null
            } else {
                normalizedBattleID to observation.copy(battleID = normalizedBattleID)
            }
        }.toMap()
    // Phase last recorded per battle; if a stored ID repeats, the later record wins.
    val previousLookup =
        previousState.records.associate { record -> record.battleID to record.phase }

    // While unseeded or disabled, no events are emitted, yet the state below still absorbs the
    // current phases, so transitions that happened meanwhile are never announced later.
    val events =
        if (!previousState.hasSeededBattleUpdates || !notificationsEnabled) {
            emptyList()
        } else {
            // Sorted IDs give a stable event order. Example: previous MATCHED and observed
            // PLAYABLE gives READY_TO_PLAY; previous PLAYABLE and observed MATCHED resolves to
            // PLAYABLE and stays silent.
            currentLookup.keys.sorted().mapNotNull { battleID ->
                val observation = currentLookup.getValue(battleID)
                val previousPhase = previousLookup[battleID]
                val nextPhase = resolveBattleObservedPhase(observation.phase, previousPhase)

                val kind =
                    when (nextPhase) {
                        // A battle first seen as MATCHED also alerts, because a null previous
                        // phase is neither MATCHED nor terminal.
                        BattleObservedPhase.MATCHED ->
                            if (
                                previousPhase
                                    != BattleObservedPhase.MATCHED &&
                                !isTerminalBattlePhase(previousPhase)
                            ) {
                                BattleNotificationKind.OPPONENT_FOUND
                            } else {
                                null
                            }
                        BattleObservedPhase.PLAYABLE ->
                            if (
                                previousPhase
                                    != BattleObservedPhase.PLAYABLE &&
                                !isTerminalBattlePhase(previousPhase)
                            ) {
                                BattleNotificationKind.READY_TO_PLAY
                            } else {
                                null
                            }
                        // Unlike the other alerts, this one needs a known earlier phase, so a
                        // battle first seen already completed is silent.
                        BattleObservedPhase.COMPLETED ->
                            if (previousPhase != null && !isTerminalBattlePhase(previousPhase)) {
                                BattleNotificationKind.RESULT_READY
                            } else {
                                null
                            }
                        // Waiting, queued and silently completed phases are stored but never
                        // alert.
                        BattleObservedPhase.WAITING,
                        BattleObservedPhase.QUEUED,
                        BattleObservedPhase.COMPLETED_SILENTLY,
                        -> null
                    }
                kind?.let {
                    NativeBattleNotificationEvent(
                        kind = it,
                        recordID = battleID,
                        opponentName = observation.opponentName,
                    )
                }
            }
        }

    // Battles missing from this observation keep their previous record, so this function never
    // removes a stored battle.
    val nextLookup = previousLookup.toMutableMap()
    currentLookup.forEach { (battleID, observation) ->
        nextLookup[battleID] =
            resolveBattleObservedPhase(
                observedPhase = observation.phase,
                previousPhase = previousLookup[battleID],
            )
    }
    // The returned state is always seeded, so the call after a first one can announce transitions.
    val nextState =
        NativeBattleNotificationState(
            hasSeededBattleUpdates = true,
            records =
                nextLookup.keys.sorted().map { battleID ->
                    NativeBattleNotificationStateRecord(
                        battleID = battleID,
                        phase = nextLookup.getValue(battleID),
                    )
                },
        )
    return NativeBattleNotificationStateUpdate(state = nextState, events = events)
}

/**
 * Decides which claimable occurrences are new. An occurrence already known by
 * its occurrence key or by any of its participant keys does not alert again;
 * its participant keys are replaced by the occurrence key.
 */
fun calculateTournamentClaimableNotificationStateUpdate(
    previouslyNotifiedKeys: Set<String>,
    claimableOccurrencesByParticipantKey: Map<String, String>,
): TournamentClaimableNotificationStateUpdate {
    // Starts from every previous key, so keys unrelated to the current claimable set stay.
    val updatedNotifiedKeys = previouslyNotifiedKeys.toMutableSet()
    val newlyClaimableOccurrenceIDs = linkedSetOf<String>()
    // Groups participant keys by occurrence and walks occurrences in ascending ID order, so newly
    // claimable IDs come out sorted. Example: previous {pA} and map {pA to o1, pB to o1, pC to
    // o2}. o1 is known through pA, so pA and pB are swapped for o1's occurrence key without an
    // alert. o2 is new, so its key is added and o2 is reported.
    claimableOccurrencesByParticipantKey
        .entries
        .groupBy({ it.value }, { it.key })
        .toSortedMap()
        .forEach { (occurrenceID, participantKeysForOccurrence) ->
            val occurrenceKey = tournamentClaimableOccurrenceKey(occurrenceID)
            val alreadyKnown =
                previouslyNotifiedKeys.contains(occurrenceKey) ||
                    participantKeysForOccurrence.any(previouslyNotifiedKeys::contains)
            // Participant keys collapse into one occurrence key, so a later read of the same
            // occurrence is recognised by that key even through participant keys not seen before.
            participantKeysForOccurrence.forEach(updatedNotifiedKeys::remove)
            updatedNotifiedKeys += occurrenceKey
            if (!alreadyKnown) {
                newlyClaimableOccurrenceIDs += occurrenceID
            }
        }

    return TournamentClaimableNotificationStateUpdate(
        updatedNotifiedKeys = updatedNotifiedKeys,
        newlyClaimableOccurrenceIDs = newlyClaimableOccurrenceIDs,
    )
}

/**
 * Creates the notifications implied by a lifecycle update. A tournament that is
 * announced as created is not announced again as live in the same plan.
 */
internal fun calculateTournamentLifecycleNotificationPlan(
    stateUpdate: TournamentLifecycleStateUpdate,
    tournaments: List<TournamentRecordSummary>,
    createdNotificationsEnabled: Boolean,
    wentLiveNotificationsEnabled: Boolean,
): TournamentLifecycleNotificationPlan {
    // Created alerts match by template ID but name the concrete record, so every record of a newly
    // seen template is announced.
    val createdRecordIDs =
        if (!createdNotificationsEnabled) {
            emptySet()
        } else {
            tournaments
                .filter { stateUpdate.newlySeenIDs.contains(it.templateRecordID) }
                .mapTo(linkedSetOf()) { it.recordID }
        }
    // A record that is both newly live and of a newly seen template is left to the created alert,
    // but only while created alerts are enabled; with them off, it is announced as live. Example:
    // newlySeen {T1} and newlyLive {R1}, with R1 of template T1, give created {R1} and no
    // went-live alert.
    val wentLiveRecordIDs =
        if (!wentLiveNotificationsEnabled) {
            emptySet()
        } else {
            tournaments
                .filter { tournament ->
                    stateUpdate.newlyLiveIDs.contains(tournament.recordID) &&
                        (!createdNotificationsEnabled ||
                            !stateUpdate.newlySeenIDs.contains(tournament.templateRecordID))
                }
                .mapTo(linkedSetOf()) { it.recordID }
        }
    return TournamentLifecycleNotificationPlan(
        createdRecordIDs = createdRecordIDs,
        wentLiveRecordIDs = wentLiveRecordIDs,
    )
}

/**
 * Calculates the first-run baseline and the new IDs produced by a tournament read.
 */
internal fun calculateTournamentLifecycleStateUpdate(
    isCreatedSeeded: Boolean,
    isLiveSeeded: Boolean,
    previouslySeenIDs: Set<String>,
    previouslyLiveIDs: Set<String>,
    tournaments: List<TournamentRecordSummary>,
): TournamentLifecycleStateUpdate {
    // Creation is tracked by template ID and liveness by record ID.
    val currentTemplateIDs = tournaments.mapTo(linkedSetOf()) { it.templateRecordID }
    val seenUpdate =
        calculateTournamentSeenStateUpdate(
            isSeeded = isCreatedSeeded,
            previouslySeenIDs = previouslySeenIDs,
            currentIDs = currentTemplateIDs,
        )
    // A null start flag counts as not live.
    val currentLiveIDs =
        tournaments
            .filter { it.hasStartedAtServerReferenceTime == true }
            .mapTo(linkedSetOf()) { it.recordID }
    // Before the live set is seeded nothing counts as new, yet updatedLiveIDs still records the
    // current live records as the baseline; live IDs are never removed.
    val newlyLiveIDs =
        if (isLiveSeeded) currentLiveIDs - previouslyLiveIDs else emptySet()
    return TournamentLifecycleStateUpdate(
        updatedSeenIDs = seenUpdate.updatedSeenIDs,
        newlySeenIDs = seenUpdate.newlySeenIDs,
        updatedLiveIDs = previouslyLiveIDs + currentLiveIDs,
        newlyLiveIDs = newlyLiveIDs,
    )
}

/**
 * An unseeded state takes the current IDs as its baseline without notifying.
 * Afterwards exactly the newly observed IDs are creation alerts.
 */
internal fun calculateTournamentSeenStateUpdate(
    isSeeded: Boolean,
    previouslySeenIDs: Set<String>,
    currentIDs: Set<String>,
): TournamentSeenStateUpdate =
    if (!isSeeded) {
        // The unseeded baseline replaces the previous set rather than adding to it.
        TournamentSeenStateUpdate(
            updatedSeenIDs = currentIDs,
            newlySeenIDs = emptySet(),
        )
    } else {
        TournamentSeenStateUpdate(
            updatedSeenIDs = previouslySeenIDs + currentIDs,
            newlySeenIDs = currentIDs - previouslySeenIDs,
        )
    }

/**
 * Serialises the state as an object with the seeded flag and an array of battleID and phase
 * wire-value pairs in record order; parseBattleNotificationState reads the same shape.
 */
fun encodeBattleNotificationState(state: NativeBattleNotificationState): String {
    val json = JSONObject().put("hasSeededBattleUpdates", state.hasSeededBattleUpdates)
    val records = JSONArray()
    state.records.forEach { record ->
        records.put(
            JSONObject()
                .put("battleID", record.battleID)
                .put("phase", record.phase.wireValue),
        )
    }
    return json.put("records", records).toString()
}

/**
 * Null, blank or malformed input falls back to a default-constructed state instead of throwing.
 */
fun parseBattleNotificationState(value: String?): NativeBattleNotificationState {
    if (value.isNullOrBlank()) {
        return NativeBattleNotificationState()
    }
    return try {
        val json = JSONObject(value)
        // A missing records array or seeded flag reads as empty or false. Entries that are not
        // objects, or that have a blank ID or an unknown phase, are skipped without failing the
        // rest.
        val records = json.optJSONArray("records") ?: JSONArray()
        NativeBattleNotificationState(
            hasSeededBattleUpdates = json.optBoolean("hasSeededBattleUpdates", false),
            records =
                (0 until records.length()).mapNotNull { index ->
                    val item = records.optJSONObject(index) ?: return@mapNotNull null
                    val battleID = item.optString("battleID").trim()
                    val phase = BattleObservedPhase.fromWireValue(item.optString("phase"))
                    if (battleID.isEmpty() || phase == null) {
                        return@mapNotNull null
                    }
                    NativeBattleNotificationStateRecord(battleID = battleID, phase = phase)
                },
        )
    } catch (e: Exception) {
        NativeBattleNotificationState()
    }
}

/**
 * Missing string fields read as empty and a missing saveSlot as 0; both fail
 * isValidBattleRelayIdentity, so incomplete snapshots yield null just as malformed JSON does.
 */
fun parseBattleNotificationIdentitySnapshot(value: String?): NativeBattleNotificationIdentity? {
    if (value.isNullOrBlank()) {
        return null
    }
    return try {
        val json = JSONObject(value)
        val identity =
            NativeBattleNotificationIdentity(
                accountPlayerID = json.optString("accountPlayerID").trim(),
                saveSlot = json.optInt("saveSlot", 0),
                displayName = json.optString("displayName").trim(),
            )
        identity.takeIf(::isValidBattleRelayIdentity)
    } catch (e: Exception) {
        null
    }
}

/**
 * Reads the account, slot, occurrence IDs and per-occurrence participant lists, then leaves all
 * normalisation and validation to makeTournamentAcceptedParticipantSnapshot; null, blank or
 * malformed input yields null.
 */
fun parseTournamentAcceptedParticipantSnapshot(
    value: String?,
): TournamentAcceptedParticipantSnapshot? {
    if (value.isNullOrBlank()) {
        return null
    }
    return try {
        val json = JSONObject(value)
        val accountPlayerID = json.optString("accountPlayerID").trim()
        val saveSlot = json.optInt("saveSlot", 0)
        val occurrenceArray = json.optJSONArray("occurrenceIDs") ?: JSONArray()
        val occurrenceIDs = (0 until occurrenceArray.length()).map { occurrenceArray.optString(it) }
        val participantLookup = json.optJSONObject("participantPlayerIDsByOccurrence")
        // Occurrences with a missing or empty participant list are left out of the map, so the
        // maker falls back to the account itself for them.
        val participantPlayerIDsByOccurrence =
            occurrenceIDs.associateWith { occurrenceID ->
                val participants = participantLookup?.optJSONArray(occurrenceID) ?: JSONArray()
                (0 until participants.length()).map { participants.optString(it) }
            }
                .filter { it.value.isNotEmpty() }
        makeTournamentAcceptedParticipantSnapshot(
            accountPlayerID = accountPlayerID,
            saveSlot = saveSlot,
            occurrenceIDs = occurrenceIDs,
            participantPlayerIDsByOccurrence = participantPlayerIDsByOccurrence,
        )
    } catch (e: Exception) {
        null
    }
}

/**
 * Normalizes the accepted occurrences and keeps at most eight valid participant
 * IDs per occurrence, the account's own ID first. Occurrences without an explicit
 * participant list fall back to the account itself.
 */
fun makeTournamentAcceptedParticipantSnapshot(
    accountPlayerID: String,
    saveSlot: Int,
    occurrenceIDs: Iterable<String>,
    participantPlayerIDsByOccurrence: Map<String, List<String>> = emptyMap(),
): TournamentAcceptedParticipantSnapshot? {
    // The account ID is trimmed once here and compared in that form below.
    val normalizedAccountPlayerID = accountPlayerID.trim()
    // Trims IDs, drops blanks and collapses duplicates while keeping input order for the snapshot;
    // participants are built by walking these IDs in sorted order below.
    val normalizedOccurrenceIDs =
        occurrenceIDs
            .map { it.trim() }
            .filterTo(linkedSetOf()) { it.isNotEmpty() }
    val participantsByOccurrence = linkedMapOf<String, List<String>>()
    for (occurrenceID in normalizedOccurrenceIDs.sorted()) {
        val participantPlayerIDs =
            participantPlayerIDsByOccurrence[occurrenceID] ?: listOf(normalizedAccountPlayerID)
        val participants = linkedSetOf<String>()
        // The account goes first only when the list holds its trimmed ID exactly; the linked set
        // then ignores its second appearance in the loop.
        if (participantPlayerIDs.contains(normalizedAccountPlayerID)) {
            participants.add(normalizedAccountPlayerID)
        }
        // Other entries are trimmed and kept only if they pass isValidTournamentAccountPlayerID.
        participantPlayerIDs.forEach { participantPlayerID ->
            val normalizedParticipantPlayerID = participantPlayerID.trim()
            if (isValidTournamentAccountPlayerID(normalizedParticipantPlayerID)) {
                participants.add(normalizedParticipantPlayerID)
            }
        }
        // An occurrence left with no participants gets no map entry; take keeps the first eight in
        // insertion order.
        if (participants.isNotEmpty()) {
            participantsByOccurrence[occurrenceID] = participants.take(maximumParticipantIdentityCount)
        }
    }
    val snapshot =
        TournamentAcceptedParticipantSnapshot(
            normalizedAccountPlayerID,
            saveSlot,
            normalizedOccurrenceIDs,
            participantsByOccurrence,
        )
    // Returns null unless the built snapshot reports hasValidParticipant.
    return snapshot.takeIf { it.hasValidParticipant }
}

/**
 * Accepts only a JSON object limited to the six known keys, of which interval, weekdays and
 * monthDays are required; any parse error or broken rule gives null. Example: interval 2 with
 * weekdays [1,3] and empty monthDays parses, while interval "2" as a string or weekdays [3,1] does
 * not.
 */
fun parseTournamentRecurrenceRuleJSON(value: String): NativeTournamentRecurrenceRule? = try {
    val json = JSONObject(value)
    val allowedKeys =
        setOf(
        "interval",
        "weekdays",
        "monthlyMode",
        "monthDays",
        "ordinal",
        "ordinalWeekday",
    )
    if (json.keys().asSequence().any { it !in allowedKeys }) {
        null
    } else if (
        !json.has("interval") ||
        !json.has("weekdays") ||
        !json.has("monthDays")
    ) {
        null
    } else {
        // Weekday and month-day lists must be strictly ascending integers in range, so duplicates
        // and unordered lists are rejected.
        val interval = json.strictInteger("interval")
        val weekdays = json.canonicalIntegerArray("weekdays", 1..7, maxCount = 7)
        val monthDays = json.canonicalIntegerArray("monthDays", 1..31, maxCount = 31)
        // An optional key that is present must be valid: an explicit JSON null or an unknown mode
        // makes the value null here and rejects the whole rule below.
        val monthlyMode =
            when {
                !json.has("monthlyMode") -> null
                json.opt("monthlyMode") !is String -> null
                json.optString("monthlyMode") == monthlyEachMode -> monthlyEachMode
                json.optString("monthlyMode") == monthlyOrdinalMode -> {
                    monthlyOrdinalMode
                }
                else -> null
            }
        val ordinal =
            if (!json.has("ordinal")) {
                null
            } else {
                val parsedOrdinal = json.strictInteger("ordinal")
                // Ordinal -1 selects the last matching weekday of the month, and 1 to 4 select the
                // first to the fourth.
                parsedOrdinal?.takeIf { it == -1 || it in 1..4 }
            }
        val ordinalWeekday =
            if (!json.has("ordinalWeekday")) {
                null
            } else {
                // ISO weekday numbers, 1 for Monday through 7 for Sunday, as DayOfWeek.of expects.
                json.strictInteger("ordinalWeekday")?.takeIf { it in 1..7 }
            }
        if (
            interval == null ||
            interval !in 1..maximumRecurrenceInterval ||
            weekdays == null ||
            monthDays == null ||
            (json.has("monthlyMode") && monthlyMode == null) ||
            (json.has("ordinal") && ordinal == null) ||
            (json.has("ordinalWeekday") && ordinalWeekday == null)
        ) {
            null
        } else {
            NativeTournamentRecurrenceRule(
                interval = interval,
                weekdays = weekdays,
                monthlyMode = monthlyMode,
                monthDays = monthDays,
                ordinal = ordinal,
                ordinalWeekday = ordinalWeekday,
            )
        }
    }
} catch (e: Exception) {
    null
}

/**
 * Lazily resolves the single live or next occurrence without materializing the
 * whole schedule.
 */
internal fun resolveTournamentOccurrenceWindow(
    recordID: String,
    anchorStartDateMilliseconds: Long?,
    anchorEndDateMilliseconds: Long,
    recurrenceFrequency: String?,
    recurrenceTimeZoneIdentifier: String?,
    nowMilliseconds: Long,
    schemaVersion: Long = legacyTournamentSchemaVersion,
    recurrenceRuleJSON: String? = null,
): TournamentOccurrenceWindow? {
    // Rejects rows whose schema and recurrence fields disagree before any date work.
    val isKnownSchema =
        when (schemaVersion) {
            legacyTournamentSchemaVersion -> {
                recurrenceRuleJSON == null &&
                    (
                        recurrenceFrequency == null ||
                            recurrenceFrequency ==
                            dailyRecurrenceFrequency || recurrenceFrequency == weeklyRecurrenceFrequency
                    )
            }
            customRecurrenceTournamentSchemaVersion -> {
                recurrenceFrequency != null && recurrenceRuleJSON != null
            }
            else -> {
                false
            }
        }
    if (!isKnownSchema) {
        return null
    }
    // A non-recurring row is its own single window while its end is still ahead, whether now is
    // before or after its start; its start may be null.
    if (recurrenceFrequency == null) {
        return if (anchorEndDateMilliseconds > nowMilliseconds) {
            TournamentOccurrenceWindow(
                recordID = recordID,
                zeroBasedIndex = null,
                startDateMilliseconds = anchorStartDateMilliseconds,
                endDateMilliseconds = anchorEndDateMilliseconds,
            )
        } else {
            null
        }
    }
    // A recurring row needs a start, an end after that start, and a non-blank time zone ID.
    val anchorStart = anchorStartDateMilliseconds ?: return null
    if (anchorEndDateMilliseconds <= anchorStart) {
        return null
    }
    val zoneIdentifier =
        recurrenceTimeZoneIdentifier
            ?.takeIf(String::isNotBlank) ?: return null
    // Invalid zone IDs and overflowing date arithmetic end as null rather than escaping as
    // exceptions.
    return try {
        val zoneID = ZoneId.of(zoneIdentifier)
        val anchorStartZoned = Instant.ofEpochMilli(anchorStart).atZone(zoneID)
        val anchorEndZoned =
            Instant.ofEpochMilli(anchorEndDateMilliseconds).atZone(zoneID)
        // A rule JSON that is absent or fails to parse falls back to the legacy rule, which exists
        // only for daily and weekly; monthly and yearly then give null.
        val recurrenceRule =
            recurrenceRuleJSON?.let(::parseTournamentRecurrenceRuleJSON)
                ?: legacyRecurrenceRule(recurrenceFrequency, anchorStartZoned)
                ?: return null
        val anchorDate = anchorStartZoned.toLocalDate()
        // Catches rules whose fields contradict the frequency or the anchor date, such as a weekly
        // rule that omits the anchor's weekday.
        if (!isValidRecurrenceRule(recurrenceFrequency, recurrenceRule, anchorDate)) {
            return null
        }

        // Occurrences are recomputed for each index rather than cached; each depends only on the
        // anchor, rule and zone.
        fun occurrence(index: Int): TournamentOccurrenceWindow? =
            resolveTournamentOccurrenceWindowOccurrence(
                anchorStartZoned = anchorStartZoned,
                frequency = recurrenceFrequency,
                rule = recurrenceRule,
                zoneID = zoneID,
                anchorEndZoned = anchorEndZoned,
                recordID = recordID,
                occurrenceIndex = index,
            )

        // The first two occurrences must exist and must not overlap, or the schedule is rejected.
        val firstLiveCandidate = occurrence(0) ?: return null
        val firstNextCandidate = occurrence(1) ?: return null
        if (firstLiveCandidate.endDateMilliseconds > requireNotNull(firstNextCandidate.startDateMilliseconds)) {
            return null
        }
        // Before the anchor, the first occurrence is the upcoming one.
        if (nowMilliseconds < anchorStart) {
            return firstLiveCandidate
        }

        val nowDate = Instant.ofEpochMilli(nowMilliseconds).atZone(zoneID).toLocalDate()
        val localDistance =
            maxOf(0L, ChronoUnit.DAYS.between(anchorStartZoned.toLocalDate(), nowDate))
        // Estimates an index at or before the current occurrence. Daily divides elapsed local days
        // by the interval. Weekly multiplies elapsed periods by weekdays per week and subtracts
        // one period's worth. Monthly and yearly start at 0 and walk forward. Example: Monday,
        // Wednesday and Friday, interval 1, anchor on a Monday, now 20 days later: 20/7 gives 2
        // weeks, and 2*3-3 gives index 3, the Monday 7 days after the anchor.
        val initialIndex =
            when (recurrenceFrequency) {
                dailyRecurrenceFrequency -> {
                    (localDistance / recurrenceRule.interval).toInt()
                }
                weeklyRecurrenceFrequency -> {
                    val weeks = localDistance / (7 * recurrenceRule.interval.toLong())
                    val weeklyIndex = maxOf(0L, weeks * recurrenceRule.weekdays.size - recurrenceRule.weekdays.size)
                    if (weeklyIndex > (maximumRecurringOccurrenceCount - 1).toLong()) {
                        (maximumRecurringOccurrenceCount - 1).toLong()
                    } else {
                        weeklyIndex
                    }
                        .toInt()
                }
                else -> {
                    0
                }
            }.coerceIn(0, maximumRecurringOccurrenceCount - 1)

        // Step back from the estimate to an occurrence that has already started.
        var index = initialIndex
        while (index > 0) {
            val previous = occurrence(index) ?: return null
            if (requireNotNull(previous.startDateMilliseconds) <= nowMilliseconds) {
                break
            }
            index -= 1
        }
        // Walks forward, rejecting any overlap, until an occurrence ends after now; that
        // occurrence is live if it has started, otherwise it is the next one. Continuing the
        // weekly example with one-hour windows, the walk goes from index 3 to index 9, the Monday
        // 21 days after the anchor.
        while (index < maximumRecurringOccurrenceCount) {
            val current = occurrence(index) ?: return null
            val next = occurrence(index + 1) ?: return null
            if (current.endDateMilliseconds > requireNotNull(next.startDateMilliseconds)) {
                return null
            }
            if (nowMilliseconds < current.endDateMilliseconds) {
                return current
            }
            index += 1
        }
        // Reaching the index bound yields no window.
        null
    } catch (e: DateTimeException) {
        null
    } catch (e: ArithmeticException) {
        null
    }
}

/** Prefers the server time and falls back to the device time. */
fun resolveTournamentReferenceTimeMilliseconds(
    deviceTimeMilliseconds: Long,
    serverTimeMilliseconds: Long?,
): Long = serverTimeMilliseconds ?: deviceTimeMilliseconds

/** Delay until the earliest future tournament start, at least one second. */
internal fun nextTournamentStartDelayMilliseconds(
    tournaments: List<TournamentRecordSummary>,
    referenceTimeMilliseconds: Long,
): Long? = tournaments
    .mapNotNull(TournamentRecordSummary::startDateMilliseconds)
    .filter { it > referenceTimeMilliseconds }
    .minOrNull()
    ?.let { maxOf(1_000L, it - referenceTimeMilliseconds) }

/**
 * An async battle poll may only publish its notification while notifications
 * stay enabled, the revision is unchanged and the stored identity still matches.
 */
fun isBattleNotificationPollContextCurrent(
    expectedIdentity: NativeBattleNotificationIdentity,
    currentIdentitySnapshot: String?,
    notificationsEnabled: Boolean,
    expectedRevision: Long,
    currentRevision: Long,
): Boolean = notificationsEnabled &&
    expectedRevision == currentRevision &&
    parseBattleNotificationIdentitySnapshot(currentIdentitySnapshot) == expectedIdentity

fun isValidBattleRelayIdentity(snapshot: NativeBattleNotificationIdentity): Boolean {
    val accountPlayerIDBytes = snapshot.accountPlayerID.toByteArray(Charsets.UTF_8)
    val displayNameBytes = snapshot.displayName.toByteArray(Charsets.UTF_8)
    return isValidTournamentAccountPlayerID(snapshot.accountPlayerID) &&
        accountPlayerIDBytes.size <= 160 &&
        snapshot.saveSlot in minimumTournamentSaveSlot..maximumTournamentSaveSlot &&
        displayNameBytes.isNotEmpty() &&
        displayNameBytes.size <= 96 &&
        displayNameBytes.none { byte ->
            val code = byte.toInt() and 0xff
            // Bytes are read unsigned, so the bytes of multibyte UTF-8 characters, all 128 or
            // above, pass; only ASCII control bytes and DEL fail.
            code <= 31 || code == 127
        }
}

/**
 * Rejects empty IDs, IDs over 255 UTF-8 bytes and IDs with ASCII control characters.
 */
fun isValidTournamentAccountPlayerID(value: String): Boolean {
    if (value.isEmpty() || value.toByteArray(Charsets.UTF_8).size > 255) {
        return false
    }
    if (value.any { it <= '\u001f' || it == '\u007f' }) {
        return false
    }
    // Requires one of three prefixes followed by at least one character. Example: "playGames:"
    // alone fails, while "playGames:x" passes.
    return listOf("installation:", "gameCenter:", "playGames:").any { prefix ->
        value.startsWith(prefix) && value.length > prefix.length
    }
}

/**
 * A stale participant context discards the computed update and keeps the previous keys unchanged.
 */
fun tournamentClaimableKeysToPersist(
    previouslyNotifiedKeys: Set<String>,
    stateUpdate: TournamentClaimableNotificationStateUpdate,
    participantContextIsCurrent: Boolean,
): Set<String> =
    if (participantContextIsCurrent) stateUpdate.updatedNotifiedKeys else previouslyNotifiedKeys

/**
 * The prefix keeps occurrence keys apart from participant keys, which are bare 32-digit digests.
 */
fun tournamentClaimableOccurrenceKey(occurrenceID: String): String =
    "occurrence-" + tournamentDeterministicDigest(occurrenceID)

/**
 * Digest of the occurrence ID and the participant's derived ID, joined with "|".
 */
fun tournamentClaimableParticipantKey(
    occurrenceID: String,
    participant: TournamentAcceptedParticipantIdentity,
): String = tournamentDeterministicDigest(
    occurrenceID + "|" + tournamentParticipantID(participant.accountPlayerID, participant.saveSlot),
)

/**
 * Snapshot overload; only its account ID and slot take part.
 */
fun tournamentClaimableParticipantKey(
    occurrenceID: String,
    participant: TournamentAcceptedParticipantSnapshot,
): String = tournamentClaimableParticipantKey(
    occurrenceID,
    TournamentAcceptedParticipantIdentity(participant.accountPlayerID, participant.saveSlot),
)

/** Four seeded 32-bit FNV-1a hashes of the UTF-8 bytes, each as eight hex digits. */
fun tournamentDeterministicDigest(value: String): String {
    // Each pass XORs in one unsigned byte and then multiplies, masking to 32 bits after every
    // step, so the result is always 32 lowercase hex digits and the same on every device.
    val seeds = longArrayOf(2166136261L, 522970236L, 83318702L, 1135490032L)
    val bytes = value.toByteArray(Charsets.UTF_8)
    return seeds.joinToString(separator = "") { seed ->
        var hash = seed and 0xffffffffL
        for (byte in bytes) {
            hash = ((hash xor (byte.toLong() and 0xffL)) * 16777619L) and 0xffffffffL
        }
        // padStart keeps leading zeros, so every pass contributes exactly eight characters.
        hash.toString(16).padStart(8, '0')
    }
}

/**
 * CREATED and WENT_LIVE use the trimmed name as the body, or a generic line when it is null or
 * blank; CLAIMABLE always uses fixed text.
 */
internal fun tournamentNotificationCopy(event: TournamentNotificationEvent): TournamentNotificationCopy {
    val name = event.name?.trim()?.takeIf { it.isNotEmpty() }
    return when (event.kind) {
        TournamentNotificationKind.CREATED ->
            TournamentNotificationCopy("New tournament", name ?: "Available now.")
        TournamentNotificationKind.WENT_LIVE ->
            TournamentNotificationCopy("Tournament live", name ?: "Play now.")
        TournamentNotificationKind.CLAIMABLE ->
            TournamentNotificationCopy("Reward ready", "Claim it in Tournaments.")
    }
}

/**
 * Digest of the account ID plus the raw slot number, which stays readable at the end of the ID.
 */
fun tournamentParticipantID(accountPlayerID: String, saveSlot: Int): String =
    "tournament-participant-v1-" + tournamentDeterministicDigest(accountPlayerID) + "-" + saveSlot

/**
 * Derived from the grant record name, so each grant name always maps to the same claim record
 * name.
 */
fun tournamentRewardClaimRecordName(grantRecordName: String): String =
    "tournament-reward-claim-v1-" + tournamentDeterministicDigest(grantRecordName)

/**
 * Both parts are digested separately, giving one fixed-length name per occurrence and participant.
 */
fun tournamentRewardGrantRecordName(
    occurrenceID: String,
    participant: TournamentAcceptedParticipantIdentity,
): String {
    val participantID = tournamentParticipantID(participant.accountPlayerID, participant.saveSlot)
    return "tournament-reward-grant-v1-" + tournamentDeterministicDigest(occurrenceID) + "-" +
        tournamentDeterministicDigest(participantID)
}

fun tournamentRewardGrantRecordName(
    occurrenceID: String,
    participant: TournamentAcceptedParticipantSnapshot,
): String = tournamentRewardGrantRecordName(
    occurrenceID,
    TournamentAcceptedParticipantIdentity(participant.accountPlayerID, participant.saveSlot),
)

/**
 * One settlement record name per occurrence ID.
 */
fun tournamentSettlementRecordName(occurrenceID: String): String =
    "tournament-settlement-v1-" + tournamentDeterministicDigest(occurrenceID)

/**
 * Null counts as not terminal.
 */
private fun isTerminalBattlePhase(phase: BattleObservedPhase?): Boolean =
    phase == BattleObservedPhase.COMPLETED ||
        phase == BattleObservedPhase.COMPLETED_SILENTLY

/**
 * Terminal phases stay terminal, and an oscillation from playable back to
 * matched keeps the battle playable, so no second ready notification is sent.
 */
private fun resolveBattleObservedPhase(
    observedPhase: BattleObservedPhase,
    previousPhase: BattleObservedPhase?,
): BattleObservedPhase =
    when {
        // checkNotNull cannot fail here, because a null previous phase is not terminal.
        isTerminalBattlePhase(previousPhase) -> checkNotNull(previousPhase)
        previousPhase == BattleObservedPhase.PLAYABLE &&
            observedPhase == BattleObservedPhase.MATCHED ->
            BattleObservedPhase.PLAYABLE
        else -> observedPhase
    }

/**
 * Only daily and weekly have a legacy form; the weekly form repeats on the anchor's own weekday,
 * which isValidRecurrenceRule requires.
 */
private fun legacyRecurrenceRule(
    frequency: String,
    anchorStart: ZonedDateTime,
): NativeTournamentRecurrenceRule? = when (frequency) {
    dailyRecurrenceFrequency ->
        NativeTournamentRecurrenceRule(
            interval = 1,
            weekdays = emptyList(),
            monthlyMode = null,
            monthDays = emptyList(),
            ordinal = null,
            ordinalWeekday = null,
        )
    weeklyRecurrenceFrequency ->
        NativeTournamentRecurrenceRule(
            interval = 1,
            weekdays = listOf(anchorStart.dayOfWeek.value),
            monthlyMode = null,
            monthDays = emptyList(),
            ordinal = null,
            ordinalWeekday = null,
        )
    else -> null
}

/**
 * Each frequency admits only its own rule fields, and the anchor date must itself be an
 * occurrence, so index 0 of targetRecurrenceDate is the anchor. Example: a monthly each rule with
 * monthDays [1,15] and an anchor on the 10th is rejected.
 */
private fun isValidRecurrenceRule(
    frequency: String,
    rule: NativeTournamentRecurrenceRule,
    anchorDate: LocalDate,
): Boolean = when (frequency) {
    dailyRecurrenceFrequency ->
        rule.weekdays.isEmpty() &&
            rule.monthlyMode == null &&
            rule.monthDays.isEmpty() &&
            rule.ordinal == null &&
            rule.ordinalWeekday == null
    weeklyRecurrenceFrequency ->
        rule.weekdays.isNotEmpty() &&
            rule.weekdays.contains(anchorDate.dayOfWeek.value) &&
            rule.monthlyMode == null &&
            rule.monthDays.isEmpty() &&
            rule.ordinal == null &&
            rule.ordinalWeekday == null
    monthlyRecurrenceFrequency ->
        when (rule.monthlyMode) {
            monthlyEachMode -> rule.weekdays.isEmpty() &&
                rule.monthDays.isNotEmpty() &&
                rule.monthDays.contains(anchorDate.dayOfMonth) &&
                rule.ordinal == null &&
                rule.ordinalWeekday == null
            // The anchor must be the ordinal weekday of its own month, such as the last Friday
            // when ordinal is -1 and the weekday is 5.
            monthlyOrdinalMode -> {
                val ordinal = rule.ordinal
                val weekday = rule.ordinalWeekday
                rule.weekdays.isEmpty() &&
                    rule.monthDays.isEmpty() &&
                    ordinal != null &&
                    weekday != null &&
                    ordinalWeekdayDate(
                        month = YearMonth.from(anchorDate),
                        ordinal = ordinal,
                        isoWeekday = weekday,
                    ) == anchorDate
            }
            else -> false
        }
    // Yearly repeats on the anchor's month and day, so it takes no extra fields.
    yearlyRecurrenceFrequency ->
        rule.weekdays.isEmpty() &&
            rule.monthlyMode == null &&
            rule.monthDays.isEmpty() &&
            rule.ordinal == null &&
            rule.ordinalWeekday == null
    else -> false
}

/**
 * Maps an occurrence index to its local date; index 0 is the anchor date for every rule that
 * isValidRecurrenceRule accepts.
 */
private fun targetRecurrenceDate(
    anchorDate: LocalDate,
    frequency: String,
    rule: NativeTournamentRecurrenceRule,
    occurrenceIndex: Int,
): LocalDate? = when (frequency) {
    // Example: with interval 3, index 4 is 12 days after the anchor.
    dailyRecurrenceFrequency ->
        anchorDate.plusDays(occurrenceIndex.toLong() * rule.interval)
    // Uses the anchor week's weekdays from the anchor on first, then whole later periods. Example:
    // anchor on a Wednesday, weekdays [1,3,5], interval 1: index 0 is the anchor, index 1 the
    // Friday 2 days on, and index 2 gives targetWeekday 8, so 8-3 = 5 days on, the next Monday.
    weeklyRecurrenceFrequency -> {
        val anchorWeekday = anchorDate.dayOfWeek.value
        val firstWeekWeekdays = rule.weekdays.filter { it >= anchorWeekday }
        val targetWeekday =
            if (occurrenceIndex < firstWeekWeekdays.size) {
                firstWeekWeekdays[occurrenceIndex]
            } else {
                val afterFirst = occurrenceIndex - firstWeekWeekdays.size
                // weeksAhead is the day count to the matching period's week; interval 2 skips
                // every other week.
                val weeksAhead = rule.interval * ((afterFirst / rule.weekdays.size) + 1) * 7
                weeksAhead + rule.weekdays[afterFirst % rule.weekdays.size]
            }
        anchorDate.plusDays((targetWeekday - anchorWeekday).toLong())
    }
    monthlyRecurrenceFrequency -> monthlyTargetDate(anchorDate, rule, occurrenceIndex)
    yearlyRecurrenceFrequency -> yearlyTargetDate(anchorDate, rule, occurrenceIndex)
    else -> null
}

/**
 * Each mode counts valid days month by month from the anchor day; ordinal mode jumps straight to
 * the month at index times interval.
 */
private fun monthlyTargetDate(
    anchorDate: LocalDate,
    rule: NativeTournamentRecurrenceRule,
    occurrenceIndex: Int,
): LocalDate? {
    if (rule.monthlyMode == monthlyEachMode) {
        var remaining = occurrenceIndex
        var monthOffset = 0
        while (monthOffset < maximumRecurringOccurrenceCount) {
            val month = YearMonth.from(anchorDate).plusMonths(monthOffset.toLong() * rule.interval)
            val days =
                if (monthOffset == 0) {
                    // In the anchor month, days before the anchor day are not occurrences.
                    rule.monthDays.filter { it >= anchorDate.dayOfMonth }
                } else {
                    rule.monthDays
                }
            // Days missing from a month are skipped, not clamped. Example: anchor on January 31
            // with monthDays [15,31]: index 1 is February 15, index 2 March 15, index 3 March 31.
            // The return inside the inline forEach leaves the whole function.
            days.forEach { day ->
                if (!month.isValidDay(day)) {
                    return@forEach
                }
                if (remaining == 0) {
                    return month.atDay(day)
                }
                remaining -= 1
            }
            monthOffset += 1
        }
        // No match within the month bound yields null.
        return null
    }
    val ordinal = rule.ordinal
    val weekday = rule.ordinalWeekday
    if (rule.monthlyMode != monthlyOrdinalMode || ordinal == null || weekday == null) {
        return null
    }
    val month = YearMonth.from(anchorDate).plusMonths(occurrenceIndex.toLong() * rule.interval)
    return ordinalWeekdayDate(month, ordinal, weekday)
}

/**
 * Counts year offsets whose anchor month and day exist, so an anchor on February 29 matches only
 * leap years; years outside 1 to 9999 stop the search.
 */
private fun yearlyTargetDate(
    anchorDate: LocalDate,
    rule: NativeTournamentRecurrenceRule,
    occurrenceIndex: Int,
): LocalDate? {
    var matched = 0
    var yearOffset = 0
    while (yearOffset < maximumRecurringOccurrenceCount * 4) {
        val year =
            anchorDate.year.toLong() + (yearOffset.toLong() * rule.interval)
        if (year !in 1L until 10000L) {
            break
        }
        val month = YearMonth.of(year.toInt(), anchorDate.monthValue)
        if (month.isValidDay(anchorDate.dayOfMonth)) {
            if (matched == occurrenceIndex) {
                return month.atDay(anchorDate.dayOfMonth)
            }
            matched += 1
        }
        yearOffset += 1
    }
    return null
}

/**
 * Builds one occurrence's window. Index 0 reuses the anchor instants; later indexes keep the
 * anchor's wall-clock start and end times on the shifted dates in the rule's zone, so the duration
 * can differ across a clock change.
 */
private fun resolveTournamentOccurrenceWindowOccurrence(
    anchorStartZoned: ZonedDateTime,
    frequency: String,
    rule: NativeTournamentRecurrenceRule,
    zoneID: ZoneId,
    anchorEndZoned: ZonedDateTime,
    recordID: String,
    occurrenceIndex: Int,
): TournamentOccurrenceWindow? {
    // Out-of-range indexes give null, including index + 1 from the forward walk at the bound.
    if (occurrenceIndex !in 0 until maximumRecurringOccurrenceCount) {
        return null
    }
    val anchorDate = anchorStartZoned.toLocalDate()
    val targetDate =
        targetRecurrenceDate(
            anchorDate = anchorDate,
            frequency = frequency,
            rule = rule,
            occurrenceIndex = occurrenceIndex,
        ) ?: return null
    // The start's day shift from the anchor, reused for the end date.
    val dayOffset = ChronoUnit.DAYS.between(anchorDate, targetDate)
    val startZoned =
        if (occurrenceIndex == 0) {
            anchorStartZoned
        } else {
            val local = LocalDateTime.of(targetDate, anchorStartZoned.toLocalTime())
            exactZonedDateTime(local, zoneID) ?: return null
        }
    val endZoned =
        if (occurrenceIndex == 0) {
            anchorEndZoned
        } else {
            // The end date shifts by the same day count, so a window that crosses midnight keeps
            // crossing it.
            val targetEndDate =
                anchorEndZoned.toLocalDate().plusDays(dayOffset)
            val local = LocalDateTime.of(targetEndDate, anchorEndZoned.toLocalTime())
            exactZonedDateTime(local, zoneID) ?: return null
        }

    val startMilliseconds = startZoned.toInstant().toEpochMilli()
    val endMilliseconds = endZoned.toInstant().toEpochMilli()
    // An occurrence whose shifted end is not after its start is rejected.
    if (endMilliseconds <= startMilliseconds) {
        return null
    }
    // IDs look like "t1-occ-3" for record t1 and index 3.
    return TournamentOccurrenceWindow(
        recordID = "$recordID-occ-$occurrenceIndex",
        zeroBasedIndex = occurrenceIndex.toLong(),
        startDateMilliseconds = startMilliseconds,
        endDateMilliseconds = endMilliseconds,
    )
}

private fun exactZonedDateTime(
    localDateTime: LocalDateTime,
    zoneID: ZoneId,
): ZonedDateTime? {
    // A wall-clock time in a DST gap has no valid offset and yields null;
    // otherwise the first valid offset is used.
    val offset = zoneID.rules.getValidOffsets(localDateTime).firstOrNull() ?: return null
    return ZonedDateTime.ofLocal(localDateTime, zoneID, offset)
}

/**
 * Returns the date of the nth or the last given ISO weekday in the month, or null for any other
 * ordinal.
 */
private fun ordinalWeekdayDate(
    month: YearMonth,
    ordinal: Int,
    isoWeekday: Int,
): LocalDate? {
    val weekday = DayOfWeek.of(isoWeekday)
    val date =
        when (ordinal) {
            -1 -> {
                val lastDay = month.atEndOfMonth()
                // Steps back from the month's last day to the weekday. Example: a month ending on
                // a Sunday (7) with Friday (5) as the target steps back 2 days.
                lastDay.minusDays(((lastDay.dayOfWeek.value - weekday.value + 7) % 7).toLong())
            }
            in 1..4 -> {
                val firstDay = month.atDay(1)
                // Example: the 1st is a Wednesday (3) and the target is Monday (1): (1-3+7)%7 = 5,
                // so the first Monday is day 6, and ordinal 2 gives day 13.
                val firstOccurrenceDay =
                    1 + (((weekday.value - firstDay.dayOfWeek.value + 7) % 7) + ((ordinal - 1) * 7))
                if (!month.isValidDay(firstOccurrenceDay)) {
                    return null
                }
                month.atDay(firstOccurrenceDay)
            }
            else -> return null
        }
    return date
}

/**
 * A missing key or an explicit JSON null gives null.
 */
private fun JSONObject.strictInteger(name: String): Int? {
    if (!has(name) || isNull(name)) {
        return null
    }
    return opt(name).strictInteger()
}

/** Accepts only JSON integral numbers; `JSONObject.getInt` would coerce strings. */
private fun Any?.strictInteger(): Int? {
    // org.json yields numbers as Number subclasses; 2.0 passes as 2, while 2.5, strings and values
    // outside Int range are rejected.
    val number = this as? Number ?: return null
    val value = number.toDouble()
    if (
        !value.isFinite() ||
        value % 1.0 != 0.0 ||
        value < Int.MIN_VALUE ||
        value > Int.MAX_VALUE
    ) {
        return null
    }
    return value.toInt()
}

/**
 * Returns null when the key is missing or not an array, when the array is longer than maxCount, or
 * when any element is non-integral, out of range or not greater than the one before. Example:
 * [1,3] passes, [3,1] and [1,1] do not, and [] passes as empty. The return inside map leaves the
 * whole function.
 */
private fun JSONObject.canonicalIntegerArray(
    name: String,
    valid: IntRange,
    maxCount: Int,
): List<Int>? {
    val array = optJSONArray(name) ?: return null
    if (array.length() > maxCount) {
        return null
    }
    val values =
        (0 until array.length()).map { index ->
            val value = array.opt(index).strictInteger() ?: return null
            if (value !in valid) {
                return null
            }
            value
        }
    return values.takeIf {
        it.zipWithNext().all { (previous, next) -> previous < next }
    }
}
