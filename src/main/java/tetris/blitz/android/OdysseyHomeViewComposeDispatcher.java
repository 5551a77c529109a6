/*
 * Chooses among four OdysseyHomeView header compose functions, each given the bound view and a
 * captured boolean, followed by the compose arguments. The selector can be given explicitly, or
 * fixed to 2 by using the two-argument constructor. Apart from the method called, every branch
 * passes the same arguments in the same order.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// Shared compose lambda class; selector picks which OdysseyHomeView content runs.
public final class OdysseyHomeViewComposeDispatcher implements Function3 {
    public final int selector;
    public final boolean flag;
    public final OdysseyHomeView view;

    /**
     * Accepts any selector; values other than 0, 1 and 2 reach the default branch.
     */
    public OdysseyHomeViewComposeDispatcher(OdysseyHomeView view, boolean flag, int selector) {
        this.selector = selector;
        this.view = view;
        this.flag = flag;
    }

    /**
     * Equivalent to calling the three-argument constructor with selector 2, which composes the
     * header bar.
     */
    public OdysseyHomeViewComposeDispatcher(OdysseyHomeView view, boolean flag) {
        selector = 2;
        this.flag = flag;
        this.view = view;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int selector = this.selector;
        // Passed second to every branch, between the view and the context.
        boolean flag = this.flag;
        OdysseyHomeView view = this.view;
        ComposeContext composeContext = (ComposeContext) p1;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p2;
        int flags = ((Integer) p3).intValue();
        Object result;
        switch (selector) {
            case 0: {
                result = OdysseyHomeView.composeHeaderContent2(view, flag, composeContext, composer, flags);
                break;
            }
            case 1: {
                result = OdysseyHomeView.composeHeaderContentRow(view, flag, composeContext, composer, flags);
                break;
            }
            case 2: {
                result = OdysseyHomeView.composeHeaderBar(view, flag, composeContext, composer, flags);
                break;
            }
            // Selector 3 and any other unlisted value compose this header content.
            default: {
                result = OdysseyHomeView.composeHeaderContent(view, flag, composeContext, composer, flags);
            }
        }
        return result;
    }
}
