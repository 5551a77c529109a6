/*
 * Exposes two members of an OriginalBlitzUINavigationCustomTitleChrome as a no-argument function.
 * caseIndex 0 gives titleContent and any other value gives backButtonAction, each called with the
 * stored chrome.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class DeferredTitleChromeCall implements Function0 {
    public final OriginalBlitzUINavigationCustomTitleChrome chrome;
    public final int caseIndex;

    public DeferredTitleChromeCall(OriginalBlitzUINavigationCustomTitleChrome chrome, int caseIndex) {
        this.caseIndex = caseIndex;
        this.chrome = chrome;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return OriginalBlitzUINavigationCustomTitleChrome.titleContent(this.chrome);
            default:
                // Out-of-range indices also end up here.
                return OriginalBlitzUINavigationCustomTitleChrome.backButtonAction(this.chrome);
        }
    }
}
