package tetris.blitz.android

import skip.ui.ButtonStyle
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.View

/**
 * Wraps the view so that plain button style is applied when it is composed.
 */
fun View.blitzPlainButtonCompat(): View {
    return ComposeBuilder { composectx: ComposeContext ->
        this.buttonStyle(ButtonStyle.plain).Compose(composectx)
    }
}

/**
 * Plain button style with the green standard background placed behind the view.
 */
fun View.blitzGreenPlayButtonCompat(): View {
    return ComposeBuilder { composectx: ComposeContext ->
        this.buttonStyle(ButtonStyle.plain)
            .background(OriginalBlitzStandardButtonBackground(OriginalBlitzStandardButtonTone.green))
            .Compose(composectx)
    }
}

// The label is not applied on Android; the view is composed unchanged.
fun View.blitzAccessibilityLabelCompat(label: String): View {
    return ComposeBuilder { composectx: ComposeContext ->
        this.Compose(composectx)
    }
}
