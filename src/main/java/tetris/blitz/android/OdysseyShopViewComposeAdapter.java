/*
 * Captures an OdysseyShopView, a boolean and a BlitzSizeProxy as a Kotlin Function3 for composable
 * content. Each call forwards the three captured values, then the received ComposeContext,
 * Composer and Integer, to the shop header or shop grid content function.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/**
 * A Kotlin function wrapper that adapts a receiver member to a function type
 *
 */
public final class OdysseyShopViewComposeAdapter implements Function3 {
    public final int selector;
    public final OdysseyShopView view;
    public final boolean flag;
    /**
     * Passed third to both targets, after the view and the flag. It is fixed at construction.
     */
    public final BlitzSizeProxy proxy;

    public OdysseyShopViewComposeAdapter(OdysseyShopView odysseyShopView, boolean flag, BlitzSizeProxy blitzSizeProxy, int selector) {
        this.selector = selector;
        this.view = odysseyShopView;
        this.flag = flag;
        this.proxy = blitzSizeProxy;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (this.selector) {
            case 0: {
                OdysseyShopView odysseyShopView = this.view;
                boolean flag = this.flag;
                // p3 is cast to Integer and passed boxed, so this class does not unbox it. All
                // three casts happen inside the branch, after the selector is read.
                return OdysseyShopView.shopHeaderContent(odysseyShopView, flag, this.proxy, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            }
            // Every selector other than 0 builds the grid content.
            default: {
                OdysseyShopView odysseyShopView = this.view;
                boolean flag = this.flag;
                return OdysseyShopView.shopGridContent(odysseyShopView, flag, this.proxy, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            }
        }
    }
}
