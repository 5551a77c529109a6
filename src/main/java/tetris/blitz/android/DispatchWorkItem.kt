/*
 * Each perform call runs the wrapped block until cancel sets a flag. From then on, perform returns
 * without running it.
 */
package tetris.blitz.android

internal class DispatchWorkItem(private val block: () -> Unit) {
    private var isCancelled: Boolean = false

    internal fun cancel() {
        isCancelled = true
    }

    internal fun perform() {
        if (isCancelled) {
            return
        }
        block()
    }
}
