/*
 * Wraps a LevelUpUnlockRow and an int code as a no-argument function that runs one of three static
 * row handlers and returns that handler's result unchanged.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/** Zero-argument callback that forwards to the LevelUpUnlockRow handler picked by {@code variant}. */
public final class LevelUpUnlockRowThunk implements Function0 {
    public final int variant;
    public final LevelUpUnlockRow row;

    public LevelUpUnlockRowThunk(LevelUpUnlockRow row, int variant) {
        this.variant = variant;
        this.row = row;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        LevelUpUnlockRow row = this.row;
        // Codes 0 and 1 pick the appear and tap handlers; every other value, negatives included,
        // falls through to onUnlockDisappear.
        switch (variant) {
            case 0:
                return LevelUpUnlockRow.onUnlockAppear(row);
            case 1:
                return LevelUpUnlockRow.onUnlockTap(row);
            default:
                return LevelUpUnlockRow.onUnlockDisappear(row);
        }
    }
}
