/*
 * Shows one finisher that a reward rule pays as a single line of white 15-point bold text. The
 * text is the finisher's title upper-cased through the help row's finisherLabel, so it matches how
 * the help sheet names finishers.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.*

/** A finisher that a reward rule pays, by its name. */
internal class TournamentLeaderboardFinisherReward(internal val finisher: TournamentFinisher): View {
    override fun body(): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> compose(this, composectx, composer, changed) }

    companion object {
        @JvmStatic
        fun compose(reward: TournamentLeaderboardFinisherReward, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text(TournamentLeaderboardRewardHelpRow.finisherLabel(reward.finisher)).font(Font.agencyBold(15.0)).foregroundStyle(Color.white).Compose(composectx)
            return ComposeResult.ok
        }
    }
}
