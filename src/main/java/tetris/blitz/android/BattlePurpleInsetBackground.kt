/*
 * Fills all the space it is given with one near-black purple colour. The body passes itself to the
 * static composeContent, which does not use the composer or the change flags.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View

/** The deep purple inset behind the ranked leaderboard. */
internal class BattlePurpleInsetBackground: View {
    override fun body(): View = ComposeBuilder { composectx: ComposeContext -> composeContent(this, composectx, null, 0) }

    companion object {
        /**
         * Each colour part is a fraction from 0 to 1, not a value from 0 to 255.
         */
        @JvmStatic
        fun composeContent(background: BattlePurpleInsetBackground, composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult =
            Color(red = 0.07, green = 0.02, blue = 0.16).Compose(composectx)
    }
}
