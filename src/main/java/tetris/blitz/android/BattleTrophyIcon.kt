/*
 * Draws the OriginalBattleTrophy image through BattleOriginalImage, resizable and scaled to fit,
 * so it fills its frame while keeping its aspect ratio. body gets its view from
 * SwitchedComposeLambda index 22.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View

/** The medal trophy shown beside medal counts. */
internal class BattleTrophyIcon: View {
    override fun body(): View = ComposeBuilder(SwitchedComposeLambda(22))

    companion object {
        @JvmStatic
        fun composeContent(composectx: ComposeContext, composer: Composer? = null, changed: Int = 0): ComposeResult =
            BattleOriginalImage("OriginalBattleTrophy").resizable().scaledToFit().Compose(composectx)
    }
}
