/*
 * Wraps a single LevelUnlockItem as a Function3 so two different view classes can compose it: id 0
 * goes to BlitzLevelUnlockGuideRowView.composeUnlockItemRow and any other id to
 * LevelUpBlitzAlert.unlockItemCompose.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class LevelUnlockRowContent implements Function3 {
    public final int id;
    /**
     * Only the item is passed on, with no view instance, since both targets take the item as their
     * first argument.
     */
    public final OriginalBlitzEconomy.LevelUnlockItem item;

    public LevelUnlockRowContent(OriginalBlitzEconomy.LevelUnlockItem levelUnlockItem, int id) {
        this.id = id;
        this.item = levelUnlockItem;
    }

    @Override
    public final Object invoke(Object context, Object composer, Object changed) {
        switch (this.id) {
            case 0:
                return BlitzLevelUnlockGuideRowView.composeUnlockItemRow(this.item, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
            default:
                return LevelUpBlitzAlert.unlockItemCompose(this.item, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
        }
    }
}
