/*
 * Holds one powerup inventory entry and defers either the select action or the info action for it
 * until the Kotlin Function0 is invoked. The stored entry is the target's only argument.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/**
 * A Kotlin function wrapper that defers a call to a receiver member
 *
 */
public final class OdysseyInventorySheetAction implements Function0 {
    public final int selector;
    /**
     * The entry both actions receive. Because invoke takes no arguments, repeated calls always act
     * on this same entry.
     */
    public final OdysseyInventorySheet.PowerupInventoryEntry entry;

    public OdysseyInventorySheetAction(OdysseyInventorySheet.PowerupInventoryEntry powerupInventoryEntry, int selector) {
        this.selector = selector;
        this.entry = powerupInventoryEntry;
    }

    @Override
    public final Object invoke() {
        OdysseyInventorySheet.PowerupInventoryEntry powerupInventoryEntry = this.entry;
        switch (this.selector) {
            case 0:
                return OdysseyInventorySheet.selectEntryAction(powerupInventoryEntry);
            // Any selector other than 0 runs the info action.
            default:
                return OdysseyInventorySheet.infoEntryAction(powerupInventoryEntry);
        }
    }
}
