/*
 * Supplies Android View modifiers. Each modifier wraps its receiver in a ComposeBuilder whose
 * closure passes the original view to a compose helper as content. Depending on the modifier, the
 * helper applies plain button styling, applies plain styling over a green standard button
 * background, or changes nothing. It then composes the content and reports ok.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.ButtonStyle
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View

fun View.blitzPlainButtonCompat(): View {
    return ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composePowerupCard(this, composectx, composer, changed) }
}

fun composePowerupCard(content: View, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
    content.buttonStyle(ButtonStyle.plain).Compose(composectx)
    return ComposeResult.ok
}

fun View.blitzGreenPlayButtonCompat(): View {
    return ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composePowerupSlot(this, composectx, composer, changed) }
}

fun composePowerupSlot(content: View, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
    // The plain button style is applied before the green background, so the standard button
    // background sits behind the plain-styled button.
    content.buttonStyle(ButtonStyle.plain)
        .background(OriginalBlitzStandardButtonBackground(OriginalBlitzStandardButtonTone.green))
        .Compose(composectx)
    return ComposeResult.ok
}

// The label is not applied on Android; the view is composed unchanged.
fun View.blitzAccessibilityLabelCompat(label: String): View {
    return ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composePowerupBadge(this, composectx, composer, changed) }
}

fun composePowerupBadge(content: View, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
    content.Compose(composectx)
    return ComposeResult.ok
}
