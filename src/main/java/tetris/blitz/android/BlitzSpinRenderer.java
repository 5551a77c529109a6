/*
 * Captures an enabled flag and a BlitzSpinPack as composable content for BlitzSpinView; invoke
 * casts the context and composer, unboxes the changed value and calls either the offer button body
 * or the offer pack body with the flag and pack.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Composable content lambda of {@link BlitzSpinView} for a spin pack; {@code kind} selects which body runs. */
public final class BlitzSpinRenderer implements Function3 {
    public final boolean enabled;
    public final int kind;
    public final BlitzSpinPack pack;

    public BlitzSpinRenderer(boolean z, BlitzSpinPack blitzSpinPack, int kind) {
        this.kind = kind;
        this.enabled = z;
        this.pack = blitzSpinPack;
    }

    @Override
    public Object invoke(Object composeContext, Object composer, Object changed) {
        int i = this.kind;
        ComposeContext composeContext2 = (ComposeContext) composeContext;
        Composer mVar = (Composer) composer;
        int intValue = (Integer) changed;
        // Zero picks composeOfferButton; any nonzero kind, negatives too, picks composeOfferPack.
        if (i != 0) {
            return BlitzSpinView.composeOfferPack(this.enabled, this.pack, composeContext2, mVar, intValue);
        }
        return BlitzSpinView.composeOfferButton(this.enabled, this.pack, composeContext2, mVar, intValue);
    }
}
