/*
 * Wraps a BlitzTopBar as a no-argument callable that runs its initializeGoldCounterIfNeeded method
 * when invoked.
 */
package tetris.blitz.android

internal class BlitzTopBarInitializeGoldCounter: Any, () -> Unit {
    
    private val view: BlitzTopBar
    
    constructor(view: BlitzTopBar) {
        this.view = view
    }
    
    override operator fun invoke() {
        return view.initializeGoldCounterIfNeeded()
    }
}
