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
import java.util.concurrent.TimeUnit

internal object TournamentNotificationPolling {
    const val preferencesName: kotlin.String = "tournament_notification_polling_v1"
    const val createdPreferenceKey: kotlin.String = "tournamentNotifications.created-v1"
    const val wentLivePreferenceKey: kotlin.String = "tournamentNotifications.wentLive-v1"
    const val claimablePreferenceKey: kotlin.String = "tournamentNotifications.claimable-v1"
    const val acceptancePreferenceKey: kotlin.String = "tournamentNotificationAcceptance-v1"
    const val battleEnabledPreferenceKey: kotlin.String = "battleNotifications.enabled-v1"
    const val battleIdentityPreferenceKey: kotlin.String = "battleNotificationIdentity-v1"
    /**
     * Advanced on each battle identity or enabled change, wrapping at Long.MAX_VALUE.
     */
    const val battleContextRevisionPreferenceKey: kotlin.String = "battleNotificationContextRevision-v1"
    const val notificationAction: kotlin.String = "com.example.blitzarcade.action.OPEN_TOURNAMENT_NOTIFICATION"
    const val notificationRecordIDExtra: kotlin.String = "tournament_record_id"
    const val battleNotificationAction: kotlin.String = "com.example.blitzarcade.action.OPEN_BATTLE_NOTIFICATION"
    const val battleNotificationRecordIDExtra: kotlin.String = "battle_record_id"
    private val notificationChannelID = "tournament_updates"
    private val battleNotificationChannelID = "battle_updates"
    private val logTag = "TournamentPolling"

    /**
     * If the channel already exists, its importance is kept; only the name and description are
     * updated.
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
        notificationManager.createNotificationChannel(channel)
    }

    private fun createBattleNotificationChannel(context: Context) {
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        val channel = NotificationChannel(battleNotificationChannelID, "Battle updates", NotificationManager.IMPORTANCE_HIGH).apply {
            description = "Opponent, turn, and result updates"
        }
        notificationManager.createNotificationChannel(channel)
    }

    internal fun notifyAboutTournament(context: Context, event: TournamentNotificationEvent) {
        // This is the same "defaults" file that the change listener watches.
        val preferences = context.getSharedPreferences("defaults", Context.MODE_PRIVATE)
        val enabled = when (event.kind) {
            TournamentNotificationKind.CREATED -> preferences.getBoolean(createdPreferenceKey, true)
            TournamentNotificationKind.WENT_LIVE -> preferences.getBoolean(wentLivePreferenceKey, true)
            TournamentNotificationKind.CLAIMABLE -> preferences.getBoolean(claimablePreferenceKey, true)
        }
        if (!enabled) return
        // On Android 13 and later, posting needs the runtime POST_NOTIFICATIONS grant. Without it,
        // the notification is skipped silently.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return
        }

        val openIntent = Intent(context, MainActivity::class.java).apply {
            action = notificationAction
            putExtra(notificationRecordIDExtra, event.recordID)
            // Brings an existing MainActivity to the front with this intent instead of stacking a
            // new copy.
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // Masking with Int.MAX_VALUE clears the sign bit and coerceAtLeast(1) turns 0 into 1, so
        // the code is always positive. For example, a hash of -5 becomes 2147483643. The same
        // value is the PendingIntent request code and the notification ID.
        val requestCode = ("${event.kind.name}|${event.recordID}".hashCode() and Int.MAX_VALUE).coerceAtLeast(1)
        val contentIntent = PendingIntent.getActivity(
            context,
            requestCode,
            openIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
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
        // The permission can be revoked after the check above, so a SecurityException is logged
        // rather than crashing the caller.
        try {
            NotificationManagerCompat.from(context).notify(requestCode, notification)
        } catch (_: SecurityException) {
            Log.w(logTag, "Notification permission is unavailable")
        }
    }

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
        // The "battle|" prefix keeps these codes apart from tournament codes built from the same
        // kind name and record ID.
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

    fun configure(context: Context) {
        // The application context is used so that WorkManager and the long-lived listener never
        // hold an Activity.
        val applicationContext = context.applicationContext
        createNotificationChannel(applicationContext)
        createBattleNotificationChannel(applicationContext)
        // UPDATE leaves an already-enqueued periodic job on its schedule rather than restarting it
        // on every configure call.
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
        registerBattleContextPreferenceListener(applicationContext)
    }

    /**
     * Queues one poll at the earliest start after the reference time. Example: with a reference of
     * 1000 and starts [500, 4000, 2500, null], it picks 2500 and names the work prefix+"2500".
     */
    internal fun scheduleNextStartBoundary(
        context: Context,
        tournaments: List<TournamentRecordSummary>,
        referenceTimeMilliseconds: Long,
    ) {
        val nextStartMilliseconds = tournaments
            .mapNotNull { it.startDateMilliseconds }
            .filter { startMilliseconds -> startMilliseconds > referenceTimeMilliseconds }
            .minOrNull() ?: return
        // Nothing is scheduled when there is no future start or no delay can be computed.
        val delayMilliseconds = nextTournamentStartDelayMilliseconds(tournaments, referenceTimeMilliseconds) ?: return
        val workName = "$startBoundaryWorkNamePrefix$nextStartMilliseconds"
        val request = OneTimeWorkRequestBuilder<TournamentPollWorker>()
            .setInitialDelay(delayMilliseconds, TimeUnit.MILLISECONDS)
            .setConstraints(networkConstraints)
            .addTag(startBoundaryWorkNamePrefix)
            .build()
        // The work name includes the start time and uses KEEP, so repeated calls for the same
        // start neither stack jobs nor reset the delay.
        WorkManager.getInstance(context.applicationContext).enqueueUniqueWork(
            workName,
            ExistingWorkPolicy.KEEP,
            request,
        )
    }

    /**
     * KEEP lets a pending immediate poll absorb repeated requests.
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

    private val networkConstraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()
    const val sharedDefaultsPreferencesName = "defaults"
    private const val immediateWorkName = "tournament-cloudkit-immediate-poll-v1"
    private const val periodicWorkName = "tournament-cloudkit-periodic-poll-v1"
    private const val battleImmediateWorkName = "battle-relay-immediate-poll-v1"
    private const val battlePeriodicWorkName = "battle-relay-periodic-poll-v1"
    private const val startBoundaryWorkNamePrefix = "tournament-cloudkit-start-boundary-v1-"
    private const val preferenceWorkName = "tournament-cloudkit-preference-poll-v1"
    private const val battleContextWorkName = "battle-relay-context-poll-v1"
    /**
     * Used with REPLACE, each change restarts this 250 ms delay, so a burst of preference writes
     * leads to one poll.
     */
    private const val preferenceChangeCoalescingDelayMilliseconds = 250L
    private val battleContextRevisionLock = Any()
    private var observedBattleIdentitySnapshot: kotlin.String? = null
    private var observedBattleNotificationsEnabled = true
    /**
     * SharedPreferences holds its listeners only weakly, so this field is what keeps the listener
     * registered.
     */
    private var battleContextPreferenceListener: android.content.SharedPreferences.OnSharedPreferenceChangeListener? = null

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

    private fun registerBattleContextPreferenceListener(context: Context) {
        // Repeated configure calls register the listener only once per process.
        if (battleContextPreferenceListener != null) return
        val preferences = context.getSharedPreferences(sharedDefaultsPreferencesName, Context.MODE_PRIVATE)
        // The fields are seeded from stored values, so the first change is compared against what
        // was present at registration.
        observedBattleIdentitySnapshot = preferences.getString(battleIdentityPreferenceKey, null)
        observedBattleNotificationsEnabled = preferences.getBoolean(battleEnabledPreferenceKey, true)
        val listener = android.content.SharedPreferences.OnSharedPreferenceChangeListener { changedPreferences, key ->
            when (key) {
                // Any tournament preference change triggers a single coalesced tournament poll.
                createdPreferenceKey,
                acceptancePreferenceKey,
                wentLivePreferenceKey,
                claimablePreferenceKey -> pollTournamentAfterPreferenceChange(context)
            }
            // The writes below touch only the revision and state keys, so they re-enter this
            // listener without matching here and cannot loop.
            if (key == battleEnabledPreferenceKey || key == battleIdentityPreferenceKey) {
                // The lock keeps the compare, the observed-field update and the revision
                // read-modify-write together as one step.
                val shouldPoll = synchronized(battleContextRevisionLock) {
                    val identitySnapshot = changedPreferences.getString(battleIdentityPreferenceKey, null)
                    val enabled = changedPreferences.getBoolean(battleEnabledPreferenceKey, true)
                    // Only a real change to the identity or the enabled flag bumps the revision;
                    // anything else is ignored.
                    if (identitySnapshot == observedBattleIdentitySnapshot &&
                        enabled == observedBattleNotificationsEnabled) {
                        return@synchronized false
                    }
                    observedBattleIdentitySnapshot = identitySnapshot
                    observedBattleNotificationsEnabled = enabled
                    // Bump the context revision and drop the stored battle state for the new identity.
                    val revision = changedPreferences.getLong(battleContextRevisionPreferenceKey, 0L)
                    // Wraps to 0 instead of overflowing into negatives. For example, 41 becomes 42
                    // and Long.MAX_VALUE becomes 0.
                    val nextRevision = if (revision == Long.MAX_VALUE) 0L else revision + 1L
                    val editor = changedPreferences
                        .edit()
                        .putLong(battleContextRevisionPreferenceKey, nextRevision)
                    // If the snapshot is null or fails to parse, no state is removed, but the
                    // revision still advances.
                    parseBattleNotificationIdentitySnapshot(identitySnapshot)?.let { identity ->
                        editor.remove(battleNotificationStateKey(identity.accountPlayerID, identity.saveSlot))
                    }
                    // commit writes synchronously, so the new revision and the cleared state are
                    // stored before the poll is queued.
                    editor.commit()
                    true
                }
                // The poll is queued outside the lock.
                if (shouldPoll) {
                    pollBattleAfterContextChange(context)
                }
            }
        }
        battleContextPreferenceListener = listener
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }
}
