// Stand-in for Skip's skip.model (observable objects): a change marks every live composition for recomposition.
package skip.model

import androidx.compose.runtime.Composer
import skip.foundation.Notification
import skip.foundation.NotificationCenter
import skip.foundation.RunLoop
import skip.foundation.Timer

/** A stream of values that subscribers receive until they cancel. */
interface Publisher<out Output, out Failure> {
    fun sink(receiveValue: (Output) -> Unit): Cancellable
}

fun interface Cancellable {
    fun cancel()
}

/** Delivers each sent value to the current subscribers. */
open class Subject<Output, Failure> : Publisher<Output, Failure> {
    private val subscribers = ArrayList<(Output) -> Unit>()

    override fun sink(receiveValue: (Output) -> Unit): Cancellable {
        synchronized(subscribers) { subscribers.add(receiveValue) }
        return Cancellable { synchronized(subscribers) { subscribers.remove(receiveValue) } }
    }

    fun send(value: Output) {
        synchronized(subscribers) { subscribers.toList() }.forEach { it(value) }
    }
}

class ObservableObjectPublisher : Subject<Unit, Nothing>() {
    fun send() {
        Composer.invalidateAll()
        send(Unit)
    }
}

interface ObservableObject {
    val objectWillChange: ObservableObjectPublisher
}

/** Marks a class whose Observed properties recompose on change. */
interface Observable

/** The storage of an ObservableObject's published property. */
class Published<Value>(initial: Value) {
    var wrappedValue: Value = initial
        set(newValue) {
            field = newValue
            Composer.invalidateAll()
            subject?.send(newValue)
        }
    private var subject: Subject<Value, Nothing>? = null

    val projectedValue: Publisher<Value, Nothing>
        get() = subject ?: Subject<Value, Nothing>().also { subject = it }
}

/** The storage of an Observable's tracked property. */
class Observed<Value>(initial: Value) {
    var wrappedValue: Value = initial
        set(newValue) {
            field = newValue
            Composer.invalidateAll()
        }
}

/** Brackets work whose state reads are not tracked; the stand-in tracks no reads, so only the depth is kept. */
object StateTracking {
    private var depth = 0
    fun pushBody() { depth++ }
    fun popBody() { depth-- }
}

/** Options of a state change. */
class StateMutationTransaction

/** A publisher that starts its source on the first subscription. */
class ConnectablePublisher<Output>(private val start: (Subject<Output, Nothing>) -> Cancellable) {
    fun autoconnect(): Publisher<Output, Nothing> = object : Publisher<Output, Nothing> {
        override fun sink(receiveValue: (Output) -> Unit): Cancellable {
            val subject = Subject<Output, Nothing>()
            val subscription = subject.sink(receiveValue)
            val source = start(subject)
            return Cancellable { subscription.cancel(); source.cancel() }
        }
    }
}

fun Timer.Companion.publish(every: Double, on: RunLoop, in_: RunLoop.Mode): ConnectablePublisher<skip.foundation.Date> =
    ConnectablePublisher { subject ->
        val timer = Timer.scheduledTimer(every, true) { _ -> subject.send(skip.foundation.Date()) }
        Cancellable { timer.invalidate() }
    }

fun NotificationCenter.publisher(for_: Notification.Name, object_: Any? = null): Publisher<Notification, Nothing> =
    object : Publisher<Notification, Nothing> {
        override fun sink(receiveValue: (Notification) -> Unit): Cancellable {
            var active = true
            addObserver(for_, object_, null) { notification -> if (active) receiveValue(notification) }
            return Cancellable { active = false }
        }
    }
