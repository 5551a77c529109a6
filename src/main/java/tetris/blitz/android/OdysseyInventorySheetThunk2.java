/*
 * Defers one of two OdysseyInventorySheet calls for a FinisherType. Branch 0 calls finisherRow and
 * any other branch calls finisherView, both with the type first and the sheet second.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class OdysseyInventorySheetThunk2 implements Function0 {
    public final FinisherType type;
    public final OdysseyInventorySheet sheet;
    public final int branch;

    public OdysseyInventorySheetThunk2(FinisherType finisherType, OdysseyInventorySheet odysseyInventorySheet, int i) {
        branch = i;
        type = finisherType;
        sheet = odysseyInventorySheet;
    }

    @Override
    public final Object invoke() {
        switch (branch) {
            case 0 -> {
                return OdysseyInventorySheet.finisherRow(type, sheet);
            }
            default -> {
                return OdysseyInventorySheet.finisherView(type, sheet);
            }
        }
    }
}
