/*
 * Adapts two DailyChallengesView compose-content methods to Function3, carrying a size proxy and
 * the view into each call and unboxing the Integer argument before passing it on.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class DailyChallengesContent implements Function3 {
    /** Selects which of the merged lambda bodies {@link #invoke} runs. */
    public final int variant;
    public final BlitzSizeProxy sizeProxy;
    public final DailyChallengesView view;

    /**
     * Argument order decides the variant: size proxy first builds variant 0, while view first, in
     * the constructor below, builds variant 1.
     */
    public DailyChallengesContent(BlitzSizeProxy blitzSizeProxy, DailyChallengesView dailyChallengesView) {
        this.variant = 0;
        this.sizeProxy = blitzSizeProxy;
        this.view = dailyChallengesView;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                // intValue throws NullPointerException if the third argument is null, before
                // either content method runs.
                return DailyChallengesView.composeFirstContent(this.sizeProxy, this.view, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return DailyChallengesView.composeSecondContent(this.sizeProxy, this.view, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }

    public DailyChallengesContent(DailyChallengesView dailyChallengesView, BlitzSizeProxy blitzSizeProxy) {
        this.variant = 1;
        this.view = dailyChallengesView;
        this.sizeProxy = blitzSizeProxy;
    }
}
