package tetris.blitz.android

import skip.ui.Color
import skip.ui.Rectangle
import skip.ui.View

/** The vertical rule between the two columns of a landscape menu screen. */
internal class OriginalBlitzLandscapeSplitDivider: View {
    override fun body(): View {
        return Rectangle().fill(Color.white.opacity(0.25)).frame(width = 2.0).padding(skip.ui.Edge.Set.vertical, 8.0)
    }
}
