package tetris.blitz.android

import skip.lib.CGSize
import skip.ui.View

/** Hands its content the size it is offered. */
internal class SizeView(internal val content: (CGSize) -> View): View {
    override fun body(): View = BlitzSizeReader { proxy -> content(proxy.size) }
}
