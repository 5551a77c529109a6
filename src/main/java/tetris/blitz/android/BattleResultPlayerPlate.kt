/*
 * Builds one side of the result header: the shared BattleMatchupPlayerPlate with name, photo,
 * avatar style and accent colour, and below it a WINNER label that appears only for the winner.
 * body casts SingleObjectAction(this, 6) to a function returning View and calls it. The plate's
 * pieces come from ResultPlayerPlateContent with indices 0 and 1.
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

/** One side of the result header: avatar, name in the side's accent colour, and a winner badge for the winner. */
@Suppress("UNCHECKED_CAST")
internal class BattleResultPlayerPlate(
    internal val name: String,
    internal val photoPNGData: Data?,
    internal val avatarStyle: BattleAvatarStyle,
    internal val accentColor: Color,
    internal val isWinner: Boolean
): View {
    override fun body(): View = (SingleObjectAction(this, 6) as () -> View).invoke()

    companion object {
        @JvmStatic
        fun resultPlateContent(plate: BattleResultPlayerPlate): View = ComposeBuilder(ResultPlayerPlateContent(plate, 0))

        @JvmStatic
        fun composePlateBody(plate: BattleResultPlayerPlate, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            // maxWidth of infinity lets the plate take all the width it is offered, and the
            // VStack's default centre alignment keeps the matchup plate in the middle of it.
            VStack(spacing = 4.0) {
                ComposeBuilder { composectx: ComposeContext ->
                    BattleMatchupPlayerPlate(plate.name, plate.photoPNGData, plate.avatarStyle, plate.accentColor).Compose(composectx)
                    ComposeBuilder(ResultPlayerPlateContent(plate, 1)).Compose(composectx)
                    ComposeResult.ok
                }
            }.frame(maxWidth = Double.POSITIVE_INFINITY).padding(8.0).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composePlateBadge(plate: BattleResultPlayerPlate, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            // A plate that did not win composes nothing here, so no space is kept for the label
            // and the plate is shorter.
            if (plate.isWinner) {
                Text(verbatim = "WINNER").font(Font.agencyBold(15.0)).foregroundStyle(Color(red = 1.0, green = 0.84, blue = 0.18)).Compose(composectx)
            }
            return ComposeResult.ok
        }
    }
}
