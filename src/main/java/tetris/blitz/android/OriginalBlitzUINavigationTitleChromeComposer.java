/*
 * Wraps an OriginalBlitzUINavigationTitleChrome with an int code and renders one of its three
 * regions when Compose invokes it: code 0 the title, code 1 the leading item, and any other code
 * the trailing item. The context, composer and change mask are cast and forwarded unchanged, and
 * the callee's result is returned.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Composable callback that forwards to the title chrome content picked by {@code variant}. */
public final class OriginalBlitzUINavigationTitleChromeComposer implements Function3 {
    public final int variant;
    public final OriginalBlitzUINavigationTitleChrome chrome;

    public OriginalBlitzUINavigationTitleChromeComposer(OriginalBlitzUINavigationTitleChrome chrome, int variant) {
        this.variant = variant;
        this.chrome = chrome;
    }

    @Override
    public final Object invoke(Object contextArg, Object composerArg, Object changedArg) {
        int variant = this.variant;
        OriginalBlitzUINavigationTitleChrome chrome = this.chrome;
        // Casting happens before the switch, so a wrong argument type throws before any region is
        // composed.
        ComposeContext context = (ComposeContext) contextArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        switch (variant) {
            case 0:
                return OriginalBlitzUINavigationTitleChrome.composeTitle(chrome, context, composer, changed);
            case 1:
                return OriginalBlitzUINavigationTitleChrome.composeLeadingItem(chrome, context, composer, changed);
            default:
                return OriginalBlitzUINavigationTitleChrome.composeTrailingItem(chrome, context, composer, changed);
        }
    }
}
