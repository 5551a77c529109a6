// Stand-in for Skip's skip.ui (SwiftUI on Compose): property wrappers, the environment and the lifecycle of modifiers.
package skip.ui

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlin.reflect.KClass
import kotlin.reflect.full.companionObjectInstance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import skip.lib.MainActor
import skip.model.Cancellable
import skip.model.Publisher

/** A view's own value; writing it composes the screen again. */
class State<Value>(wrappedValue: Value) {
    private val box = mutableStateOf(wrappedValue)

    var wrappedValue: Value
        get() = box.value
        set(newValue) {
            box.value = newValue
            Composer.invalidateAll()
        }

    val projectedValue: Binding<Value>
        get() = Binding({ wrappedValue }, { wrappedValue = it })
}

/** State under the parameter name that some callers give its first value ([marker] only tells the two apart). */
fun <Value> State(initialValue: Value, marker: Unit = Unit): State<Value> = State(wrappedValue = initialValue)

/** A value owned elsewhere, read and written through closures. */
class Binding<Value>(val get: () -> Value, val set: (Value) -> Unit) {
    var wrappedValue: Value
        get() = get()
        set(newValue) = set(newValue)

    val projectedValue: Binding<Value>
        get() = this
}

/** An observable object that a view can bind into. */
class Bindable<Value>(initial: Value) {
    var wrappedValue: Value = initial
        set(newValue) {
            field = newValue
            Composer.invalidateAll()
        }
}

/** A value read from the environment; the view's Evaluate fills it in. */
class Environment<Value> {
    private var value: Any? = null

    @Suppress("UNCHECKED_CAST")
    var wrappedValue: Value
        get() = value as Value
        set(newValue) { value = newValue }
}

interface EnvironmentKey<Value>

interface EnvironmentKeyCompanion<Value> {
    val defaultValue: Value
}

/** Dismisses the presentation it came from. */
class DismissAction(private val action: () -> Unit) {
    operator fun invoke() = action()
}

/** The values a subtree sees: a stack of frames, one per environment modifier being composed. */
class EnvironmentValues private constructor() {
    private val frames = arrayListOf(HashMap<Any, Any?>())

    fun <T> frame(block: () -> T): T {
        frames.add(HashMap(frames.last()))
        try {
            return block()
        } finally {
            frames.removeAt(frames.size - 1)
        }
    }

    @Suppress("UNCHECKED_CAST")
    operator fun <Key : EnvironmentKey<Value>, Value> get(key: KClass<Key>): Value {
        val top = frames.last()
        if (top.containsKey(key)) return top[key] as Value
        return (key.companionObjectInstance as EnvironmentKeyCompanion<Value>).defaultValue
    }

    operator fun <Key : EnvironmentKey<Value>, Value> set(key: KClass<Key>, value: Value) {
        frames.last()[key] = value
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> environmentObject(type: KClass<T>): T? = frames.last()[ObjectKey(type)] as T?

    fun setEnvironmentObject(type: KClass<*>, value: Any) {
        frames.last()[ObjectKey(type)] = value
    }

    var dismiss: DismissAction
        get() = frames.last()[DismissKey] as? DismissAction ?: DismissAction { }
        set(newValue) { frames.last()[DismissKey] = newValue }

    val scenePhase: ScenePhase
        get() = ScenePhase.active

    internal fun put(key: Any, value: Any?) {
        frames.last()[key] = value
    }

    internal fun reset() {
        frames.clear()
        frames.add(HashMap())
    }

    private data class ObjectKey(val type: KClass<*>)
    private object DismissKey

    companion object {
        val shared = EnvironmentValues()
    }
}

/** Identifies a group of matched geometry effects. */
class Namespace {
    class ID
}

interface PreferenceKey<Value>

/** What place-bound modifiers (appear, disappear, task, change, receive) keep between passes. */
internal object Lifecycle {

    fun afterPass(action: () -> Unit) {
        val composer = Composer.current
        if (composer == null) action() else composer.afterPass(action)
    }

    fun post(action: () -> Unit) {
        Handler(Looper.getMainLooper()).post(action)
    }

    fun onMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) action() else post(action)
    }

    fun appear(perform: () -> Unit) {
        val seen = remember { booleanArrayOf(false) }
        if (!seen[0]) {
            seen[0] = true
            afterPass(perform)
        }
    }

    fun disappear(perform: () -> Unit) {
        remember { OnLeave() }.action = perform
    }

    fun task(id: Any?, action: suspend () -> Unit) {
        remember(id) { OnLeave().also { leave -> afterPass { leave.start(action) } } }
    }

    fun <V> change(value: V, initial: Boolean, action: (V, V) -> Unit) {
        val last = remember { arrayOf<Any?>(Unset) }
        val old = last[0]
        last[0] = value
        @Suppress("UNCHECKED_CAST")
        if (old === Unset) {
            if (initial) afterPass { action(value, value) }
        } else if (old != value) afterPass { action(old as V, value) }
    }

    fun <Output> receive(publisher: Publisher<Output, *>, perform: (Output) -> Unit) {
        val leave = remember { OnLeave() }
        @Suppress("UNCHECKED_CAST")
        leave.receive = { perform(it as Output) }
        if (leave.subscription == null) leave.subscription = publisher.sink { value -> onMain { leave.receive?.invoke(value) } }
    }

    private object Unset

    private class OnLeave : Composer.Disposer {
        var action: (() -> Unit)? = null
        var receive: ((Any?) -> Unit)? = null
        var subscription: Cancellable? = null
        private var job: Job? = null

        fun start(action: suspend () -> Unit) {
            job = CoroutineScope(MainActor.dispatcher).launch { action() }
        }

        override fun dispose() {
            job?.cancel()
            subscription?.cancel()
            action?.let { afterPass(it) }
        }
    }
}

/** The space that the view being composed is offered, in points. */
internal object Geometry {
    var width = 390.0
    var height = 844.0

    fun <T> within(width: Double?, height: Double?, block: () -> T): T {
        val saved = this.width to this.height
        if (width != null && width.isFinite()) this.width = width
        if (height != null && height.isFinite()) this.height = height
        try {
            return block()
        } finally {
            this.width = saved.first
            this.height = saved.second
        }
    }
}
