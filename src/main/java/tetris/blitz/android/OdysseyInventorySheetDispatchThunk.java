/*
 * Pairs an OdysseyInventorySheet with an OdysseyPerkType as a Kotlin Function0 that, when invoked,
 * either sells that perk or builds its section view. The constructor's parameter order picks the
 * action. Putting the sheet first gives selector 0 and sellPerk; putting the perk type first gives
 * selector 1 and perkSectionView.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class OdysseyInventorySheetDispatchThunk implements Function0 {
    public final int selector;
    public final OdysseyInventorySheet sheet;
    public final OdysseyPerkType perkType;

    public OdysseyInventorySheetDispatchThunk(OdysseyInventorySheet sheet, OdysseyPerkType perkType) {
        selector = 0;
        this.sheet = sheet;
        this.perkType = perkType;
    }

    @Override
    public final Object invoke() {
        int selector = this.selector;
        OdysseyInventorySheet sheet = this.sheet;
        OdysseyPerkType perkType = this.perkType;
        switch (selector) {
            case 0:
                return OdysseyInventorySheet.sellPerk(sheet, perkType);
            default:
                return OdysseyInventorySheet.perkSectionView(sheet, perkType);
        }
    }

    public OdysseyInventorySheetDispatchThunk(OdysseyPerkType perkType, OdysseyInventorySheet sheet) {
        selector = 1;
        this.perkType = perkType;
        this.sheet = sheet;
    }
}
