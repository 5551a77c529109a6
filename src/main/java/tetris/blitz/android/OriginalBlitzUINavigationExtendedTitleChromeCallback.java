/*
 * Wraps three composable bodies of OriginalBlitzUINavigationExtendedTitleChrome as Kotlin's
 * three-argument function type. Compose passes a context, the composer and changed flags; invoke
 * casts and unboxes them, then forwards them with the stored chrome to the body the index selects.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Composable content of OriginalBlitzUINavigationExtendedTitleChrome, chosen by index. */
public final class OriginalBlitzUINavigationExtendedTitleChromeCallback implements Function3 {

    public final int index;

    public OriginalBlitzUINavigationExtendedTitleChromeCallback(OriginalBlitzUINavigationExtendedTitleChrome Companion, int index) {
        this.index = index;
        this.Companion = Companion;
    }

    public final OriginalBlitzUINavigationExtendedTitleChrome Companion;

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        ComposeContext context = (ComposeContext) p1;
        Composer composer = (Composer) p2;
        // A null changed-flags argument throws NullPointerException on unboxing, before any
        // branch.
        int changed = (Integer) p3;
        // Index 0 runs carnage, 1 runs flight; 2 and every other value run disintegrate.
        switch (index) {
            case 0:
                return OriginalBlitzUINavigationExtendedTitleChrome.carnage(Companion, context, composer, changed);
            case 1:
                return OriginalBlitzUINavigationExtendedTitleChrome.flight(Companion, context, composer, changed);
            default:
                return OriginalBlitzUINavigationExtendedTitleChrome.disintegrate(Companion, context, composer, changed);
        }
    }
}
