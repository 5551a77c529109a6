/*
 * Shows a label and a medal value side by side. A friendly rematch reads FRIENDLY REMATCH and NO
 * MEDALS; any other battle reads MEDALS AT STAKE with the stake's win and loss amounts. body
 * composes two pieces through BattleStakeLineComposeLambda with indices 0 and 1, and the static
 * functions here read only the two constructor values.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.HStack
import skip.ui.Text
import skip.ui.View

/** The medals a battle puts at stake, "+win / -loss"; a friendly rematch stakes none. */
internal class BattleRankedStakeLine(internal val stake: BattleMedalStake, internal val isFriendlyRematch: Boolean): View {
    override fun body(): View = HStack(spacing = 8.0) {
        ComposeBuilder { composectx: ComposeContext ->
            ComposeBuilder(BattleStakeLineComposeLambda(this, 0)).Compose(composectx)
            ComposeBuilder(BattleStakeLineComposeLambda(this, 1)).Compose(composectx)
            ComposeResult.ok
        }
    }

    companion object {
        @JvmStatic
        fun composeStakeLabel(line: BattleRankedStakeLine, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            Text(verbatim = if (line.isFriendlyRematch) "FRIENDLY REMATCH" else "MEDALS AT STAKE").font(Font.agencyBold(17.0)).foregroundStyle(Color.white).Compose(composectx)

        @JvmStatic
        fun composeStakeValue(line: BattleRankedStakeLine, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            Text(verbatim = stakeText(line)).font(Font.agencyBold(17.0)).foregroundStyle(Color(red = 1.0, green = 0.69, blue = 0.14)).blitzMonospacedDigit().Compose(composectx)

        /**
         * isFriendlyRematch overrides the stake: with a win of 25 and a loss of 20, a normal
         * battle shows "+25 / -20", while a friendly rematch shows "NO MEDALS" whatever the
         * numbers are.
         */
        @JvmStatic
        fun stakeText(line: BattleRankedStakeLine): String = if (line.isFriendlyRematch) "NO MEDALS" else "${winText(line)} / ${lossText(line)}"

        @JvmStatic
        fun winText(line: BattleRankedStakeLine): String = "+${line.stake.win}"

        /**
         * The minus sign is added here, so stake.loss is expected as a positive amount; a loss of
         * 20 prints "-20".
         */
        @JvmStatic
        fun lossText(line: BattleRankedStakeLine): String = "-${line.stake.loss}"
    }
}
