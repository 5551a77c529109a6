/*
 * Exposes an OdysseyRoundHUD as a Function3 content block that, per a fixed selector, forwards the
 * compose arguments to composeLeadingSection or composeTrailingSection.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class RoundHudContentBuilder implements Function3 {
    /**
     * Only 0 reaches composeLeadingSection; any other value, including 1 and negatives, reaches
     * composeTrailingSection.
     */
    public final int id;
    public final OdysseyRoundHUD hud;

    public RoundHudContentBuilder(OdysseyRoundHUD odysseyRoundHUD, int id) {
        this.id = id;
        this.hud = odysseyRoundHUD;
    }

    @Override
    public final Object invoke(Object context, Object composer, Object changed) {
        switch (this.id) {
            case 0:
                return OdysseyRoundHUD.composeLeadingSection(this.hud, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
            default:
                return OdysseyRoundHUD.composeTrailingSection(this.hud, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
        }
    }
}
