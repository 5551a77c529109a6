/*
 * Captures an OdysseySummaryView, a flag and a size proxy as a Function0 that later calls
 * responsiveStackBuilder or landscapeSplitBuilder with them.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class SummaryViewAction implements Function0 {
    public final int id;
    public final OdysseySummaryView view;
    public final boolean flag;
    public final BlitzSizeProxy sizeProxy;

    /**
     * Putting the view first sets id to 1, which selects landscapeSplitBuilder.
     */
    public SummaryViewAction(OdysseySummaryView odysseySummaryView, boolean flag, BlitzSizeProxy blitzSizeProxy) {
        this.id = 1;
        this.view = odysseySummaryView;
        this.flag = flag;
        this.sizeProxy = blitzSizeProxy;
    }

    /**
     * Putting the flag first sets id to 0, which selects responsiveStackBuilder; both constructors
     * store the same fields, so the overload alone decides the target.
     */
    public SummaryViewAction(boolean flag, OdysseySummaryView odysseySummaryView, BlitzSizeProxy blitzSizeProxy) {
        this.id = 0;
        this.flag = flag;
        this.view = odysseySummaryView;
        this.sizeProxy = blitzSizeProxy;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return OdysseySummaryView.responsiveStackBuilder(this.view, this.flag, this.sizeProxy);
            default:
                return OdysseySummaryView.landscapeSplitBuilder(this.view, this.flag, this.sizeProxy);
        }
    }
}
