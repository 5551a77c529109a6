package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.CGSize
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.GeometryReader
import skip.ui.View

/** Hands its content the size it is offered, as a BlitzSizeProxy. */
internal class BlitzSizeReader(internal val content: (BlitzSizeProxy) -> View): View {
    override fun body(): View {
        return ComposeBuilder(BlitzSizeReaderRenderer(this, 0))
    }

    companion object {
        /** The content at the size the geometry offers. */
        @JvmStatic
        fun composeFirstContent(reader: BlitzSizeReader, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            return GeometryReader { proxy -> reader.content(BlitzSizeProxy(proxy.size)) }.Compose(context)
        }

        /** The content at the size that blitzMeasureLayout resolves for its box. */
        @JvmStatic
        fun composeSecondContent(reader: BlitzSizeReader, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            blitzMeasureLayout(context) { width, height -> reader.content(BlitzSizeProxy(CGSize(width, height))) }
            return ComposeResult.ok
        }
    }
}
