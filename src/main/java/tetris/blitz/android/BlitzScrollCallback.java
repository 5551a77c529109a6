/*
 * Wraps one BlitzLazyMenuScrollView as a one-argument function that either scrolls to an index or
 * builds the scroll body from a size proxy, depending on the stored case number.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

// Lambda class shared by several callbacks; caseIndex selects which one runs.
public final class BlitzScrollCallback implements Function1 {

    public BlitzScrollCallback(BlitzLazyMenuScrollView view, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.caseIndex) {
            case 0:
                return BlitzLazyMenuScrollView.scrollToIndex(this.view, (Integer) object);
            default:
                // Every caseIndex other than 0, such as 1 or -1, lands here, and the argument must
                // then be a BlitzSizeProxy.
                return BlitzLazyMenuScrollView.scrollBuilder(this.view, (BlitzSizeProxy) object);
        }
    }

    public final int caseIndex;
    public final BlitzLazyMenuScrollView view;
}
