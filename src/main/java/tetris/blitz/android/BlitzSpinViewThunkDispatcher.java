/*
 * Wraps a spin view and a boolean as a no-argument function that builds one of two footers. Each
 * call passes the stored view and flag to the footer method chosen by kind.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BlitzSpinViewThunkDispatcher implements Function0 {
    public final int kind;
    public final BlitzSpinView view;
    public final boolean flag;

    public BlitzSpinViewThunkDispatcher(BlitzSpinView view, boolean flag, int kind) {
        this.kind = kind;
        this.view = view;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        int k = this.kind;
        boolean f = this.flag;
        BlitzSpinView v = this.view;
        // Kind 0 gives footerPanelView; every other kind gives footerBuilder.
        switch (k) {
            case 0: return BlitzSpinView.footerPanelView(v, f);
        }
        return BlitzSpinView.footerBuilder(v, f);
    }
}
