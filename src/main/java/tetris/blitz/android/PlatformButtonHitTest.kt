package tetris.blitz.android

import skip.ui.Rectangle
import skip.ui.View

/** Makes the whole frame of a button's label take taps, not only its drawn parts. */
internal fun View.__platformButtonHitTest(): View = contentShape(Rectangle())
