package tetris.blitz.android

import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Text
import skip.ui.View
import skip.ui.ZStack

class BlitzSpinView: View {

    /**
     * Called only when the SPIN text is tapped; taps elsewhere on the dark background do nothing.
     */
    internal val onBack: () -> Unit

    constructor(onBack: () -> Unit) {
        this.onBack = onBack
    }

    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    // Tapping the overlay leaves the spin screen
                    Text("SPIN")
                        .onTapGesture { onBack() }
                        .Compose(composectx)
                    // Every ComposeBuilder closure must end by returning ComposeResult.ok.
                    ComposeResult.ok
                }
            }
            .background(Color.black.opacity(0.9))
            .zIndex(80.0)
            .Compose(composectx)
            ComposeResult.ok
        }
    }
}
