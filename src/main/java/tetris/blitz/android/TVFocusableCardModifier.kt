package tetris.blitz.android

import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.View
import skip.ui.ViewModifier

private class TVFocusableCardModifier: ViewModifier {
    internal val tint: Color
    internal val cornerRadius: Double

    constructor(tint: Color, cornerRadius: Double) {
        this.tint = tint
        this.cornerRadius = cornerRadius
    }

    override fun body(content: View): View {
        return ComposeBuilder { composectx: ComposeContext ->
            content.Compose(composectx)
        }
    }
}
