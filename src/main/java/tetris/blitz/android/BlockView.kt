/*
 * Draws one square mino image, size by size points; body composes through composeBlock with
 * currentComposer and a changed value of 0.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Image
import skip.ui.View

/** One mino on its own: its texture (the colour's mino, or the given asset) at size points. */
internal class BlockView(internal val color: skip.ui.Color, internal val size: Double, internal val assetName: String? = null) : View {
    override fun body(): View = ComposeBuilder { composectx: ComposeContext -> composeBlock(this, composectx, currentComposer, 0) }

    companion object {
        @JvmStatic
        fun composeBlock(view: BlockView, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // An explicit assetName wins; only when it is null does the image come from
            // PlacedBlock.defaultOriginalMinoAssetName for the colour.
            Image(view.assetName ?: PlacedBlock.defaultOriginalMinoAssetName(view.color)).resizable().frame(width = view.size, height = view.size).Compose(context)
            return ComposeResult.ok
        }
    }
}
