package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.CGSize
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.EdgeInsets
import skip.ui.GeometryReader
import skip.ui.View

/** Hands its content the whole viewport's size and the window's safe area insets, in points. */
internal class BlitzMenuViewportReader(internal val content: (CGSize, EdgeInsets) -> View): View {
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext -> viewport(this, composectx) }
    }

    companion object {
        private fun viewport(reader: BlitzMenuViewportReader, composectx: ComposeContext): ComposeResult {
            BlitzSizeReader { proxy -> readViewportSize(reader, proxy) }.ignoresSafeArea().Compose(composectx)
            return ComposeResult.ok
        }

        /** The content for the viewport's size. */
        @JvmStatic
        fun readViewportSize(reader: BlitzMenuViewportReader, proxy: BlitzSizeProxy): View =
            ComposeBuilder(TripleArgRouter(1, proxy, reader))

        /** The content, handed the viewport's size and the window's safe area insets. */
        @JvmStatic
        fun composeViewportContent(reader: BlitzMenuViewportReader, proxy: BlitzSizeProxy, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val insets = EdgeInsets(top = TetrisBlitzAndroidSafeAreaInsets.topDp(), leading = TetrisBlitzAndroidSafeAreaInsets.leadingDp(), bottom = TetrisBlitzAndroidSafeAreaInsets.bottomDp(), trailing = TetrisBlitzAndroidSafeAreaInsets.trailingDp())
            return reader.content(proxy.size, insets).Compose(composectx)
        }

        /** The body's content lambda, as ComposeRenderDispatcher calls it. */
        @JvmStatic
        fun composeContent(reader: BlitzMenuViewportReader, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = viewport(reader, composectx)
    }
}
