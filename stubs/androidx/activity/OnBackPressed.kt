// Stand-in for AndroidX Activity's back press callbacks and dispatcher.
package androidx.activity

/** Handles back presses while enabled. */
abstract class OnBackPressedCallback(var isEnabled: Boolean) {
    internal var dispatcher: OnBackPressedDispatcher? = null

    abstract fun handleOnBackPressed()

    fun remove() {
        dispatcher?.remove(this)
    }
}

/** Hands a back press to the most recently added enabled callback, or to the fallback when none is enabled. */
class OnBackPressedDispatcher(private val fallback: () -> Unit) {
    private val callbacks = mutableListOf<Pair<ComponentActivity, OnBackPressedCallback>>()

    /** Adds a callback for as long as the owner is not destroyed. */
    fun addCallback(owner: ComponentActivity, onBackPressedCallback: OnBackPressedCallback) {
        callbacks.add(owner to onBackPressedCallback)
        onBackPressedCallback.dispatcher = this
    }

    fun onBackPressed() {
        callbacks.lastOrNull { it.second.isEnabled }?.second?.handleOnBackPressed() ?: fallback()
    }

    internal fun remove(callback: OnBackPressedCallback) {
        callbacks.removeAll { it.second === callback }
        callback.dispatcher = null
    }

    internal fun removeCallbacksOf(owner: ComponentActivity) {
        callbacks.filter { it.first === owner }.forEach { remove(it.second) }
    }
}
