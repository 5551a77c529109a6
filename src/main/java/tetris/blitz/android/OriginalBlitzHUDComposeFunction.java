/*
 * Captures an int, a string, a holder, a size proxy and a scale so a HUD row can be composed
 * later. invoke adds the Compose context, composer and flags and calls composeHudRow for id 0 or
 * composeHudRowAlt for any other id.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class OriginalBlitzHUDComposeFunction implements Function3 {
    public final int id;
    public final int value;
    public final String text;
    public final OriginalBlitzHUDHolder holder;
    public final BlitzSizeProxy proxy;
    public final double scale;

    /**
     * Id is the last parameter but stored first; the remaining values are forwarded in the order
     * they are declared.
     */
    public OriginalBlitzHUDComposeFunction(int value, String text, OriginalBlitzHUDHolder holder, BlitzSizeProxy proxy, double scale, int id) {
        this.id = id;
        this.value = value;
        this.text = text;
        this.holder = holder;
        this.proxy = proxy;
        this.scale = scale;
    }

    @Override
    public final Object invoke(Object context, Object composer, Object flags) {
        switch (id) {
            case 0:
                return OriginalBlitzHUDHolder.composeHudRow(this.value, this.text, this.holder, this.proxy, this.scale, (ComposeContext)context, (Composer)composer, (Integer)flags);
            default:
                return OriginalBlitzHUDHolder.composeHudRowAlt(this.value, this.text, this.holder, this.proxy, this.scale, (ComposeContext)context, (Composer)composer, (Integer)flags);
        }
    }
}
