/*
 * Stands in for one of the level unlocks alert's three composable bodies as a three-argument
 * function taking a compose context, a Compose Composer and an Integer. invoke casts the three
 * arguments and forwards them after the stored alert, so callers must pass them in that order.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/**
 * Runs one of the level unlocks alert's composable bodies, chosen by index.
 */
@SuppressWarnings("all")
public final class LevelUnlocksRouter implements Function3 {
    public final int index;
    public final BlitzLevelUnlocksAlert alert;

    public LevelUnlocksRouter(BlitzLevelUnlocksAlert alert, int index) {
        this.index = index;
        this.alert = alert;
    }

    @Override
    public Object invoke(Object ctx, Object ser, Object id) {
        switch (this.index) {
            case 0:
                return BlitzLevelUnlocksAlert.composeUnlocksHeader(this.alert, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 1:
                return BlitzLevelUnlocksAlert.composeUnlocksList(this.alert, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            // Index 2 and any unmatched index compose the footer; a wrongly typed argument throws
            // ClassCastException at these casts.
            default:
                return BlitzLevelUnlocksAlert.composeUnlocksFooter(this.alert, (ComposeContext) ctx, (Composer) ser, (Integer) id);
        }
    }
}
