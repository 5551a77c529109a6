/*
 * Exposes the title and toolbar composition methods of
 * OriginalBlitzUINavigationCompactLandscapeCustomTitleChrome as a Kotlin three-argument function
 * bound to one chrome instance; invoke casts the context and composer, unboxes the integer, and
 * forwards all three with the stored chrome to the method the selector picks.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class NavigationChromeInvoker implements Function3 {
    public final OriginalBlitzUINavigationCompactLandscapeCustomTitleChrome chrome;
    public final int $selector;

    public NavigationChromeInvoker(OriginalBlitzUINavigationCompactLandscapeCustomTitleChrome originalBlitzUINavigationCompactLandscapeCustomTitleChrome, int selector) {
        this.$selector = selector;
        this.chrome = originalBlitzUINavigationCompactLandscapeCustomTitleChrome;
    }

    @Override
    public final Object invoke(Object contextArg, Object composerArg, Object changedArg) {
        int selector = this.$selector;
        OriginalBlitzUINavigationCompactLandscapeCustomTitleChrome originalBlitzUINavigationCompactLandscapeCustomTitleChrome = this.chrome;
        ComposeContext composeContext = (ComposeContext) contextArg;
        Composer composer = (Composer) composerArg;
        // Unboxing throws NullPointerException if the third argument is null, before either
        // compose method is reached.
        int intValue = ((Integer) changedArg).intValue();
        // Only selector 0 composes the title content; every other value composes the toolbar
        // content.
        switch (selector) {
            case 0:
                return OriginalBlitzUINavigationCompactLandscapeCustomTitleChrome.composeTitleContent(originalBlitzUINavigationCompactLandscapeCustomTitleChrome, composeContext, composer, intValue);
        }
        return OriginalBlitzUINavigationCompactLandscapeCustomTitleChrome.composeToolbarContent(originalBlitzUINavigationCompactLandscapeCustomTitleChrome, composeContext, composer, intValue);
    }
}
