// Stand-in for skip.foundation (Skip's Foundation layer): DispatchQueue, OperationQueue, RunLoop and Timer on Android's main Looper.
package skip.foundation

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

internal val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

internal val isMainThread: Boolean
    get() = Looper.myLooper() == Looper.getMainLooper()

class DispatchQueue private constructor() {
    fun async(execute: () -> Unit) {
        mainHandler.post(execute)
    }

    /** The deadline is in seconds of the uptime clock, as Double.now() gives. */
    fun asyncAfter(deadline: Double, execute: () -> Unit) {
        mainHandler.postAtTime(execute, (deadline * 1000.0).toLong())
    }

    companion object {
        val main = DispatchQueue()
    }
}

class OperationQueue private constructor() {
    /** Runs at once when already on the queue's thread, else later on it. */
    internal fun run(block: () -> Unit) {
        if (isMainThread) block() else mainHandler.post(block)
    }

    companion object {
        val main = OperationQueue()
    }
}

class RunLoop private constructor() {
    enum class Mode { common }

    companion object {
        val main = RunLoop()
    }
}

class Timer private constructor(private val interval: Double, private val repeats: Boolean, private val block: (Timer) -> Unit) {
    private var isValid = true

    private val tick = object : Runnable {
        override fun run() {
            if (!isValid) return
            if (repeats) mainHandler.postAtTime(this, SystemClock.uptimeMillis() + intervalMillis) else isValid = false
            block(this@Timer)
        }
    }

    private val intervalMillis: Long
        get() = maxOf(1L, (interval * 1000.0).toLong())

    fun invalidate() {
        isValid = false
        mainHandler.removeCallbacks(tick)
    }

    companion object {
        fun scheduledTimer(withTimeInterval: Double, repeats: Boolean, block: (Timer) -> Unit): Timer {
            val timer = Timer(withTimeInterval, repeats, block)
            mainHandler.postAtTime(timer.tick, SystemClock.uptimeMillis() + timer.intervalMillis)
            return timer
        }
    }
}
