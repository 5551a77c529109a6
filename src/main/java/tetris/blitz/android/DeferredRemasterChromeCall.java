/*
 * Hands out views of a BonusBlitzRemasterChrome as a no-argument function. caseIndex 0 returns
 * titleBarView, 1 returns backgroundView, and any other value returns overlayView, each built from
 * the stored chrome.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class DeferredRemasterChromeCall implements Function0 {
    public final BonusBlitzRemasterChrome chrome;
    public final int caseIndex;

    public DeferredRemasterChromeCall(BonusBlitzRemasterChrome chrome, int caseIndex) {
        this.caseIndex = caseIndex;
        this.chrome = chrome;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return BonusBlitzRemasterChrome.titleBarView(this.chrome);
            case 1:
                return BonusBlitzRemasterChrome.backgroundView(this.chrome);
            // Out-of-range indices also reach this branch.
            default:
                return BonusBlitzRemasterChrome.overlayView(this.chrome);
        }
    }
}
