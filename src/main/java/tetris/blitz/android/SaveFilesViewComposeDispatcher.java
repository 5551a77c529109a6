/*
 * Chooses one of two SaveFilesView compose functions, with the choice fixed by the constructor's
 * parameter order. Both branches pass the captured flag, proxy and view, then the three compose
 * arguments, in identical order. The casts run inside each branch, so argument errors surface only
 * once a branch is called.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// Shared compose lambda class; the constructor used decides the selector.
public final class SaveFilesViewComposeDispatcher implements Function3 {
    public final boolean flag;
    public final BlitzSizeProxy proxy;
    public final int selector;
    public final SaveFilesView view;

    /**
     * Flag, proxy, view order fixes selector 0, the general body.
     */
    public SaveFilesViewComposeDispatcher(boolean flag, BlitzSizeProxy proxy, SaveFilesView view) {
        selector = 0;
        this.flag = flag;
        this.proxy = proxy;
        this.view = view;
    }

    /**
     * Flag, view, proxy order fixes selector 1, the save-slots body; the stored values are the
     * same either way.
     */
    public SaveFilesViewComposeDispatcher(boolean flag, SaveFilesView view, BlitzSizeProxy proxy) {
        selector = 1;
        this.flag = flag;
        this.view = view;
        this.proxy = proxy;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        Object result;
        // The field can only be 0 or 1, so the default branch handles exactly selector 1.
        switch (selector) {
            case 0: {
                result = SaveFilesView.composeBody(
                    flag,
                    proxy,
                    view,
                    (ComposeContext) p1,
                    (androidx.compose.runtime.Composer) p2,
                    ((Integer) p3).intValue()
                );
                break;
            }
            default: {
                result = SaveFilesView.composeSaveSlotsBody(
                    flag,
                    proxy,
                    view,
                    (ComposeContext) p1,
                    (androidx.compose.runtime.Composer) p2,
                    ((Integer) p3).intValue()
                );
            }
        }
        return result;
    }
}
