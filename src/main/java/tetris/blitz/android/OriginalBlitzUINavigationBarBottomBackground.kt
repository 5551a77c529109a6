package tetris.blitz.android

import skip.ui.View

/** The plate of a menu screen's bottom bar. */
internal class OriginalBlitzUINavigationBarBottomBackground: View {
    override fun body(): View {
        return originalBlitzMenuImage("UINavigationBarBottom").resizable()
    }
}
