/*
 * Captures three doubles, one items object and one View into a three-argument Compose content
 * lambda whose target is decided by which of three constructors built it. Mode 0 composes
 * SupernovaReelLayer reel content, mode 1 GameView's landscape equipped-powerups content, and mode
 * 2 an OriginalBlitzSlider track segment. The items and view fields are typed loosely because they
 * hold different concrete types per mode, and each branch casts them back before the call.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.lib.Array;
import skip.ui.ComposeContext;
import skip.ui.View;

public final class SupernovaReelContent implements Function3 {
    // Selects which call invoke forwards to.
    public final int mode;
    public final double primary;
    public final double secondary;
    public final Object items;
    public final double tertiary;
    public final View view;

    /**
     * Mode 0: items is an Array and view a SupernovaReelLayer; the values reach composeReelContent
     * as view, primary, secondary, items, tertiary.
     */
    public SupernovaReelContent(SupernovaReelLayer view, double primary, double secondary, Array items, double tertiary) {
        this.mode = 0;
        this.view = view;
        this.primary = primary;
        this.secondary = secondary;
        this.items = items;
        this.tertiary = tertiary;
    }

    /**
     * Mode 1: the parameter order differs, but the call receives primary, items, view, secondary,
     * tertiary in that order.
     */
    public SupernovaReelContent(double primary, Array items, GameView view, double secondary, double tertiary) {
        this.mode = 1;
        this.primary = primary;
        this.items = items;
        this.view = view;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Mode 2: items holds a BlitzSizeProxy, not an Array, and is passed after all three doubles.
     */
    public SupernovaReelContent(OriginalBlitzSlider view, double primary, double secondary, double tertiary, BlitzSizeProxy items) {
        this.mode = 2;
        this.view = view;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.items = items;
    }

    @Override
    public final Object invoke(Object contextArg, Object composerArg, Object changedArg) {
        switch (mode) {
            case 0: {
                SupernovaReelLayer view = (SupernovaReelLayer) this.view;
                Array items = (Array) this.items;
                ComposeContext context = (ComposeContext) contextArg;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                return SupernovaReelLayer.composeReelContent(view, primary, secondary, items, tertiary, context, composer, changed);
            }
            case 1: {
                Array items = (Array) this.items;
                GameView view = (GameView) this.view;
                ComposeContext context = (ComposeContext) contextArg;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                return GameView.landscapeEquippedPowerupsContent(primary, items, view, secondary, tertiary, context, composer, changed);
            }
            // Only mode 2 reaches here, since the constructors set no other value.
            default: {
                OriginalBlitzSlider view = (OriginalBlitzSlider) this.view;
                BlitzSizeProxy items = (BlitzSizeProxy) this.items;
                ComposeContext context = (ComposeContext) contextArg;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                return OriginalBlitzSlider.composeTrackSegment(view, primary, secondary, tertiary, items, context, composer, changed);
            }
        }
    }
}
