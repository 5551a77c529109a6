/*
 * Captures one powerup inventory entry together with its OdysseyInventorySheet. When invoked with
 * a compose context, a Composer and a boxed int, it renders that entry through one of two
 * composable variants.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// Lambda class shared by several callbacks; caseIndex selects which one runs.
public final class OdysseyInventoryComposeDispatch implements Function3 {

    /**
     * The entry and the sheet are stored as separate fields, and nothing here checks that the
     * entry belongs to the sheet.
     */
    public OdysseyInventoryComposeDispatch(OdysseyInventorySheet.PowerupInventoryEntry entry, OdysseyInventorySheet sheet, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.entry = entry;
        this.sheet = sheet;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        switch (this.caseIndex) {
            case 0:
                // The entry comes before the sheet in both calls; case 0 picks
                // composePowerupEntry2 and any other value picks composePowerupEntry3.
                return OdysseyInventorySheet.composePowerupEntry2(this.entry, this.sheet, (ComposeContext) object, (Composer) object2, ((Integer) object3).intValue());
            default:
                return OdysseyInventorySheet.composePowerupEntry3(this.entry, this.sheet, (ComposeContext) object, (Composer) object2, ((Integer) object3).intValue());
        }
    }

    public final int caseIndex;
    public final OdysseyInventorySheet.PowerupInventoryEntry entry;
    public final OdysseyInventorySheet sheet;
}
