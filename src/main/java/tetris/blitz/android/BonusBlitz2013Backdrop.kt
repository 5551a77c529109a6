/*
 * Paints a top-to-bottom gradient from a mid blue to a near-black blue, sized to the full platform
 * stage and stage height from BonusBlitz2013Layout.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.arrayOf
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.LinearGradient
import skip.ui.UnitPoint
import skip.ui.View

/** The night-blue stage behind the Bonus Blitz board, filling the whole platform stage. */
internal class BonusBlitz2013Backdrop: View {
    override fun body(): View = ComposeBuilder(SwitchedComposeLambda(28))

    companion object {
        @JvmStatic
        fun composeContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The frame uses platformStageWidth, 800, not the 720 design width, so the backdrop
            // also covers the 40-point margin on each side.
            LinearGradient(colors = arrayOf(Color(red = 0.08, green = 0.16, blue = 0.42), Color(red = 0.02, green = 0.04, blue = 0.14)), startPoint = UnitPoint.top, endPoint = UnitPoint.bottom)
                .frame(width = BonusBlitz2013Layout.platformStageWidth, height = BonusBlitz2013Layout.height)
                .Compose(composectx)
            return ComposeResult.ok
        }
    }
}
