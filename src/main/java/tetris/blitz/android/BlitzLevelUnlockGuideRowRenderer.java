/*
 * Adapts a BlitzLevelUnlockGuideRowView to a three-argument Kotlin function, so its header, rows,
 * footer or icon can serve as a content callback. The constructor records the view and a variant.
 * Each invoke casts the ComposeContext, Composer and Integer arguments and calls the matching
 * static method with that view.
 */
package tetris.blitz.android;

public final class BlitzLevelUnlockGuideRowRenderer implements kotlin.jvm.functions.Function3 {
    public final int variant;
    public final BlitzLevelUnlockGuideRowView view;

    public BlitzLevelUnlockGuideRowRenderer(BlitzLevelUnlockGuideRowView blitzLevelUnlockGuideRowView, int i) {
        this.variant = i;
        this.view = blitzLevelUnlockGuideRowView;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Variant 0 gives guideHeader, 1 gives guideRows and 2 gives guideFooter. Anything else,
        // such as 3 or -1, gives guideIcon.
        switch (this.variant) {
            case 0:
                return BlitzLevelUnlockGuideRowView.guideHeader(this.view, (skip.ui.ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                return BlitzLevelUnlockGuideRowView.guideRows(this.view, (skip.ui.ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, ((Integer) obj3).intValue());
            case 2:
                return BlitzLevelUnlockGuideRowView.guideFooter(this.view, (skip.ui.ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, ((Integer) obj3).intValue());
            default:
                return BlitzLevelUnlockGuideRowView.guideIcon(this.view, (skip.ui.ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
