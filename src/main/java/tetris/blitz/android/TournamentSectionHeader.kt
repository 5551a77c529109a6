/*
 * Draws a section title as one bold 22-point text in the catalog's yellow, padded 14 points on
 * each side; body hands composition to the companion compose function.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.*

/** A catalog section's title, in the catalog's yellow. */
internal class TournamentSectionHeader(internal val title: String): View {
    override fun body(): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> compose(this, composectx, composer, changed) }

    companion object {
        @JvmStatic
        fun compose(header: TournamentSectionHeader, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text(header.title).font(Font.agencyBold(22.0)).foregroundStyle(Color(red = 1.0, green = 0.78, blue = 0.16)).padding(Edge.Set.horizontal, 14.0).Compose(composectx)
            return ComposeResult.ok
        }
    }
}
