/*
 * Binds a BlitzLevelUnlockGuideItemView to one of two static builders as a Kotlin Function0. Index
 * 0 calls makeItemIcon and any other index calls makeItemLabel. Each receives the stored view, and
 * its result is returned unchanged.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BlitzUnlockGuideThunk implements Function0 {
    public final int dispatchIndex;
    public final BlitzLevelUnlockGuideItemView unlockGuideItemView;

    @Override
    public final Object invoke() {
        switch (this.dispatchIndex) {
            case 0:
                return BlitzLevelUnlockGuideItemView.makeItemIcon(this.unlockGuideItemView);
            default:
                return BlitzLevelUnlockGuideItemView.makeItemLabel(this.unlockGuideItemView);
        }
    }

    public BlitzUnlockGuideThunk(BlitzLevelUnlockGuideItemView unlockGuideItemView, int dispatchIndex) {
        this.dispatchIndex = dispatchIndex;
        this.unlockGuideItemView = unlockGuideItemView;
    }
}
