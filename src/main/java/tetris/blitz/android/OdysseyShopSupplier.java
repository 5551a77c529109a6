/*
 * Defers one of two OdysseyShopView operations until invoked. Tag 0 calls purchaseSelectedItem and
 * any other tag calls refreshShopStock, both with the view, the boolean and the BlitzSizeProxy
 * fixed at construction.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class OdysseyShopSupplier implements Function0 {
    public final int tag;
    public final OdysseyShopView view;
    public final boolean flag;
    public final BlitzSizeProxy sizeAware;

    public OdysseyShopSupplier(OdysseyShopView odysseyShopView, boolean z, BlitzSizeProxy blitzSizeProxy, int i) {
        this.tag = i;
        this.view = odysseyShopView;
        this.flag = z;
        this.sizeAware = blitzSizeProxy;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.tag) {
            case 0:
                return OdysseyShopView.purchaseSelectedItem(this.view, this.flag, this.sizeAware);
            // Tag 1, and any value other than 0, calls refreshShopStock, so an unexpected tag
            // never reaches purchaseSelectedItem.
            default:
                return OdysseyShopView.refreshShopStock(this.view, this.flag, this.sizeAware);
        }
    }
}
