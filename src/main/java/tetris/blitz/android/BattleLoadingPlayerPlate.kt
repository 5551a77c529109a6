/*
 * Lays out one player row as two builders in a 10-point HStack, avatar first and text block
 * second, both reading the plate's fields. The avatar gets a 64-point square and the plate's
 * accent colour for its ring. The text block stacks the uppercased name over a
 * BattleLoadingRankBadge that receives the same accent colour and the plate's star count.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.Data
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.HStack
import skip.ui.Image
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/** One player on the battle loading screen: avatar on the leading side, then the name and the rank badge. */
@Suppress("UNCHECKED_CAST")
internal class BattleLoadingPlayerPlate(internal val name: String, internal val photoPNGData: Data?, internal val accentColor: Color, internal val stars: Int): View {
    /**
     * The view comes from an action object holding this plate.
     */
    override fun body(): View = (SingleObjectAction(this, 3) as () -> View).invoke()

    companion object {
        // Builder 0 comes first, so it sits at the leading edge; builder 1 follows 10 points after
        // it.
        @JvmStatic
        fun loadingPlateContent(plate: BattleLoadingPlayerPlate): View = HStack(spacing = 10.0) {
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(BattleLoadingPlayerPlateAdapter(plate, 0)).Compose(composectx)
                ComposeBuilder(BattleLoadingPlayerPlateAdapter(plate, 1)).Compose(composectx)
                ComposeResult.ok
            }
        }

        // Photo and accent colour pass straight through, so the ring matches the name's colour.
        @JvmStatic
        fun composeLeading(plate: BattleLoadingPlayerPlate, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            BattleLoadingAvatar(plate.photoPNGData, plate.accentColor).frame(width = 64.0, height = 64.0).Compose(composectx)

        // Name and badge are left-aligned in a column 3 points apart.
        @JvmStatic
        fun composeTrailing(plate: BattleLoadingPlayerPlate, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            VStack(alignment = skip.ui.HorizontalAlignment.leading, spacing = 3.0) {
                ComposeBuilder { composectx: ComposeContext ->
                    Text(verbatim = plate.name.uppercase()).font(Font.agencyBold(24.0)).foregroundStyle(plate.accentColor).lineLimit(1).minimumScaleFactor(0.6).Compose(composectx)
                    BattleLoadingRankBadge(plate.stars, plate.accentColor).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            // The VStack composes itself above, so this only reports success.
            return ComposeResult.ok
        }
    }
}
