/*
 * Draws the alert panel as a rounded rectangle filled with BlitzAlertStyle's panel colour and
 * outlined with its standard border colour.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.RoundedRectangle
import skip.ui.View
import skip.ui.ZStack

/** The alert's dark panel with its gold border, filling the space it is given. */
internal class BlitzAlertPanelBackground: View {
    override fun body(): View {
        return ZStack { -> ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeContent(composectx, composer, changed) } }
    }

    companion object {
        @JvmStatic
        fun composeContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The fill is composed first so the 3-point stroke is drawn over it. Both shapes use
            // the same 12-point radius, so the border follows the fill's corners.
            RoundedRectangle(cornerRadius = 12.0).fill(BlitzAlertStyle.panelColor).Compose(composectx)
            RoundedRectangle(cornerRadius = 12.0).stroke(BlitzAlertStyle.standardBorderColor, lineWidth = 3.0).Compose(composectx)
            return ComposeResult.ok
        }
    }
}
