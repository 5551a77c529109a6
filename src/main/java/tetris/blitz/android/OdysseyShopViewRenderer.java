/*
 * Exposes five static Compose builders on OdysseyShopView as one three-argument Kotlin function
 * bound to a shop view and an enabled flag. Invoke casts the context, composer and change flag,
 * then passes them after the view and flag to the builder the index picks.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class OdysseyShopViewRenderer implements Function3 {
    // Index of the forwarded call in invoke().
    public final int caseIndex;
    public final boolean enabled;
    public final OdysseyShopView shopView;

    /**
     * Two constructors take the same values in opposite order and store them identically, so
     * either can be used. Only the index argument, last in both, changes behaviour.
     */
    public OdysseyShopViewRenderer(boolean enabled, OdysseyShopView shopView, int caseIndex) {
        this.caseIndex = caseIndex;
        this.enabled = enabled;
        this.shopView = shopView;
    }

    public OdysseyShopViewRenderer(OdysseyShopView shopView, boolean enabled, int caseIndex) {
        this.caseIndex = caseIndex;
        this.shopView = shopView;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object rawContext, Object rawComposer, Object rawChanged) {
        ComposeContext context = (ComposeContext) rawContext;
        Composer composer = (Composer) rawComposer;
        int changed = (Integer) rawChanged;
        Object result;
        switch (this.caseIndex) {
            case 0:
                result = OdysseyShopView.composeShopContent(this.shopView, this.enabled, context, composer, changed);
                break;
            case 1:
                result = OdysseyShopView.composeFooterSection(this.shopView, this.enabled, context, composer, changed);
                break;
            case 2:
                result = OdysseyShopView.composeBodyWithFlags(this.shopView, this.enabled, context, composer, changed);
                break;
            case 3:
                result = OdysseyShopView.composeSectionStack(this.shopView, this.enabled, context, composer, changed);
                break;
            // Index 4 and any value not in 0 to 3 build the shop header.
            default:
                result = OdysseyShopView.composeShopHeader(this.shopView, this.enabled, context, composer, changed);
                break;
        }
        return result;
    }
}
