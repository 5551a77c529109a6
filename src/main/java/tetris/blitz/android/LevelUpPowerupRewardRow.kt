/*
 * Draws one 44-point-high, full-width bar for a powerup reward: a 34-point PowerupIconView, the
 * powerup's display name in white upper case, and the number of uses after an x in yellow. The
 * body lines up three ComposeBuilders over LevelUpPowerupRewardRowLambda, indexes 0, 1 and 2, with
 * a zero-minimum Spacer before the last. The companion's compose functions read the row's reward
 * and each compose one view into the given context.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.infinity
import skip.lib.uppercased
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.HStack
import skip.ui.RoundedRectangle
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.View

/** The level-up alert's row for one powerup that a level granted: icon, name and uses. */
internal class LevelUpPowerupRewardRow(internal val reward: OriginalBlitzEconomy.LevelPowerupRewardItem): View {
    override fun body(): View {
        return HStack(spacing = 10.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(LevelUpPowerupRewardRowLambda(this, 0)).Compose(composectx)
                ComposeBuilder(LevelUpPowerupRewardRowLambda(this, 1)).Compose(composectx)
                // With minimum length 0 this Spacer takes only leftover width, pushing the index-2
                // piece against the trailing padding and shrinking to nothing when the others need
                // the room.
                Spacer(0.0).Compose(composectx)
                ComposeBuilder(LevelUpPowerupRewardRowLambda(this, 2)).Compose(composectx)
                ComposeResult.ok
            }
        }
        .padding(Edge.Set.horizontal, 10.0)
        .frame(maxWidth = Double.infinity)
        .frame(height = 44.0)
        .background(RoundedRectangle(cornerRadius = 6.0).fill(Color.black.opacity(0.52)))
    }

    companion object {
        /**
         * The name stays on one line and may shrink to 62% of its 20-point size, which is about
         * 12.4 points, before it is cut.
         */
        @JvmStatic
        fun rewardRowPrimary(row: LevelUpPowerupRewardRow): View = Text(row.reward.powerup.displayName.uppercased()).font(Font.agencyBold(20.0)).foregroundStyle(Color.white).lineLimit(1).minimumScaleFactor(0.62)

        /** For example "x1". */
        @JvmStatic
        fun rewardRowSecondary(row: LevelUpPowerupRewardRow): View = Text("x${row.reward.uses}").font(Font.agencyBold(20.0)).foregroundStyle(Color.yellow).lineLimit(1)

        /**
         * The icon gets a fixed 34 by 34 frame, so with spacing 10 and padding 10 the name starts
         * at the same x position in every row.
         */
        @JvmStatic
        fun rewardIconContent(row: LevelUpPowerupRewardRow, context: ComposeContext, composer: Composer, changed: Int): ComposeResult = PowerupIconView(row.reward.powerup).frame(width = 34.0, height = 34.0).Compose(context)

        @JvmStatic
        fun rewardLabelContent(row: LevelUpPowerupRewardRow, context: ComposeContext, composer: Composer, changed: Int): ComposeResult = rewardRowPrimary(row).Compose(context)

        @JvmStatic
        fun rewardCountContent(row: LevelUpPowerupRewardRow, context: ComposeContext, composer: Composer, changed: Int): ComposeResult = rewardRowSecondary(row).Compose(context)
    }
}
