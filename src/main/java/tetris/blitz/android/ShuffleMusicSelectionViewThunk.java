/*
 * Turns a ShuffleMusicSelectionView and an int code into a no-argument function that calls one of
 * eight static handlers with that view and returns the result. The code is final, so a caller
 * needs one instance per handler, and all of them can share the same view.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/** Zero-argument callback that forwards to the ShuffleMusicSelectionView handler picked by {@code variant}. */
public final class ShuffleMusicSelectionViewThunk implements Function0 {
    public final int variant;
    public final ShuffleMusicSelectionView view;

    public ShuffleMusicSelectionViewThunk(ShuffleMusicSelectionView view, int variant) {
        this.variant = variant;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        ShuffleMusicSelectionView view = this.view;
        // Codes 0 through 6 are explicit. Code 7 and any out-of-range value, negatives included,
        // fall through to dismissMusicSelection.
        switch (variant) {
            case 0:
                return ShuffleMusicSelectionView.onMusicListAppear(view);
            case 1:
                return ShuffleMusicSelectionView.onMusicListDisappear(view);
            case 2:
                return ShuffleMusicSelectionView.toggleShuffle(view);
            case 3:
                return ShuffleMusicSelectionView.selectAllTracks(view);
            case 4:
                return ShuffleMusicSelectionView.deselectAllTracks(view);
            case 5:
                return ShuffleMusicSelectionView.playTrackPreview(view);
            case 6:
                return ShuffleMusicSelectionView.stopTrackPreview(view);
            default:
                return ShuffleMusicSelectionView.dismissMusicSelection(view);
        }
    }
}
