/*
 * Captures a FinisherType and an OdysseyInventorySheet, so one finisher can be shown as either an
 * entry or a row through a Function3 composable. invoke passes both captures, type first, ahead of
 * the runtime's ComposeContext, Composer and Integer. classId 0 selects the entry and any other
 * value the row.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class OdysseyInventorySheetLambda implements Function3 {
    // Selects which composable body invoke dispatches to.
    public final int classId;
    public final FinisherType finisherType;
    public final OdysseyInventorySheet sheet;

    public OdysseyInventorySheetLambda(FinisherType finisherType, OdysseyInventorySheet odysseyInventorySheet, int i) {
        this.classId = i;
        this.finisherType = finisherType;
        this.sheet = odysseyInventorySheet;
    }

    @Override
    public final Object invoke(Object composeCtx, Object contentComposer, Object idx) {
        switch (this.classId) {
            case 0:
                return OdysseyInventorySheet.composeFinisherEntry(this.finisherType, this.sheet, (ComposeContext) composeCtx, (Composer) contentComposer, (Integer) idx);
            default:
                return OdysseyInventorySheet.composeFinisherRow(this.finisherType, this.sheet, (ComposeContext) composeCtx, (Composer) contentComposer, (Integer) idx);
        }
    }
}
