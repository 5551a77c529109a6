// Stand-in for Jetpack Compose's saveable state: values are kept per place like remember (no saved-instance state).
package androidx.compose.runtime.saveable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

interface Saver<Original, Saveable : Any> {
    fun save(value: Original): Saveable?
    fun restore(value: Saveable): Original?
}

fun <T> rememberSaveable(vararg inputs: Any?, stateSaver: Saver<T, out Any>, key: String? = null, init: () -> MutableState<T>): MutableState<T> =
    remember(key, *inputs, calculation = init)

interface SaveableStateHolder {
    fun SaveableStateProvider(key: Any, content: () -> Unit)
    fun removeState(key: Any)
}

/** Shortened name of SaveableStateHolder, as the compiled callers spell it. */
typealias c = SaveableStateHolder

fun rememberSaveableStateHolder(): SaveableStateHolder = remember {
    object : SaveableStateHolder {
        override fun SaveableStateProvider(key: Any, content: () -> Unit) {
            val composer = Composer.current ?: return content()
            composer.group(key, content)
        }
        override fun removeState(key: Any) {}
    }
}
