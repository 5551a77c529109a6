/*
 * Paints a solid deep blue fill, given as RGB 0.04, 0.02, 0.2, in composeContent; body builds its
 * view through SwitchedComposeLambda with index 15.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View

/** The deep blue inset behind the ranked result panel. */
internal class BattleRankedPanelBackground: View {
    override fun body(): View = ComposeBuilder(SwitchedComposeLambda(15))

    companion object {
        @JvmStatic
        fun composeContent(composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult =
            Color(red = 0.04, green = 0.02, blue = 0.2).Compose(composectx)
    }
}
