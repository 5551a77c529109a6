/*
 * Draws one power-up from a reward rule as an 18-point icon followed by its upper-cased title and
 * count, 4 points apart. Two lookups must succeed for the icon to appear: the tournament
 * power-up's raw value must match a PowerupType, and that type must have an asset name. If either
 * fails, only the label appears. The label uses the tournament power-up's own title, so it shows
 * even when no icon is found.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.*
import skip.ui.*

/** A power-up that a reward rule pays: its icon, then its name with the count. */
internal class TournamentLeaderboardPowerupReward(internal val powerup: TournamentPowerup, internal val count: Int): View {
    override fun body(): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeReward(this, composectx, composer, changed) }

    companion object {
        @JvmStatic
        fun composeReward(reward: TournamentLeaderboardPowerupReward, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            HStack(spacing = 4.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    (LeaderboardPowerupRewardDispatch(reward, 0).invoke() as View).Compose(composectx)
                    (LeaderboardPowerupRewardDispatch(reward, 1).invoke() as View).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        /** The game's power-up icon, when the reward names a power-up this build has. */
        @JvmStatic
        fun rewardIcon(reward: TournamentLeaderboardPowerupReward): View {
            // An unknown raw value returns EmptyView, which leaves the HStack with just the label.
            val powerup = PowerupType.init(rawValue = reward.powerup.rawValue) ?: return EmptyView()
            return rewardBadge(powerup, reward)
        }

        @JvmStatic
        fun rewardBadge(powerup: PowerupType, reward: TournamentLeaderboardPowerupReward): View =
            ComposeBuilder(ComposeViewBuilder(6, powerup, reward))

        @JvmStatic
        fun rewardIconContent(powerup: PowerupType, reward: TournamentLeaderboardPowerupReward, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // A known type without an asset name composes nothing, again leaving only the label.
            val asset = powerup.assetName ?: return ComposeResult.ok
            Image(asset).resizable().scaledToFit().frame(width = 18.0, height = 18.0).Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * A count of 3 appends " x3" to the upper-cased title. A count of 0 is printed the same
         * way, as " x0".
         */
        @JvmStatic
        fun rewardLabel(reward: TournamentLeaderboardPowerupReward): View =
            Text("${reward.powerup.title.uppercased()} x${reward.count}").font(Font.agencyBold(15.0)).foregroundStyle(Color.white)
    }
}
