// Stand-in for skip.lib (Skip's Swift standard library layer): Task, MainActor and Async on kotlinx.coroutines.
package skip.lib

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext

/**
 * Runs coroutines on Android's main looper, always by posting (so a Task's body starts after the code that made it),
 * under Robolectric when its looper runs and with its clock deciding when delays end; without a main looper, on one thread of its own.
 */
@OptIn(InternalCoroutinesApi::class)
internal object MainDispatcher : CoroutineDispatcher(), Delay {
    private val handler: Handler? by lazy { Looper.getMainLooper()?.let { Handler(it) } }
    private val fallback by lazy { Executors.newSingleThreadExecutor { Thread(it, "main-actor").apply { isDaemon = true } }.asCoroutineDispatcher() }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        val h = handler
        if (h != null) h.post(block) else fallback.dispatch(context, block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val h = handler
        if (h == null) {
            (fallback as Delay).scheduleResumeAfterDelay(timeMillis, continuation)
            return
        }
        val resume = Runnable { with(continuation) { resumeUndispatched(Unit) } }
        h.postDelayed(resume, timeMillis)
        continuation.invokeOnCancellation { h.removeCallbacks(resume) }
    }
}

object MainActor {
    val dispatcher: CoroutineDispatcher get() = MainDispatcher

    suspend fun <T> run(block: suspend () -> T): T = withContext(MainDispatcher) { block() }
}

/** Runs [block] on the main actor with this value. */
suspend fun <T, R> T.mainactor(block: suspend (T) -> R): R = MainActor.run { block(this) }

object Async {
    /** Runs [block] off the main thread, for blocking work. */
    suspend fun <T> run(block: suspend () -> T): T = withContext(Dispatchers.IO) { block() }
}

enum class TaskPriority { high, medium, low, userInitiated, utility, background }

class Duration(val nanoseconds: Long) {
    companion object {
        fun seconds(seconds: Number): Duration = Duration((seconds.toDouble() * 1e9).toLong())
        fun milliseconds(milliseconds: Number): Duration = Duration((milliseconds.toDouble() * 1e6).toLong())
    }
}

/** Swift's Task: starts running its operation at once (on the main looper when [isMainActor]), can be awaited and cancelled. */
class Task<Success>(isMainActor: Boolean = false, priority: TaskPriority? = null, operation: suspend () -> Success) {
    private class Current {
        var task: Task<*>? = null
    }

    private val current = Current()
    private val deferred: Deferred<Success> = scope.async((if (isMainActor) MainDispatcher else Dispatchers.Default) + currentTask.asContextElement(current)) { operation() }

    init {
        current.task = this
    }

    val isCancelled: Boolean get() = deferred.isCancelled

    fun cancel() = deferred.cancel()

    suspend fun value(): Success = deferred.await()

    companion object {
        private val scope = CoroutineScope(SupervisorJob())
        private val currentTask = ThreadLocal<Current?>()

        /** Whether the task running on this thread is cancelled. */
        val isCancelled: Boolean get() = currentTask.get()?.task?.isCancelled ?: false

        /** Sleeps by the main looper's clock (Robolectric's under tests), from whichever thread the task runs on. */
        suspend fun sleep(nanoseconds: Long) = withContext(MainDispatcher) { delay(nanoseconds / 1_000_000) }
        suspend fun sleep(nanoseconds: ULong) = sleep(nanoseconds.toLong())
        suspend fun sleep(duration: Duration) = sleep(duration.nanoseconds)
        suspend fun yield() = kotlinx.coroutines.yield()
    }
}
