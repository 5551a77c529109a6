/*
 * Turns a SpinnerTargetSearch into a one-argument function over a skip.lib Array. The selector
 * picks one of ten processArray methods, each of which receives the search and the array.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Array;

public final class SpinnerTargetSearchDispatcher implements Function1 {
    public final SpinnerTargetSearch search;

    // Chooses which search method invoke() forwards to
    public final int selector;

    /**
     * The search is stored without checks, and selector values outside 0 to 9 are accepted here.
     */
    public SpinnerTargetSearchDispatcher(SpinnerTargetSearch search, int selector) {
        this.selector = selector;
        this.search = search;
    }

    @Override
    public final Object invoke(Object p1) {

        // For 0 to 8, selector n calls processArrayn, so 5 calls processArray5. A non-Array
        // argument throws ClassCastException before the call; null passes the cast.
        switch (selector) {
            case 0:
                return SpinnerTargetSearch.processArray0(this.search, (Array) p1);
            case 1:
                return SpinnerTargetSearch.processArray1(this.search, (Array) p1);
            case 2:
                return SpinnerTargetSearch.processArray2(this.search, (Array) p1);
            case 3:
                return SpinnerTargetSearch.processArray3(this.search, (Array) p1);
            case 4:
                return SpinnerTargetSearch.processArray4(this.search, (Array) p1);
            case 5:
                return SpinnerTargetSearch.processArray5(this.search, (Array) p1);
            case 6:
                return SpinnerTargetSearch.processArray6(this.search, (Array) p1);
            case 7:
                return SpinnerTargetSearch.processArray7(this.search, (Array) p1);
            case 8:
                return SpinnerTargetSearch.processArray8(this.search, (Array) p1);

            // This covers 9 and every out-of-range selector, for example 12 or -1.
            default:
                return SpinnerTargetSearch.processArray9(this.search, (Array) p1);
        }
    }

}
