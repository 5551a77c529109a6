/*
 * Wraps a BoosterShopView as a no-argument callable that calls its closeShop method.
 */
package tetris.blitz.android

internal class BoosterShopCloseAction: Any, () -> Unit {
    
    private val view: BoosterShopView
    
    constructor(view: BoosterShopView) {
        this.view = view
    }
    
    override operator fun invoke() {
        return view.closeShop()
    }
}
