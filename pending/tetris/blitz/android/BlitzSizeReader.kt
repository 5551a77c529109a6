package tetris.blitz.android

import skip.ui.GeometryReader
import skip.ui.View

/** Hands its content the size it is offered, as a BlitzSizeProxy. */
internal class BlitzSizeReader(internal val content: (BlitzSizeProxy) -> View): View {
    override fun body(): View {
        return GeometryReader { proxy -> content(BlitzSizeProxy(proxy.size)) }
    }
}
