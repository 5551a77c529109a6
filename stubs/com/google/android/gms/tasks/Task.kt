// Stand-in for Google Play services' Task: a result that listeners get on the main thread once it is complete.
package com.google.android.gms.tasks

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}

class Task<T> internal constructor(private val outcome: Result<T>) {
    val isSuccessful get() = outcome.isSuccess

    /** The result; throws IllegalStateException with the failure as its cause when the task failed. */
    val result: T get() = outcome.getOrElse { throw IllegalStateException("Task failed", it) }

    /** Calls the listener on the main thread, unless the activity stops first. */
    fun addOnCompleteListener(activity: Activity, listener: OnCompleteListener<T>): Task<T> {
        val application = activity.application
        val stopWatch = object : Application.ActivityLifecycleCallbacks {
            var stopped = false
            override fun onActivityStopped(stoppedActivity: Activity) {
                if (stoppedActivity === activity) stopped = true
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        }
        application.registerActivityLifecycleCallbacks(stopWatch)
        Handler(Looper.getMainLooper()).post {
            application.unregisterActivityLifecycleCallbacks(stopWatch)
            if (!stopWatch.stopped) listener.onComplete(this)
        }
        return this
    }

    internal companion object {
        fun <T> success(value: T) = Task(Result.success(value))
        fun <T> failure(error: Exception) = Task<T>(Result.failure(error))
    }
}
