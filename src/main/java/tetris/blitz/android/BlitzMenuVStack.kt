/*
 * Composes a plain VStack with the given spacing and content builder, through a static compose
 * function that body routes to.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.VStack
import skip.ui.View

/** A menu's column of rows, built all at once, spacing apart. */
internal class BlitzMenuVStack(internal val spacing: Double, internal val content: () -> View): View {
    override fun body(): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> compose(this, composectx, composer, changed) }

    companion object {
        @JvmStatic
        fun compose(stack: BlitzMenuVStack, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // content is handed over unchanged, so the rows come from the caller's builder on each
            // composition. The result of Compose is discarded and ok is returned.
            VStack(spacing = stack.spacing, content = stack.content).Compose(composectx)
            return ComposeResult.ok
        }
    }
}
