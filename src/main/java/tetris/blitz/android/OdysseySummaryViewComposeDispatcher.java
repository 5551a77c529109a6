/*
 * Binds an OdysseySummaryView and a captured boolean to one of three action-area compose
 * functions. Every branch passes view, flag, context, composer and flags in that order. The
 * selector chooses which function receives them.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// Shared compose lambda class; selector picks which OdysseySummaryView content runs.
public final class OdysseySummaryViewComposeDispatcher implements Function3 {
    /**
     * Read from the field inside each branch rather than copied to a local first, but it cannot
     * change because it is final.
     */
    public final boolean flag;
    public final int selector;
    public final OdysseySummaryView view;

    public OdysseySummaryViewComposeDispatcher(OdysseySummaryView view, boolean flag, int selector) {
        this.selector = selector;
        this.view = view;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int selector = this.selector;
        OdysseySummaryView view = this.view;
        ComposeContext composeContext = (ComposeContext) p1;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p2;
        // Unboxed before the switch, so a null flags argument fails even before a branch is
        // chosen.
        int flags = ((Integer) p3).intValue();
        Object result;
        switch (selector) {
            case 0: {
                result = OdysseySummaryView.actionsSectionCompose(view, flag, composeContext, composer, flags);
                break;
            }
            case 1: {
                result = OdysseySummaryView.actionsRowCompose(view, flag, composeContext, composer, flags);
                break;
            }
            // Selector 2 and any other value outside 0 and 1 reach this branch.
            default: {
                result = OdysseySummaryView.summaryActionsCompose(view, flag, composeContext, composer, flags);
            }
        }
        return result;
    }
}
