/*
 * Defers one of two calls on an OriginalBlitzUINavigationExtendedTitleChrome. Branch 0 calls
 * leadingAction and any other value calls trailingAction, each with the stored chrome as its only
 * argument, and invoke returns that call's result.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class OriginalBlitzNavigationChromeThunk implements Function0 {
    public final OriginalBlitzUINavigationExtendedTitleChrome chrome;
    public final int branch;

    public OriginalBlitzNavigationChromeThunk(OriginalBlitzUINavigationExtendedTitleChrome originalBlitzUINavigationExtendedTitleChrome, int i) {
        this.branch = i;
        this.chrome = originalBlitzUINavigationExtendedTitleChrome;
    }

    public final Object invoke() {
        switch (branch) {
            case 0 -> {
                return OriginalBlitzUINavigationExtendedTitleChrome.leadingAction(chrome);
            }
            default -> {
                return OriginalBlitzUINavigationExtendedTitleChrome.trailingAction(chrome);
            }
        }
    }
}
