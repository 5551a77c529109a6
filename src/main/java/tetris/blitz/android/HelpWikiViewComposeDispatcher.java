/*
 * Picks one of two HelpWikiView compose methods, and which one depends on the parameter order of
 * the constructor that was used, not on a selector argument. Both branches pass the view, the
 * context, the captured boolean, the composer and the flags, in that order.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// Shared compose lambda class; the constructor used decides the selector.
public final class HelpWikiViewComposeDispatcher implements Function3 {
    public final int selector;
    public final boolean flag;
    public final HelpWikiView view;

    /**
     * View-then-flag order fixes selector 0, the category body.
     */
    public HelpWikiViewComposeDispatcher(HelpWikiView view, boolean flag) {
        selector = 0;
        this.view = view;
        this.flag = flag;
    }

    /**
     * Flag-then-view order fixes selector 1, the index section; both constructors store the same
     * two values.
     */
    public HelpWikiViewComposeDispatcher(boolean flag, HelpWikiView view) {
        selector = 1;
        this.flag = flag;
        this.view = view;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        Object result;
        HelpWikiView obj;
        ComposeContext composeContext;
        androidx.compose.runtime.Composer composer;
        int flags;
        obj = this.view;
        composeContext = (ComposeContext)p1;
        composer = (androidx.compose.runtime.Composer)p2;
        flags = ((Integer)p3).intValue();

        // Reads the field directly; since the field is only ever 0 or 1, the default branch
        // handles exactly selector 1.
        switch (selector) {
            case 0: {
                result = HelpWikiView.composeCategoryBody(obj, composeContext, flag, composer, flags);
                break;
            }
            default: {
                result = HelpWikiView.composeIndexSection(obj, composeContext, flag, composer, flags);
                break;
            }
        }
        return result;
    }
}
