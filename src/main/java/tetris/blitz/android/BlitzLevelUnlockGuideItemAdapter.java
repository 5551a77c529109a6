/*
 * Renders one piece of a level unlock guide item as Compose content: the captured view and kind
 * decide whether invoke draws the icon, the title or the detail, with the context, composer and
 * change flags passed through.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class BlitzLevelUnlockGuideItemAdapter implements Function3<ComposeContext, Composer, Integer, Object> {
    /**
     * Fixed at construction; 0 is the icon, 1 the title, anything else the detail.
     */
    public final int kind;
    public final BlitzLevelUnlockGuideItemView view;

    public BlitzLevelUnlockGuideItemAdapter(BlitzLevelUnlockGuideItemView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public Object invoke(ComposeContext context, Composer composer, Integer changed) {
        int changedFlags = changed;
        switch (kind) {
            case 0: return BlitzLevelUnlockGuideItemView.composeIcon(view, context, composer, changedFlags);
            case 1: return BlitzLevelUnlockGuideItemView.composeTitle(view, context, composer, changedFlags);
            default: return BlitzLevelUnlockGuideItemView.composeDetail(view, context, composer, changedFlags);
        }
    }
}
