/*
 * Stacks a 70-point avatar over the uppercased name, 4 points apart, from two builders that read
 * the plate's fields. BattleFeaturedMatchupCard uses it for both players, passing the avatar style
 * and accent colour.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.Data
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/** One player of the result's matchup header: avatar over the name in the side's accent colour. */
@Suppress("UNCHECKED_CAST")
internal class BattleMatchupPlayerPlate(internal val name: String, internal val photoPNGData: Data?, internal val avatarStyle: BattleAvatarStyle, internal val accentColor: Color): View {
    /**
     * The view comes from an action object holding this plate.
     */
    override fun body(): View = (SingleObjectAction(this, 4) as () -> View).invoke()

    companion object {
        @JvmStatic
        fun matchupPlateContent(plate: BattleMatchupPlayerPlate): View = VStack(spacing = 4.0) {
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(BattleMatchupPlayerPlateContent(plate, 0)).Compose(composectx)
                ComposeBuilder(BattleMatchupPlayerPlateContent(plate, 1)).Compose(composectx)
                ComposeResult.ok
            }
        }

        // Both the photo data and the style go to BattleAvatarView, which decides what shows when
        // the data is null.
        @JvmStatic
        fun avatarContent(plate: BattleMatchupPlayerPlate, composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult =
            BattleAvatarView(plate.photoPNGData, plate.avatarStyle).frame(width = 70.0, height = 70.0).Compose(composectx)

        // One line, shrinking down to 60 percent of 20 points before the name is cut.
        @JvmStatic
        fun nameContent(plate: BattleMatchupPlayerPlate, composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult =
            Text(verbatim = plate.name.uppercase()).font(Font.agencyBold(20.0)).foregroundStyle(plate.accentColor).lineLimit(1).minimumScaleFactor(0.6).Compose(composectx)
    }
}
