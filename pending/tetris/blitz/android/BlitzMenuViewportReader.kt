package tetris.blitz.android

import skip.lib.CGSize
import skip.ui.EdgeInsets
import skip.ui.GeometryReader
import skip.ui.View

/** Hands its content the whole viewport's size and the window's safe area insets, in points. */
internal class BlitzMenuViewportReader(internal val content: (CGSize, EdgeInsets) -> View): View {
    override fun body(): View {
        return GeometryReader { proxy ->
            val insets = EdgeInsets(top = TetrisBlitzAndroidSafeAreaInsets.topDp(), leading = TetrisBlitzAndroidSafeAreaInsets.leadingDp(), bottom = TetrisBlitzAndroidSafeAreaInsets.bottomDp(), trailing = TetrisBlitzAndroidSafeAreaInsets.trailingDp())
            content(proxy.size, insets)
        }.ignoresSafeArea()
    }
}
