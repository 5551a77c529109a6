// Stand-in for AndroidX WorkManager: keeps unique one-time and periodic work; nothing runs by itself,
// runEnqueuedWork() runs what is due (the start or a test calls it).
package androidx.work

import android.content.Context
import android.net.ConnectivityManager
import android.os.SystemClock
import android.util.Log

/** With a unique name already enqueued: KEEP drops the new work, REPLACE cancels the old one. */
enum class ExistingWorkPolicy { REPLACE, KEEP }

/** UPDATE puts the new request in place of the enqueued one and keeps its schedule. */
enum class ExistingPeriodicWorkPolicy { UPDATE }

class WorkManager private constructor(private val context: Context) {
    private class Work(var request: WorkRequest, var dueAt: Long, var attempts: Int = 0)

    private val enqueued = linkedMapOf<String, Work>()

    @Synchronized
    fun enqueueUniqueWork(uniqueWorkName: String, existingWorkPolicy: ExistingWorkPolicy, request: OneTimeWorkRequest) {
        if (existingWorkPolicy == ExistingWorkPolicy.KEEP && uniqueWorkName in enqueued) return
        enqueued[uniqueWorkName] = Work(request, now() + request.initialDelayMillis)
    }

    @Synchronized
    fun enqueueUniquePeriodicWork(uniqueWorkName: String, existingPeriodicWorkPolicy: ExistingPeriodicWorkPolicy, request: PeriodicWorkRequest) {
        val existing = enqueued[uniqueWorkName]
        if (existing != null) existing.request = request else enqueued[uniqueWorkName] = Work(request, now() + request.initialDelayMillis)
    }

    /**
     * Runs, on the calling thread, each enqueued work that is due (by SystemClock.elapsedRealtime) and whose constraints hold.
     * One-time work is then done unless it asked to retry (then it is due again after an exponential backoff from 30 s);
     * periodic work is due again one interval later. Returns how many works ran.
     */
    fun runEnqueuedWork(): Int {
        val due = synchronized(this) { enqueued.entries.filter { it.value.dueAt <= now() && constraintsHold(it.value.request.constraints) } }
        for ((name, work) in due) {
            val request = work.request
            val result = try {
                val worker = request.workerClass.getConstructor(Context::class.java, WorkerParameters::class.java)
                    .newInstance(context, WorkerParameters(request.id, request.tags, work.attempts))
                (worker as Worker).doWork()
            } catch (error: Exception) {
                Log.e("WorkManager", "Work $name failed", error)
                null
            }
            synchronized(this) {
                if (enqueued[name] !== work) return@synchronized
                when {
                    result?.retries == true -> work.dueAt = now() + minOf(30_000L shl minOf(work.attempts++, 20), 5 * 3_600_000L)
                    request is PeriodicWorkRequest -> work.dueAt = now() + request.intervalMillis.also { work.attempts = 0 }
                    else -> enqueued.remove(name)
                }
            }
        }
        return due.size
    }

    private fun constraintsHold(constraints: Constraints) = when (constraints.requiredNetworkType) {
        NetworkType.NOT_REQUIRED -> true
        @Suppress("DEPRECATION")
        NetworkType.CONNECTED -> (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
    }

    private fun now() = SystemClock.elapsedRealtime()

    companion object {
        private var instance: WorkManager? = null

        /** One per application: a new application (a new process, as each test's is) starts with no work enqueued. */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context) = instance?.takeIf { it.context === context.applicationContext } ?: WorkManager(context.applicationContext).also { instance = it }
    }
}
