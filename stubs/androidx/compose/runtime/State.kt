// Stand-in for Jetpack Compose's runtime state, remember and effects, written over the stand-in Composer.
package androidx.compose.runtime

import kotlin.reflect.KProperty

interface State<out T> {
    val value: T
}

interface MutableState<T> : State<T> {
    override var value: T
    operator fun component1(): T = value
    operator fun component2(): (T) -> Unit = { value = it }
}

/** Shortened name of MutableState, as the compiled callers spell it. */
typealias c1 = MutableState<*>

private class StateBox<T>(initial: T) : MutableState<T> {
    override var value: T = initial
        set(newValue) {
            if (field == newValue) return
            field = newValue
            Composer.invalidateAll()
        }
}

fun <T> mutableStateOf(value: T): MutableState<T> = StateBox(value)

operator fun <T> State<T>.getValue(thisObj: Any?, property: KProperty<*>): T = value

operator fun <T> MutableState<T>.setValue(thisObj: Any?, property: KProperty<*>, value: T) {
    this.value = value
}

fun <T> remember(vararg keys: Any?, calculation: () -> T): T =
    Composer.current?.cache(keys.toList(), calculation) ?: calculation()

fun <T> rememberUpdatedState(newValue: T): State<T> = remember { mutableStateOf(newValue) }.apply { value = newValue }

/** Queues [effect] to run after every pass that reaches it. */
fun SideEffect(effect: () -> Unit) {
    val composer = Composer.current ?: return effect()
    composer.afterPass(effect)
}

class DisposableEffectScope {
    fun onDispose(onDisposeEffect: () -> Unit): DisposableEffectResult =
        object : DisposableEffectResult { override fun dispose() = onDisposeEffect() }
}

interface DisposableEffectResult : Composer.Disposer

/** Shortened name of DisposableEffectScope, as the compiled callers spell it. */
typealias a0 = DisposableEffectScope

/** Runs [effect] after the first pass that reaches it with these keys; its result is disposed when keys change or it leaves. */
fun DisposableEffect(vararg keys: Any?, effect: DisposableEffectScope.() -> DisposableEffectResult) {
    val holder = remember(*keys) { EffectHolder() }
    if (holder.started) return
    holder.started = true
    val composer = Composer.current
    if (composer == null) holder.result = DisposableEffectScope().effect() else composer.afterPass { holder.result = DisposableEffectScope().effect() }
}

private class EffectHolder : Composer.Disposer {
    var started = false
    var result: DisposableEffectResult? = null
    override fun dispose() { result?.dispose(); result = null }
}

abstract class CompositionLocal<T>(private val defaultFactory: () -> T) {
    @Suppress("UNCHECKED_CAST")
    val current: T
        get() {
            val found = Composer.current?.provided(this) ?: return defaultFactory()
            return found.second as T
        }
}

class ProvidableCompositionLocal<T>(defaultFactory: () -> T) : CompositionLocal<T>(defaultFactory) {
    infix fun provides(value: T): ProvidedValue<T> = ProvidedValue(this, value)
}

class ProvidedValue<T>(val local: CompositionLocal<T>, val value: T)

fun <T> compositionLocalOf(defaultFactory: () -> T): ProvidableCompositionLocal<T> = ProvidableCompositionLocal(defaultFactory)

fun <T> staticCompositionLocalOf(defaultFactory: () -> T): ProvidableCompositionLocal<T> = ProvidableCompositionLocal(defaultFactory)

fun CompositionLocalProvider(vararg values: ProvidedValue<*>, content: () -> Unit) {
    val composer = Composer.current ?: return content()
    composer.provide(values, content)
}
