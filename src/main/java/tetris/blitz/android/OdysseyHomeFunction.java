/*
 * Holds an OdysseyHomeView and a BlitzSizeProxy and composes one of two home bodies when Compose
 * calls it with a ComposeContext, Composer and Integer.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// The argument order of the constructor selects which home body is composed.
public final class OdysseyHomeFunction implements Function3 {

    public final int kind;
    public final OdysseyHomeView homeView;
    public final BlitzSizeProxy sizeProxy;

    /**
     * The order (view, proxy) sets kind 0, which composes the content body. Calling with (proxy,
     * view) picks the other constructor and composes the full home screen.
     */
    public OdysseyHomeFunction(OdysseyHomeView homeView, BlitzSizeProxy sizeProxy) {
        this.kind = 0;
        this.homeView = homeView;
        this.sizeProxy = sizeProxy;
    }

    public OdysseyHomeFunction(BlitzSizeProxy sizeProxy, OdysseyHomeView homeView) {
        this.kind = 1;
        this.homeView = homeView;
        this.sizeProxy = sizeProxy;
    }

    @Override
    public final Object invoke(Object a1, Object a2, Object a3) {
        switch (kind) {
            // Both targets take the proxy first and the view second, whichever order the
            // constructor used.
            default: return OdysseyHomeView.composeHomeScreen(sizeProxy, homeView, (ComposeContext)a1, (Composer)a2, (Integer)a3);
            case 0: return OdysseyHomeView.composeHomeContentBody(sizeProxy, homeView, (ComposeContext)a1, (Composer)a2, (Integer)a3);
        }
    }
}
