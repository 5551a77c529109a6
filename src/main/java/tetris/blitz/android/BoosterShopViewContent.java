/*
 * Exposes three composable bodies of BoosterShopView through one Kotlin Function3 type. The view
 * is captured at construction and passed with the ComposeContext, Composer and int supplied at
 * each call.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Composable content lambdas of {@link BoosterShopView}; {@code selector} picks which one runs. */
public final class BoosterShopViewContent implements Function3 {
    public final BoosterShopView view;
    public final int selector;

    public BoosterShopViewContent(BoosterShopView boosterShopView, int i) {
        this.selector = i;
        this.view = boosterShopView;
    }

    @Override // kotlin.jvm.functions.Function3
    public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2, java.lang.Object obj3) {
        // Selector 0 runs S4 and 1 runs z4. Selector 2 and every other value, negative included,
        // run C4. The int argument is unboxed, so passing null for it throws NullPointerException.
        switch (this.selector) {
            case 0:
                return BoosterShopView.S4(this.view, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                return BoosterShopView.z4(this.view, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return BoosterShopView.C4(this.view, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
