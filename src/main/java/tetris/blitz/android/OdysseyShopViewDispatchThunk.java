/*
 * Captures an OdysseyShopView and one boolean as a Kotlin Function0 that calls one of four static
 * OdysseyShopView builders with both values, chosen by the selector passed in.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class OdysseyShopViewDispatchThunk implements Function0 {
    public final int selector;
    public final OdysseyShopView view;
    public final boolean flag;

    public OdysseyShopViewDispatchThunk(OdysseyShopView view, boolean flag, int selector) {
        this.selector = selector;
        this.view = view;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        int selector = this.selector;
        boolean flag = this.flag;
        OdysseyShopView view = this.view;
        switch (selector) {
            case 0:
                return OdysseyShopView.buildShopFooter(view, flag);
            case 1:
                return OdysseyShopView.bodyView(view, flag);
            case 2:
                return OdysseyShopView.bodyBuilder(view, flag);
            // Selector 3 and any value outside 0 to 2 call bodyContent.
            default:
                return OdysseyShopView.bodyContent(view, flag);
        }
    }

    /**
     * Swapping flag and view here does not change the target: both constructors take the selector
     * explicitly and store the same three fields.
     */
    public OdysseyShopViewDispatchThunk(boolean flag, OdysseyShopView view, int selector) {
        this.selector = selector;
        this.flag = flag;
        this.view = view;
    }
}
