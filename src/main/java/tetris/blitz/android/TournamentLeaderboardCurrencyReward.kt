/*
 * Shows a gold or shard amount beside its icon, in an HStack with spacing of 4. The body composes
 * two entries through TournamentRewardComposable, index 1 first, so the stack's order follows
 * those calls. amountContent formats the Long with Foundation's formatted(), which adds locale
 * grouping, so 1234 can read "1,234".
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.formatted
import skip.ui.*

/** A gold or shard amount with its icon, as the reward help and payout rows show it. */
internal class TournamentLeaderboardCurrencyReward(internal val kind: TournamentLeaderboardCurrencyKind, internal val amount: Long): View {
    override fun body(): View = rewardContent(this)

    companion object {
        @JvmStatic
        fun rewardContent(reward: TournamentLeaderboardCurrencyReward): View = HStack(spacing = 4.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(TournamentRewardComposable(reward, 1)).Compose(composectx)
                // The order of these two calls sets which entry appears on the left.
                ComposeBuilder(TournamentRewardComposable(reward, 0)).Compose(composectx)
                ComposeResult.ok
            }
        }

        @JvmStatic
        fun amountContent(reward: TournamentLeaderboardCurrencyReward, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // One line only, so a large amount cannot push the row taller.
            Text(reward.amount.formatted()).font(Font.agencyBold(20.0)).foregroundStyle(Color.white).lineLimit(1).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun iconContent(reward: TournamentLeaderboardCurrencyReward, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The when covers both currency kinds. Gold uses a wide 26 by 18 coin, and shards a
            // narrow 14 by 20 icon.
            when (reward.kind) {
                TournamentLeaderboardCurrencyKind.gold -> OriginalBlitzStandardCoinIcon().frame(width = 26.0, height = 18.0).Compose(composectx)
                TournamentLeaderboardCurrencyKind.shards -> OriginalBlitzStandardShardIcon().frame(width = 14.0, height = 20.0).Compose(composectx)
            }
            return ComposeResult.ok
        }
    }
}
