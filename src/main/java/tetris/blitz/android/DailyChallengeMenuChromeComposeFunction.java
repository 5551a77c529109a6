/*
 * Exposes four compose layers of DailyChallengeMenuChrome (background, header, footer and overlay)
 * as separate Function3 values built from one class. Each instance keeps its chrome and index for
 * its whole life. Invoking it casts the context and composer, unboxes the change flags, hands all
 * of these to the selected static method and returns whatever that method returns.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// Compose lambda holder; caseIndex selects which body runs.
public final class DailyChallengeMenuChromeComposeFunction implements Function3 {
    public final int caseIndex;
    public final DailyChallengeMenuChrome chrome;

    public DailyChallengeMenuChromeComposeFunction(DailyChallengeMenuChrome chrome, int caseIndex) {
        this.caseIndex = caseIndex;
        this.chrome = chrome;
    }

    @Override public Object invoke(Object p1, Object p2, Object p3) {
        int caseIndex = this.caseIndex;
        DailyChallengeMenuChrome chrome = this.chrome;
        // 0, 1 and 2 pick the background, header and footer; 3, and any value outside 0 to 2,
        // picks the overlay.
        switch (caseIndex) {
            case 0:
                ComposeContext composeContext = (ComposeContext) p1;
                Composer composer = (Composer) p2;
                // The same three casts repeat in each branch, so every layer expects a
                // ComposeContext, a Composer and a non-null Integer, in that order.
                int changed = ((Integer) p3).intValue();
                return DailyChallengeMenuChrome.composeChromeBackground(chrome, composeContext, composer, changed);
            case 1:
                ComposeContext composeContext2 = (ComposeContext) p1;
                Composer composer2 = (Composer) p2;
                int changed2 = ((Integer) p3).intValue();
                return DailyChallengeMenuChrome.composeChromeHeader(chrome, composeContext2, composer2, changed2);
            case 2:
                ComposeContext composeContext3 = (ComposeContext) p1;
                Composer composer3 = (Composer) p2;
                int changed3 = ((Integer) p3).intValue();
                return DailyChallengeMenuChrome.composeChromeFooter(chrome, composeContext3, composer3, changed3);
            default:
                ComposeContext composeContext4 = (ComposeContext) p1;
                Composer composer4 = (Composer) p2;
                int changed4 = ((Integer) p3).intValue();
                return DailyChallengeMenuChrome.composeChromeOverlay(chrome, composeContext4, composer4, changed4);
        }
    }
}
