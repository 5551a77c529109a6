/*
 * View modifier holding a tint and a corner radius. body wraps the content in a ComposeBuilder
 * whose callback forwards to composeBody. composeBody composes the content in the given context
 * and returns that result, and the stored tint and cornerRadius are not read along this path.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View
import skip.ui.ViewModifier

internal class TVFocusableCardModifier: ViewModifier {
    internal val tint: Color
    internal val cornerRadius: Double

    constructor(tint: Color, cornerRadius: Double) {
        this.tint = tint
        this.cornerRadius = cornerRadius
    }

    override fun body(content: View): View {
        // The builder lambda passes all four composition arguments on to composeBody unchanged.
        return ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeBody(content, composectx, composer, changed) }
    }

    companion object {
        /** The card's content, composed unchanged on Android, as ViewComposeDispatcher calls it. */
        @JvmStatic
        fun composeBody(content: View, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = content.Compose(composectx)
    }
}
