/*
 * Gathers seven composable bodies of OdysseyInventorySheet behind one Kotlin Function3 type. The
 * sheet is captured at construction. Each invoke passes it, with the caller's ComposeContext,
 * Composer and int, to the body the selector names and returns that body's result unchanged.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Composable content lambdas of {@link OdysseyInventorySheet}; {@code selector} picks which one runs. */
public final class OdysseyInventorySheetContent implements Function3 {
    public final OdysseyInventorySheet this$0;
    public final int selector;

    /**
     * The selector is not range-checked. Any value outside 0 to 5 is accepted and later reaches
     * the default branch.
     */
    public OdysseyInventorySheetContent(OdysseyInventorySheet odysseyInventorySheet, int i) {
        this.selector = i;
        this.this$0 = odysseyInventorySheet;
    }

    @Override // kotlin.jvm.functions.Function3
    public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2, java.lang.Object obj3) {
        // Mapping: 0 is Z4, 1 is R4, 2 is X4, 3 is K4, 4 is e5, 5 is G4, and 6 or any other value
        // is j5.
        switch (this.selector) {
            case 0:
                return OdysseyInventorySheet.Z4(this.this$0, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                return OdysseyInventorySheet.R4(this.this$0, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 2:
                return OdysseyInventorySheet.X4(this.this$0, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 3:
                return OdysseyInventorySheet.K4(this.this$0, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 4:
                return OdysseyInventorySheet.e5(this.this$0, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 5:
                return OdysseyInventorySheet.G4(this.this$0, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return OdysseyInventorySheet.j5(this.this$0, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
