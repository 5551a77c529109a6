/*
 * Wraps two composable bodies of AndroidOriginalBlitzUINavigationHeaderBackground as Kotlin's
 * three-argument function type. Compose calls invoke with a context, the composer and a
 * changed-flags integer. invoke casts and unboxes these, then forwards them with the stored view
 * to the body picked by index.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Composable content of AndroidOriginalBlitzUINavigationHeaderBackground, chosen by index. */
public final class AndroidOriginalBlitzUINavigationHeaderBackgroundCallback implements Function3 {

    public final int index;

    public AndroidOriginalBlitzUINavigationHeaderBackgroundCallback(AndroidOriginalBlitzUINavigationHeaderBackground Companion, int index) {
        this.index = index;
        this.Companion = Companion;
    }

    public final AndroidOriginalBlitzUINavigationHeaderBackground Companion;

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        ComposeContext context = (ComposeContext) p1;
        Composer composer = (Composer) p2;
        // Unboxing the Integer means a null third argument throws NullPointerException before any
        // body runs.
        int changed = (Integer) p3;
        // Index 0 draws DrawPhase; every other value, not only 1, draws GroundedAuraBackdrop.
        switch (index) {
            case 0:
                return AndroidOriginalBlitzUINavigationHeaderBackground.DrawPhase(Companion, context, composer, changed);
            default:
                return AndroidOriginalBlitzUINavigationHeaderBackground.GroundedAuraBackdrop(Companion, context, composer, changed);
        }
    }
}
