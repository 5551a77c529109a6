package tetris.blitz.android

import skip.ui.Image
import skip.ui.View

/** A system symbol by its name, as the platform draws it. */
internal class SFSymbolImage(internal val systemName: String): View {
    override fun body(): View = Image(systemName = systemName)
}
