/*
 * Binds an OdysseyInventorySheet and a boolean into a no-argument callback; invoke hands both to
 * the method picked by index, so the flag is fixed when the callback is created.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/** Runs one of OdysseyInventorySheet's callback bodies with a stored flag, chosen by index. */
public final class OdysseyInventorySheetCallback implements Function0 {

    public final int index;

    /**
     * Fixes index at 1, so this form only builds updateSelection callbacks.
     */
    public OdysseyInventorySheetCallback(OdysseyInventorySheet Companion, boolean enabled) {
        index = 1;
        this.Companion = Companion;
        this.enabled = enabled;
    }

    public OdysseyInventorySheetCallback(boolean enabled, OdysseyInventorySheet Companion, int index) {
        this.index = index;
        this.enabled = enabled;
        this.Companion = Companion;
    }

    public final OdysseyInventorySheet Companion;

    public final boolean enabled;

    @Override
    public final Object invoke() {
                // Index 0 toggles expansion, 1 updates selection; 2 and any other value set the
                // equipped state.
                switch (index) {
            case 0:
                return OdysseyInventorySheet.toggleExpanded(Companion, enabled);
            case 1:
                return OdysseyInventorySheet.updateSelection(Companion, enabled);
            default:
                return OdysseyInventorySheet.setEquipped(Companion, enabled);
        }
    }
}
