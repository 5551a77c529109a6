package tetris.blitz.android

import skip.lib.MutableStruct
import skip.ui.View

internal class HelpWikiView: View, MutableStruct {
    internal val onBack: (() -> Unit)?
    internal constructor(onBack: (() -> Unit)? = null) {
        this.onBack = onBack
    }

    /**
     * Starts as a no-op, so updates before replacement are dropped.
     */
    override var supdate: (Any) -> Unit = { _ -> }
    override var smutatingcount = 0
}
