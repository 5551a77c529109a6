/*
 * Wraps an OdysseyInventorySheet and a boolean as a three-argument composable content function.
 * The tag chooses the grid, header or footer builder, and each receives the sheet, the flag and
 * the cast ComposeContext, Composer and int.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class OdysseyInventorySheetContent2 implements Function3 {
    public final int tag;
    public final OdysseyInventorySheet sheet;
    public final boolean flag;

    // Always selects the third content variant.
    public OdysseyInventorySheetContent2(OdysseyInventorySheet odysseyInventorySheet, boolean z) {
        this.tag = 2;
        this.sheet = odysseyInventorySheet;
        this.flag = z;
    }

    /**
     * In this explicit-tag form, with the boolean first, 0 gives the grid, 1 the header, and 2 or
     * any other value the footer, the same footer the two-argument constructor fixes.
     */
    public OdysseyInventorySheetContent2(boolean z, OdysseyInventorySheet odysseyInventorySheet, int i) {
        this.tag = i;
        this.flag = z;
        this.sheet = odysseyInventorySheet;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        ComposeContext composeContext = (ComposeContext) p1;
        Composer composer = (Composer) p2;
        // A null third argument fails here with NullPointerException during unboxing, and a
        // non-Integer one with ClassCastException.
        int intValue = (Integer) p3;
        switch (this.tag) {
            case 0:
                return OdysseyInventorySheet.inventoryGridContent(this.sheet, this.flag, composeContext, composer, intValue);
            case 1:
                return OdysseyInventorySheet.inventoryHeaderContent(this.sheet, this.flag, composeContext, composer, intValue);
            default:
                return OdysseyInventorySheet.inventoryFooterContent(this.sheet, this.flag, composeContext, composer, intValue);
        }
    }
}
