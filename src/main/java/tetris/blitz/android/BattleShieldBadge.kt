/*
 * Shows a rank tier's shield beside its uppercased tier name. body takes its view from
 * SingleObjectAction index 9. shieldBadgeContent sets the two BattleShieldThunk parts, indices 0
 * and 1, side by side 4 points apart. composeShieldIcon builds the shield from the tier and stars,
 * and composeShieldBody builds the label from the tier alone.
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

/** A tier's shield with its stars, and the tier's name beside it. */
@Suppress("UNCHECKED_CAST")
internal class BattleShieldBadge(internal val tier: BattleRankFamily, internal val stars: Int): View {
    override fun body(): View = (SingleObjectAction(this, 9) as () -> View).invoke()

    companion object {
        @JvmStatic
        fun shieldBadgeContent(badge: BattleShieldBadge): View = HStack(spacing = 4.0) {
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(BattleShieldThunk(badge, 0)).Compose(composectx)
                ComposeBuilder(BattleShieldThunk(badge, 1)).Compose(composectx)
                ComposeResult.ok
            }
        }

        // The fixed 30 by 33 frame keeps the shield the same size whatever the tier or star count.
        @JvmStatic
        fun composeShieldIcon(badge: BattleShieldBadge, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            BattleRankShieldView(badge.tier, badge.stars).frame(width = 30.0, height = 33.0).Compose(composectx)

        // lineLimit(1) keeps a long tier name from wrapping beside the shield.
        @JvmStatic
        fun composeShieldBody(badge: BattleShieldBadge, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            Text(verbatim = badge.tier.displayName.uppercase()).font(Font.agencyBold(13.0)).foregroundStyle(Color.white.opacity(0.75)).lineLimit(1).Compose(composectx)
    }
}
