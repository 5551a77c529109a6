/*
 * Lets one class stand for five composable bodies of a bonus reward tile: content, background,
 * icon, label and overlay. Each invoke casts its three arguments to a compose context, a Composer
 * and an Integer. It hands them, after the stored tile, to the body picked by the index.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/**
 * Runs one of the reward tile's composable bodies, chosen by index.
 */
@SuppressWarnings("all")
public final class RewardTileRouter implements Function3 {
    public final int index;
    public final BonusBlitz2013RewardTile tile;

    public RewardTileRouter(BonusBlitz2013RewardTile tile, int index) {
        this.index = index;
        this.tile = tile;
    }

    @Override
    public Object invoke(Object ctx, Object ser, Object id) {
        switch (this.index) {
            case 0:
                return BonusBlitz2013RewardTile.composeTileContent(this.tile, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 1:
                return BonusBlitz2013RewardTile.composeTileBackground(this.tile, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 2:
                return BonusBlitz2013RewardTile.composeTileIcon(this.tile, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 3:
                return BonusBlitz2013RewardTile.composeTileLabel(this.tile, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            // Index 4 and any index outside 0 to 3 compose the overlay.
            default:
                return BonusBlitz2013RewardTile.composeTileOverlay(this.tile, (ComposeContext) ctx, (Composer) ser, (Integer) id);
        }
    }
}
