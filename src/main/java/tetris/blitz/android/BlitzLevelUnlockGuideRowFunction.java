/*
 * Holds a BlitzLevelUnlockGuideRowView and a selector. On each no-argument invoke, it returns the
 * row's level, title or detail text, its icon name or its tint color by calling the matching
 * static method with the held view.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BlitzLevelUnlockGuideRowFunction implements Function0 {
    public final int kind;
    public final BlitzLevelUnlockGuideRowView view;

    public BlitzLevelUnlockGuideRowFunction(BlitzLevelUnlockGuideRowView blitzLevelUnlockGuideRowView, int kind) {
        this.kind = kind;
        this.view = blitzLevelUnlockGuideRowView;
    }

    @Override
    public final Object invoke() {
        // Kinds 4 and above, and any negative kind, return the tint color.
        switch (this.kind) {
            case 0:
                return BlitzLevelUnlockGuideRowView.levelText(this.view);
            case 1:
                return BlitzLevelUnlockGuideRowView.titleText(this.view);
            case 2:
                return BlitzLevelUnlockGuideRowView.detailText(this.view);
            case 3:
                return BlitzLevelUnlockGuideRowView.iconName(this.view);
            default:
                return BlitzLevelUnlockGuideRowView.tintColor(this.view);
        }
    }
}
