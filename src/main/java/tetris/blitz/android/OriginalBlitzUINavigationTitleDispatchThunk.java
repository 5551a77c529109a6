/*
 * Binds an OriginalBlitzUINavigationTitleChrome to a selector as a Kotlin Function0. Invoke
 * returns evaluateCurrentState of the chrome for selector 0 and evaluateCachedState for anything
 * else.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class OriginalBlitzUINavigationTitleDispatchThunk implements Function0 {
    public final int selector;
    public final OriginalBlitzUINavigationTitleChrome chrome;

    /**
     * No check is made on the selector, so any int is accepted; only 0 behaves differently from
     * the rest.
     */
    public OriginalBlitzUINavigationTitleDispatchThunk(OriginalBlitzUINavigationTitleChrome chrome, int selector) {
        this.selector = selector;
        this.chrome = chrome;
    }

    @Override
    public final Object invoke() {
        int selector = this.selector;
        OriginalBlitzUINavigationTitleChrome chrome = this.chrome;
        switch (selector) {
            case 0:
                return OriginalBlitzUINavigationTitleChrome.evaluateCurrentState(chrome);
            default:
                return OriginalBlitzUINavigationTitleChrome.evaluateCachedState(chrome);
        }
    }
}
