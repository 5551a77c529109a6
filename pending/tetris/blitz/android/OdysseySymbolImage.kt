package tetris.blitz.android

import skip.ui.Image
import skip.ui.View

/** A system symbol used as an Odyssey glyph; font and colour come from the modifiers on it. */
internal class OdysseySymbolImage(internal val systemName: String): View {
    override fun body(): View = Image(systemName = systemName)
}
