/*
 * Draws one spin prize as a square tile, side points across. The tile has a rounded plate tinted
 * by the reward's category, the prize's icon and its xN quantity, and a gold rim when isUpgraded
 * is true. Each inner size is a fraction of side, so the tile keeps its proportions at any size.
 * While isRevealed is false, the tile shows a large ? with no quantity, and its accessibility
 * label is just ?. tapAction chooses reveal, claim or dismiss from isRevealed and from which
 * callbacks are set; each callback is optional, and its action does nothing when it is missing.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.formatted
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.RoundedRectangle
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

/**
 * A prize as a tile: a plate in its category's colour, the prize's image, and its quantity; an
 * upgraded prize gets a gold rim.
 */
internal class BonusBlitz2013RewardTile(internal val reward: BlitzSpinReward, internal val quantity: Int, internal val isUpgraded: Boolean, internal val side: Double = 120.0, internal val isRevealed: Boolean = true, internal val onReveal: (() -> Unit)? = null, internal val onClaim: (() -> Unit)? = null, internal val onDismiss: (() -> Unit)? = null): View {
    /**
     * The tap handler is attached after the frame, to the whole side-by-side square. The
     * accessibility label ends in x500 for a quantity of 500 once revealed, and is only ? before
     * that, so a hidden prize is not read out.
     */
    override fun body(): View = ZStack {
        ComposeBuilder { composectx: ComposeContext ->
            ComposeBuilder(RewardTileRouter(this, 1)).Compose(composectx)
            ComposeBuilder(RewardTileRouter(this, 0)).Compose(composectx)
            ComposeBuilder(RewardTileRouter(this, 4)).Compose(composectx)
            ComposeResult.ok
        }
    }.frame(width = side, height = side).onTapGesture { _ -> BonusBlitz2013RewardTileThunk(this, 0).invoke() }.accessibilityLabel(if (isRevealed) "${reward.displayName} x${quantity}" else "?")

    companion object {
        @JvmStatic
        fun composeTileContent(tile: BonusBlitz2013RewardTile, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The spacing is 4% of side, which is 4.8 at the default of 120.
            VStack(spacing = tile.side * 0.04) {
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(RewardTileRouter(tile, 2)).Compose(composectx)
                    ComposeBuilder(RewardTileRouter(tile, 3)).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeTileBackground(tile: BonusBlitz2013RewardTile, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The when is an expression over every BlitzSpinRewardCategory case with no else
            // branch. A new category will not compile until it is given a tint here.
            val tint = when (tile.reward.category) {
                BlitzSpinRewardCategory.gold -> Color(red = 0.55, green = 0.42, blue = 0.05)
                BlitzSpinRewardCategory.shards -> Color(red = 0.1, green = 0.45, blue = 0.6)
                BlitzSpinRewardCategory.powerup -> Color(red = 0.1, green = 0.22, blue = 0.55)
                BlitzSpinRewardCategory.finisher -> Color(red = 0.45, green = 0.12, blue = 0.25)
            }
            coloredBody(tint, tile).Compose(context)
            return ComposeResult.ok
        }

        /** The plate in the category's tint. */
        @JvmStatic
        fun coloredBody(tint: Color, tile: BonusBlitz2013RewardTile): View = ComposeBuilder(TripleArgRouter(3, tint, tile))

        // The corner radius is 10% of side, 12 at 120. It is the same radius the upgrade rim uses,
        // so the two outlines match.
        @JvmStatic
        fun composeTintedContent(tint: Color, tile: BonusBlitz2013RewardTile, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            RoundedRectangle(cornerRadius = tile.side * 0.1).fill(tint).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeTileIcon(tile: BonusBlitz2013RewardTile, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // A hidden tile shows ? at 40% of side, 48 points at 120, and returns before the icon,
            // so the prize's image is not composed until the tile is revealed.
            if (!tile.isRevealed) {
                Text("?").font(Font.agencyBold(tile.side * 0.4)).foregroundStyle(Color.white).Compose(context)
                return ComposeResult.ok
            }
            // The icon is half of side, 60 at 120. Its asset name comes from
            // BonusBlitz2013CellLayer.rewardIconName for this reward.
            BonusBlitz2013AssetImage(BonusBlitz2013CellLayer.rewardIconName(tile.reward), tile.side * 0.5).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeTileLabel(tile: BonusBlitz2013RewardTile, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // A hidden tile gets no quantity label at all.
            if (!tile.isRevealed) return ComposeResult.ok
            // The quantity goes through BlitzSpinView.compactQuantity before the x is put in
            // front. The text is 18% of side, 21.6 at 120, kept to one line.
            Text("x${BlitzSpinView.compactQuantity(tile.quantity)}").font(Font.agencyBold(tile.side * 0.18)).foregroundStyle(Color.white).lineLimit(1).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeTileOverlay(tile: BonusBlitz2013RewardTile, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The rim is stroked at 4% of side, 4.8 at 120. A tile that is not upgraded gets no
            // overlay.
            if (tile.isUpgraded) {
                RoundedRectangle(cornerRadius = tile.side * 0.1).stroke(Color(red = 1.0, green = 0.69, blue = 0.1), lineWidth = tile.side * 0.04).Compose(context)
            }
            return ComposeResult.ok
        }

        /** A tap reveals a hidden prize, then claims it where it may be claimed, or dismisses it. */
        @JvmStatic
        fun tapAction(tile: BonusBlitz2013RewardTile): Unit? {
            // A hidden tile always reveals first, even when onClaim is set, so a hidden claimable
            // tile needs one tap to reveal it and a second to claim it. A revealed tile claims
            // when onClaim is non-null and otherwise dismisses.
            return if (!tile.isRevealed) revealAction(tile) else if (tile.onClaim != null) claimAction(tile) else dismissAction(tile)
        }

        // This handler and the two below it return Unit even when their callback is null, so a tap
        // with no matching callback has no effect.
        @JvmStatic
        fun revealAction(tile: BonusBlitz2013RewardTile): Unit? {
            tile.onReveal?.invoke()
            return Unit
        }

        @JvmStatic
        fun claimAction(tile: BonusBlitz2013RewardTile): Unit? {
            tile.onClaim?.invoke()
            return Unit
        }

        @JvmStatic
        fun dismissAction(tile: BonusBlitz2013RewardTile): Unit? {
            tile.onDismiss?.invoke()
            return Unit
        }
    }
}
