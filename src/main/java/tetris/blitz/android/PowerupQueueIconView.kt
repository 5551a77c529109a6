/*
 * Draws one queued power-up as a square of the given size. It uses the power-up's art when the
 * type has an asset name; otherwise it shows the power-up's name in capitals, in its border
 * colour. Either way the power-up's display name is the accessibility label.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.Image
import skip.ui.Text
import skip.ui.View

/** A queued powerup's icon at size points, named by the powerup for the screen's reader; one without art shows its name. */
internal class PowerupQueueIconView(internal val type: PowerupType, internal val size: Double) : View {
    override fun body(): View = ComposeBuilder { composectx: ComposeContext -> composeContent(this, composectx, currentComposer, 0) }

    companion object {
        @JvmStatic
        fun composeContent(view: PowerupQueueIconView, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val asset = view.type.assetName
            // The text fallback is set at 30% of size, so a 40-point icon uses a 12-point font;
            // verbatim text skips localization lookup.
            val icon = if (asset != null) Image(asset).resizable().frame(width = view.size, height = view.size)
                else Text(verbatim = view.type.displayName.uppercase()).font(Font.system(size = view.size * 0.3)).foregroundColor(view.type.borderColor).frame(width = view.size, height = view.size)
            // The label is applied to whichever branch was chosen, so both cases are read the same
            // way.
            icon.accessibilityLabel(view.type.displayName).Compose(context)
            return ComposeResult.ok
        }
    }
}
