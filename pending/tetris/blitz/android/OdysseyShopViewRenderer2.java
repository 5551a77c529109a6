/*
 * Adapts twenty-one static content methods of OdysseyShopView to the Kotlin three-argument
 * function interface, so a caller that expects a Function3 can render a chosen piece of shop
 * content. The constructor fixes the view and an integer selector. Each invoke call casts its
 * arguments to a ComposeContext, a Composer and an int, and passes them with the stored view to
 * the method the selector picks. Both fields are final, so one instance keeps routing to the same
 * method for its whole life.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class OdysseyShopViewRenderer2 implements Function3 {
    /**
     * The view is passed as the first argument to every content method; it is stored as given and
     * is not checked for null here.
     */
    public final OdysseyShopView view;

    // Chooses which content method invoke() forwards to
    public final int selector;

    /**
     * There is no range check on selector; any value outside 0 to 19 is accepted and later falls
     * through to composeShopContent20.
     */
    public OdysseyShopViewRenderer2(OdysseyShopView view, int selector) {
        this.selector = selector;
        this.view = view;
    }

    /**
     * The cast of p3 to int unboxes an Integer, so a null third argument throws
     * NullPointerException and a boxed value of another type throws ClassCastException. Wrong
     * types for p1 or p2 likewise fail with ClassCastException, because the arguments are cast
     * before the content method is called.
     */
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {

        // Each numbered case maps selector n to composeShopContentn, so selector 7 calls
        // composeShopContent7; the method's result is returned unchanged as an Object.
        switch (selector) {
            case 0:
                return OdysseyShopView.composeShopContent0(this.view, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
            case 1:
                return OdysseyShopView.composeShopContent1(this.view, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
            case 2:
                return OdysseyShopView.composeShopContent2(this.view, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
            case 3:
                return OdysseyShopView.composeShopContent3(this.view, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
            case 4:
                return OdysseyShopView.composeShopContent4(this.view, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
            case 5:
                return OdysseyShopView.composeShopContent5(this.view, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
            case 6:
                return OdysseyShopView.composeShopContent6(this.view, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
            case 7:
                return OdysseyShopView.composeShopContent7(this.view, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
            case 8:
                return OdysseyShopView.composeShopContent8(this.view, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
            case 9:
                return OdysseyShopView.composeShopContent9(this.view, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
            case 10:
                return OdysseyShopView.composeShopContent10(this.view, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
            case 11:
                return OdysseyShopView.composeShopContent11(this.view, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
            case 12:
                return OdysseyShopView.composeShopContent12(this.view, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
            case 13:
                return OdysseyShopView.composeShopContent13(this.view, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
            case 14:
                return OdysseyShopView.composeShopContent14(this.view, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
            case 15:
                return OdysseyShopView.composeShopContent15(this.view, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
            case 16:
                return OdysseyShopView.composeShopContent16(this.view, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
            case 17:
                return OdysseyShopView.composeShopContent17(this.view, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
            case 18:
                return OdysseyShopView.composeShopContent18(this.view, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
            case 19:
                return OdysseyShopView.composeShopContent19(this.view, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
            // This catches 20 and every value outside 0 to 19, so selector 20, 25 or -1 all render
            // composeShopContent20.
            default:
                return OdysseyShopView.composeShopContent20(this.view, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
        }
    }
}
