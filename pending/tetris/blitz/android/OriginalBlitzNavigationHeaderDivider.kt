package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Rectangle
import skip.ui.View

/** The rule under a menu header; it may reach into the side safe areas on Android. */
internal class OriginalBlitzNavigationHeaderDivider(internal val extendsIntoAndroidSafeAreas: Boolean = false): View {
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext -> rule(this, composectx) }
    }

    companion object {
        private fun rule(divider: OriginalBlitzNavigationHeaderDivider, composectx: ComposeContext): ComposeResult {
            val rule = Rectangle().fill(Color.black.opacity(0.6)).frame(height = 3.0)
            (if (divider.extendsIntoAndroidSafeAreas) rule.ignoresSafeArea() else rule).Compose(composectx)
            return ComposeResult.ok
        }

        /** The body's content lambda, as ComposeRenderDispatcher calls it. */
        @JvmStatic
        fun composeContent(divider: OriginalBlitzNavigationHeaderDivider, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = rule(divider, composectx)
    }
}
