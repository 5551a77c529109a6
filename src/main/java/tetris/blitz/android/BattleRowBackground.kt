/*
 * Fills a leaderboard row with gold at 18% opacity when isHighlighted is set, and with clear
 * colour otherwise, so an unhighlighted row shows whatever lies behind it. body hands the work to
 * composeContent with no composer and zero change flags.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View

/** A leaderboard row's band: lit for the local player's place, clear for the others. */
internal class BattleRowBackground(internal val isHighlighted: Boolean): View {
    override fun body(): View = ComposeBuilder { composectx: ComposeContext -> composeContent(this, composectx, null, 0) }

    companion object {
        @JvmStatic
        fun composeContent(background: BattleRowBackground, composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult =
            (if (background.isHighlighted) Color(red = 1.0, green = 0.78, blue = 0.16).opacity(0.18) else Color.clear).Compose(composectx)
    }
}
