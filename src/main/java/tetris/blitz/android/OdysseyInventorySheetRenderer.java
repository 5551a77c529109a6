/*
 * Binds an OdysseyPerkType and an OdysseyInventorySheet to an index and exposes them as a
 * three-argument Kotlin function. Invoke casts the Compose arguments and forwards them, after the
 * perk type and sheet, to either the perk-entry or the perk-row builder.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class OdysseyInventorySheetRenderer implements Function3 {
    // Index of the forwarded call in invoke().
    public final int caseIndex;
    public final OdysseyPerkType perkType;
    public final OdysseyInventorySheet sheet;

    public OdysseyInventorySheetRenderer(OdysseyPerkType perkType, OdysseyInventorySheet sheet, int caseIndex) {
        this.caseIndex = caseIndex;
        this.perkType = perkType;
        this.sheet = sheet;
    }

    @Override
    public final Object invoke(Object rawContext, Object rawComposer, Object rawChanged) {
        ComposeContext context = (ComposeContext) rawContext;
        Composer composer = (Composer) rawComposer;
        // This unboxing throws NullPointerException if the third argument is null.
        int changed = (Integer) rawChanged;
        Object result;
        switch (this.caseIndex) {
            case 0:
                result = OdysseyInventorySheet.composePerkEntry(this.perkType, this.sheet, context, composer, changed);
                break;
            // Every index except 0 builds the perk row.
            default:
                result = OdysseyInventorySheet.composePerkRow(this.perkType, this.sheet, context, composer, changed);
                break;
        }
        return result;
    }
}
