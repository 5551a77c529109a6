/*
 * Holds a ShuffleMusicSelectionView, a GameplaySoundtrack and an enabled flag. On invoke it
 * returns either the soundtrack's background gradient or its border gradient from the matching
 * static method, passing all three in the same order.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class ShuffleMusicSelectionViewThunk2 implements Function0 {
    // Index of the forwarded call in invoke().
    public final int caseIndex;
    public final boolean enabled;
    public final GameplaySoundtrack soundtrack;
    public final ShuffleMusicSelectionView selectionView;

    public ShuffleMusicSelectionViewThunk2(ShuffleMusicSelectionView selectionView, GameplaySoundtrack soundtrack, boolean enabled, int caseIndex) {
        this.caseIndex = caseIndex;
        this.selectionView = selectionView;
        this.soundtrack = soundtrack;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return ShuffleMusicSelectionView.soundtrackBackgroundGradient(this.selectionView, this.soundtrack, this.enabled);
            // Any index but 0 gives the border gradient.
            default:
                return ShuffleMusicSelectionView.soundtrackBorderGradient(this.selectionView, this.soundtrack, this.enabled);
        }
    }
}
