package tetris.blitz.android

import androidx.compose.runtime.Composable
import skip.lib.MutableStruct
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View

internal class HelpWikiView: View, MutableStruct {
    // Each assignment is wrapped in the struct's mutation notifications.
    internal var onBack: () -> Unit
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    override fun willmutate() = super.willmutate()

    /**
     * A copy carries the current category, search text and selected entry along with onBack, so it
     * starts from the same state.
     */
    override fun scopy(): MutableStruct = HelpWikiView(onBack, selectedCategory, searchText, selectedEntryID)
    override var supdate: ((Any) -> Unit)? = null

    override var smutatingcount = 0

    @Composable override fun Compose(composectx: ComposeContext): ComposeResult = super.Compose(composectx)
}
