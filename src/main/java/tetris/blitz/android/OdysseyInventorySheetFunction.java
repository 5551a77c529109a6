/*
 * Routes a single argument to one of four OdysseyInventorySheet handlers through the one-argument
 * Kotlin function type. The argument is cast to the type that handler takes: a size proxy, a
 * powerup, a perk or an inventory entry.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

// caseIndex selects which inventory sheet handler receives the argument.
@SuppressWarnings("unchecked")
public final class OdysseyInventorySheetFunction implements Function1<Object, Object> {
    public final int caseIndex;
    public final OdysseyInventorySheet sheet;

    public OdysseyInventorySheetFunction(OdysseyInventorySheet sheet, int caseIndex) {
        this.caseIndex = caseIndex;
        this.sheet = sheet;
    }

    @Override
    public final Object invoke(Object activityResult) {
        // The default case passes the entry before the sheet, the reverse of the other three. Any
        // non-entry argument paired with an unmatched index fails at the cast.
        switch (this.caseIndex) {
            case 0:
                return OdysseyInventorySheet.onSizeChange(this.sheet, (BlitzSizeProxy) activityResult);
            case 1:
                return OdysseyInventorySheet.selectPowerup(this.sheet, (PowerupType) activityResult);
            case 2:
                return OdysseyInventorySheet.selectPerk(this.sheet, (OdysseyPerkType) activityResult);
            default:
                return OdysseyInventorySheet.selectEntry((OdysseyInventorySheet.PowerupInventoryEntry) activityResult, this.sheet);
        }
    }
}
