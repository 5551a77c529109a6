/*
 * Exposes a BlitzSpinPack as a Compose Function3 content lambda for BlitzSpinView. invoke casts
 * the context, composer and changed flags first, then picks the body. Kind 0 composes the offer
 * slot through the fall-through after the switch, and any other kind composes the offer pack
 * button.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/**
 * Composable content lambda for a {@link BlitzSpinPack}; {@code kind} selects the body.
 */
public final class BlitzSpinViewLambda
implements Function3 {
    public final int kind;
    public final BlitzSpinPack pack;

    public BlitzSpinViewLambda(BlitzSpinPack blitzSpinPack, int kind) {
        this.kind = kind;
        this.pack = blitzSpinPack;
    }

    @Override
    public final Object invoke(Object contextArg, Object composerArg, Object changedArg) {
        int kind = this.kind;
        ComposeContext composeContext = (ComposeContext)contextArg;
        Composer composer = (Composer)composerArg;
        int changed = (Integer)changedArg;
        BlitzSpinPack blitzSpinPack = this.pack;
        // changedArg is unboxed into an int before this switch, so a null changed argument throws
        // NullPointerException for every kind.
        switch (kind) {
            default: {
                return BlitzSpinView.composeOfferPackButton(blitzSpinPack, composeContext, composer, changed);
            }
            case 0: 
        }
        return BlitzSpinView.composeOfferSlot(blitzSpinPack, composeContext, composer, changed);
    }
}
