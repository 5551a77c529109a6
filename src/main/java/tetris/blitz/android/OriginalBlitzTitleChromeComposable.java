/*
 * Exposes the title, leading or trailing content of an OriginalBlitzUINavigationCustomTitleChrome
 * as a three-argument Kotlin function. Each slot of the navigation title can then be supplied as
 * its own lambda over one shared chrome instance. The compose arguments are cast and forwarded
 * after the chrome.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// caseIndex selects which composable body of the title chrome is run.
@SuppressWarnings("unchecked")
public final class OriginalBlitzTitleChromeComposable implements Function3 {
    public final int caseIndex;
    public final OriginalBlitzUINavigationCustomTitleChrome chrome;

    public OriginalBlitzTitleChromeComposable(OriginalBlitzUINavigationCustomTitleChrome chrome, int caseIndex) {
        this.caseIndex = caseIndex;
        this.chrome = chrome;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        // Index 0 is the title and 1 the leading slot; every other index, including 2 or -1, is
        // the trailing slot.
        switch (this.caseIndex) {
            case 0:
                return OriginalBlitzUINavigationCustomTitleChrome.titleContent(this.chrome, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            case 1:
                return OriginalBlitzUINavigationCustomTitleChrome.leadingContent(this.chrome, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            default:
                return OriginalBlitzUINavigationCustomTitleChrome.trailingContent(this.chrome, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
        }
    }
}
