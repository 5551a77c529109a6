/*
 * Defers composing a navigation header. The stored header plus the Compose context, composer and
 * flags go to composeNavigationHeader when id is 0 and to composeNavigationHeaderAlt otherwise.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class OriginalBlitzNavigationHeaderComposeFunction implements Function3 {
    public final int id;
    public final OriginalBlitzUINavigationHeader header;

    public OriginalBlitzNavigationHeaderComposeFunction(OriginalBlitzUINavigationHeader header, int id) {
        this.id = id;
        this.header = header;
    }

    /**
     * Casts the three untyped Function3 arguments; passing anything but a ComposeContext, Composer
     * and Integer in that order throws ClassCastException.
     */
    @Override
    public final Object invoke(Object context, Object composer, Object flags) {
        switch (id) {
            case 0:
                return OriginalBlitzUINavigationHeader.composeNavigationHeader(this.header, (ComposeContext)context, (Composer)composer, (Integer)flags);
            default:
                return OriginalBlitzUINavigationHeader.composeNavigationHeaderAlt(this.header, (ComposeContext)context, (Composer)composer, (Integer)flags);
        }
    }
}
