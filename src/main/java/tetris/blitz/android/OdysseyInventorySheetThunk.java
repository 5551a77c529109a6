/*
 * Pairs an inventory entry with its OdysseyInventorySheet for a deferred no-argument call. The
 * variant is never passed in; it is set by which constructor runs.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/** Zero-argument callback for an inventory entry; the constructor used decides the handler. */
public final class OdysseyInventorySheetThunk implements Function0 {
    public final int variant;
    public final OdysseyInventorySheet.PowerupInventoryEntry entry;
    public final OdysseyInventorySheet sheet;

    /**
     * The entry-first argument order sets variant 0, so invoke calls selectInventoryEntry.
     */
    public OdysseyInventorySheetThunk(OdysseyInventorySheet.PowerupInventoryEntry entry, OdysseyInventorySheet sheet) {
        variant = 0;
        this.entry = entry;
        this.sheet = sheet;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        OdysseyInventorySheet.PowerupInventoryEntry entry = this.entry;
        OdysseyInventorySheet sheet = this.sheet;
        switch (variant) {
            case 0:
                return OdysseyInventorySheet.selectInventoryEntry(entry, sheet);
            default:
                return OdysseyInventorySheet.activateInventoryEntry(entry, sheet);
        }
    }

    /**
     * The sheet-first argument order sets variant 1, so invoke reaches activateInventoryEntry
     * through the default branch. Swapping the argument order at a call site therefore changes
     * which handler runs.
     */
    public OdysseyInventorySheetThunk(OdysseyInventorySheet sheet, OdysseyInventorySheet.PowerupInventoryEntry entry) {
        variant = 1;
        this.sheet = sheet;
        this.entry = entry;
    }
}
