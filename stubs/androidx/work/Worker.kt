// Stand-in for AndroidX WorkManager's workers, requests and constraints.
package androidx.work

import android.content.Context
import java.util.UUID
import java.util.concurrent.TimeUnit

/** What a run of a worker is given: the request's id and tags, and how many runs of it came before. */
class WorkerParameters(val id: UUID, val tags: Set<String>, val runAttemptCount: Int)

abstract class ListenableWorker(appContext: Context, val workerParameters: WorkerParameters) {
    val applicationContext: Context = appContext.applicationContext

    /** How a run ended: success, or retry later. */
    class Result private constructor(internal val retries: Boolean) {
        override fun toString() = if (retries) "Retry" else "Success"

        /**
         * Only success and retry exist here; WorkManager also has failure() and results that carry
         * output Data.
         */
        companion object {
            @JvmStatic fun success() = Result(false)
            @JvmStatic fun retry() = Result(true)
        }
    }
}

/** A worker whose work is the synchronous doWork. */
abstract class Worker(context: Context, workerParams: WorkerParameters) : ListenableWorker(context, workerParams) {
    abstract fun doWork(): Result
}

/**
 * Only two of WorkManager's network types; it also has UNMETERED, NOT_ROAMING and METERED.
 */
enum class NetworkType { NOT_REQUIRED, CONNECTED }

class Constraints private constructor(val requiredNetworkType: NetworkType) {
    class Builder {
        private var networkType = NetworkType.NOT_REQUIRED
        fun setRequiredNetworkType(networkType: NetworkType) = apply { this.networkType = networkType }
        fun build() = Constraints(networkType)
    }

    companion object {
        internal val NONE = Constraints(NetworkType.NOT_REQUIRED)
    }
}

abstract class WorkRequest internal constructor(builder: Builder<*, *>) {
    val id: UUID = UUID.randomUUID()
    internal val workerClass = builder.workerClass
    internal val constraints = builder.constraints
    internal val initialDelayMillis = builder.initialDelayMillis
    internal val tags: Set<String> = builder.tags.toSet()

    abstract class Builder<B : Builder<B, W>, W : WorkRequest> internal constructor(internal val workerClass: Class<out ListenableWorker>) {
        internal var constraints = Constraints.NONE
        internal var initialDelayMillis = 0L
        // Starts empty, where WorkManager's builder starts with the worker class's name as a tag.
        internal val tags = linkedSetOf<String>()

        @Suppress("UNCHECKED_CAST")
        private fun self() = this as B

        fun setInitialDelay(duration: Long, timeUnit: TimeUnit) = self().also { initialDelayMillis = timeUnit.toMillis(duration) }
        fun setConstraints(constraints: Constraints) = self().also { this.constraints = constraints }
        fun addTag(tag: String) = self().also { tags.add(tag) }
        abstract fun build(): W
    }
}

class OneTimeWorkRequest private constructor(builder: Builder) : WorkRequest(builder) {
    class Builder(workerClass: Class<out ListenableWorker>) : WorkRequest.Builder<Builder, OneTimeWorkRequest>(workerClass) {
        override fun build() = OneTimeWorkRequest(this)
    }
}

class PeriodicWorkRequest private constructor(builder: Builder) : WorkRequest(builder) {
    internal val intervalMillis = builder.intervalMillis

    class Builder(workerClass: Class<out ListenableWorker>, repeatInterval: Long, repeatIntervalTimeUnit: TimeUnit) :
        WorkRequest.Builder<Builder, PeriodicWorkRequest>(workerClass) {
        /**
         * The interval is kept as given, where WorkManager raises any interval under 15 minutes to
         * 15 minutes.
         */
        internal val intervalMillis = repeatIntervalTimeUnit.toMillis(repeatInterval)
        override fun build() = PeriodicWorkRequest(this)
    }
}

inline fun <reified W : ListenableWorker> OneTimeWorkRequestBuilder() = OneTimeWorkRequest.Builder(W::class.java)

inline fun <reified W : ListenableWorker> PeriodicWorkRequestBuilder(repeatInterval: Long, repeatIntervalTimeUnit: TimeUnit) =
    PeriodicWorkRequest.Builder(W::class.java, repeatInterval, repeatIntervalTimeUnit)
