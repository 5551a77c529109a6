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
        return ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeContent(this, composectx, composer, changed) }
    }

    companion object {
        /** The body's content lambda, as ComposeRenderDispatcher calls it: the rule across the width offered. */
        @JvmStatic
        fun composeContent(divider: OriginalBlitzNavigationHeaderDivider, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            return BlitzSizeReader { proxy -> contentForSize(divider, proxy) }.Compose(composectx)
        }

        /** The rule for the offered size, as SwitchedUnaryLambda calls it. */
        @JvmStatic
        fun contentForSize(divider: OriginalBlitzNavigationHeaderDivider, proxy: BlitzSizeProxy): View {
            return ComposeBuilder(TripleArgRouter(18, proxy, divider))
        }

        @JvmStatic
        fun composeSizedDivider(proxy: BlitzSizeProxy, divider: OriginalBlitzNavigationHeaderDivider, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val rule = Rectangle().fill(Color.black.opacity(0.6)).frame(width = proxy.size.width, height = 3.0)
            (if (divider.extendsIntoAndroidSafeAreas) rule.ignoresSafeArea() else rule).Compose(composectx)
            return ComposeResult.ok
        }
    }
}
