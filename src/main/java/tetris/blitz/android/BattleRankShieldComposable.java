/*
 * Turns a captured shield view and size proxy into a three-argument Compose body. The caller
 * passes a ComposeContext, a Composer and a changed-flags integer, and invoke forwards all five
 * values to one of four static content builders on BattleRankShieldView, picked by the selector
 * fixed at construction.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Android adapter for selecting between battle rank-shield body closures. */
public final class BattleRankShieldComposable implements Function3 {
    private final BattleRankShieldView view;
    private final BlitzSizeProxy proxy;
    /**
     * Fixed at construction: 0, 1 and 2 select the base, emblem and frame builders, and any other
     * value, including negatives, selects the label builder.
     */
    private final int selector;

    public BattleRankShieldComposable(BattleRankShieldView view, BlitzSizeProxy proxy, int selector) {
        this.view = view;
        this.proxy = proxy;
        this.selector = selector;
    }

    @Override
    public Object invoke(Object first, Object second, Object third) {
        ComposeContext contextParam = (ComposeContext) first;
        Composer composerParam = (Composer) second;
        // The third argument must be a boxed Integer; a null there throws NullPointerException
        // during unboxing, before any builder runs.
        int changedParam = ((Integer) third).intValue();
        switch (selector) {
            case 0:
                return BattleRankShieldView.shieldBaseContent(view, proxy, contextParam, composerParam, changedParam);
            case 1:
                return BattleRankShieldView.shieldEmblemContent(view, proxy, contextParam, composerParam, changedParam);
            case 2:
                return BattleRankShieldView.shieldFrameContent(view, proxy, contextParam, composerParam, changedParam);
            default:
                return BattleRankShieldView.shieldLabelContent(view, proxy, contextParam, composerParam, changedParam);
        }
    }
}
