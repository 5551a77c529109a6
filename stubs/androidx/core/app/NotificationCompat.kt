// Stand-in for AndroidX Core's NotificationCompat and NotificationManagerCompat, built on Android's own notifications.
package androidx.core.app

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context

object NotificationCompat {
    const val CATEGORY_EVENT = Notification.CATEGORY_EVENT
    const val PRIORITY_HIGH = Notification.PRIORITY_HIGH

    /** Builds an android.app.Notification on the given channel. */
    class Builder(context: Context, channelId: String) {
        /**
         * Uses the platform builder's channel constructor, which exists only from API 26, unlike
         * NotificationCompat.Builder, which also works below it.
         */
        private val builder = Notification.Builder(context, channelId)

        fun setSmallIcon(icon: Int) = apply { builder.setSmallIcon(icon) }
        fun setContentTitle(title: CharSequence?) = apply { builder.setContentTitle(title) }
        fun setContentText(text: CharSequence?) = apply { builder.setContentText(text) }
        fun setCategory(category: String?) = apply { builder.setCategory(category) }
        @Suppress("DEPRECATION")
        fun setPriority(priority: Int) = apply { builder.setPriority(priority) }
        fun setAutoCancel(autoCancel: Boolean) = apply { builder.setAutoCancel(autoCancel) }
        fun setContentIntent(intent: PendingIntent?) = apply { builder.setContentIntent(intent) }
        fun build(): Notification = builder.build()
    }
}

/** Posts notifications through the context's NotificationManager. */
class NotificationManagerCompat private constructor(private val manager: NotificationManager) {
    fun notify(id: Int, notification: Notification) = manager.notify(id, notification)

    companion object {
        @JvmStatic
        fun from(context: Context) = NotificationManagerCompat(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    }
}
