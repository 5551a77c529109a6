/*
 * Defers one of two ShuffleMusicSelectionView calls for a GameplaySoundtrack. Branch 0 calls
 * selectSoundtrackAction and any other value calls deselectSoundtrackAction, both with the enabled
 * flag first and the soundtrack second.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class ShuffleMusicSelectionThunk implements Function0 {
    public final boolean enabled;
    public final GameplaySoundtrack soundtrack;
    public final int branch;

    public ShuffleMusicSelectionThunk(boolean z, GameplaySoundtrack gameplaySoundtrack, int i) {
        branch = i;
        enabled = z;
        soundtrack = gameplaySoundtrack;
    }

    @Override
    public final Object invoke() {
        switch (branch) {
            case 0 -> {
                return ShuffleMusicSelectionView.selectSoundtrackAction(enabled, soundtrack);
            }
            default -> {
                return ShuffleMusicSelectionView.deselectSoundtrackAction(enabled, soundtrack);
            }
        }
    }
}
