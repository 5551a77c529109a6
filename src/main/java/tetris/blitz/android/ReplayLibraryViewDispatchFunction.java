/*
 * Adapts ReplayLibraryView's four compose methods to a Kotlin Function3 for composable content.
 * Invoke casts its three arguments to a ComposeContext, a Composer and an int of flags, then
 * passes them with the stored view to the method the selector names.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class ReplayLibraryViewDispatchFunction implements Function3 {
    public final int selector;
    public final ReplayLibraryView view;

    public ReplayLibraryViewDispatchFunction(ReplayLibraryView view, int selector) {
        this.selector = selector;
        this.view = view;
    }

    @Override
    public final Object invoke(Object obj0, Object obj1, Object obj2) {
        int selector = this.selector;
        ReplayLibraryView view = this.view;
        ComposeContext context = (ComposeContext) obj0;
        Composer composer = (Composer) obj1;
        // All three conversions happen before branching, so a wrong argument type fails the same
        // way for every selector.
        int flags = ((Integer) obj2).intValue();
        switch (selector) {
            case 0:
                return ReplayLibraryView.composeLibraryContent(view, context, composer, flags);
            case 1:
                return ReplayLibraryView.composeBody(view, context, composer, flags);
            case 2:
                return ReplayLibraryView.composeBodyRows(view, context, composer, flags);
            // Selector 3 and any other unmatched value call composeBodyContent.
            default:
                return ReplayLibraryView.composeBodyContent(view, context, composer, flags);
        }
    }
}
