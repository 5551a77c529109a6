// Stand-in for skip.foundation (Skip's Foundation layer): NotificationCenter, Notification and its Name, delivered to observers and publishers.
package skip.foundation

interface NSObjectProtocol

/**
 * Carries no userInfo in this stub, unlike Foundation's Notification.
 */
class Notification(val name: Name, val object_: Any? = null) {
    class Name(val rawValue: String) {
        override fun equals(other: Any?): Boolean = other is Name && other.rawValue == rawValue
        override fun hashCode(): Int = rawValue.hashCode()
        override fun toString(): String = rawValue

        companion object
    }
}

class NotificationCenter {
    private class Observer(val name: Notification.Name?, val object_: Any?, val queue: OperationQueue?, val block: (Notification) -> Unit) : NSObjectProtocol

    private val observers = java.util.concurrent.CopyOnWriteArrayList<Observer>()

    /**
     * Registrations made here are never removed, unlike Foundation's NotificationCenter, which
     * offers removeObserver.
     */
    fun addObserver(forName: Notification.Name?, object_: Any?, queue: OperationQueue?, using: (Notification) -> Unit): NSObjectProtocol {
        val observer = Observer(forName, object_, queue, using)
        observers.add(observer)
        return observer
    }

    fun post(name: Notification.Name, object_: Any? = null) {
        val notification = Notification(name, object_)
        for (observer in observers) {
            if (observer.name != null && observer.name != name) continue
            if (observer.object_ != null && observer.object_ !== object_) continue
            val queue = observer.queue
            if (queue == null) observer.block(notification) else queue.run { observer.block(notification) }
        }
    }

    companion object {
        val default = NotificationCenter()
    }
}
