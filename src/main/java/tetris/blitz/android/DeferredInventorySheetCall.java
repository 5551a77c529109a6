/*
 * Lets one OdysseyInventorySheet supply any of six section or body builders as a no-argument
 * function. Indices 0 to 4 each name one builder, and any other index returns bodyView.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class DeferredInventorySheetCall implements Function0 {
    public final OdysseyInventorySheet sheet;
    public final int caseIndex;

    public DeferredInventorySheetCall(OdysseyInventorySheet sheet, int caseIndex) {
        this.caseIndex = caseIndex;
        this.sheet = sheet;
    }

    @Override
    public final Object invoke() {
        // Each call passes the same sheet, so the result follows whatever the sheet holds at that
        // moment.
        switch (this.caseIndex) {
            case 0:
                return OdysseyInventorySheet.powerupsSectionBuilder(this.sheet);
            case 1:
                return OdysseyInventorySheet.perksSection(this.sheet);
            case 2:
                return OdysseyInventorySheet.bodyContent(this.sheet);
            case 3:
                return OdysseyInventorySheet.summarySectionBuilder(this.sheet);
            case 4:
                return OdysseyInventorySheet.finisherSectionBuilder(this.sheet);
            default:
                return OdysseyInventorySheet.bodyView(this.sheet);
        }
    }
}
