/*
 * Wraps a BoosterShopView and a kind code as a no-argument function, so one class can stand in for
 * five different callbacks; invoke hands the view to the static BoosterShopView method that kind
 * picks and returns that method's result unchanged.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/** Action lambda of {@link BoosterShopView}; {@code kind} selects which body runs. */
public final class BoosterShopViewAction implements Function0 {
    public final int kind;
    public final BoosterShopView view;

    public BoosterShopViewAction(BoosterShopView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public Object invoke() {
        // Codes 0 to 3 each pick a method; any other value, negatives included, falls to
        // handleThirdAction.
        switch (this.kind) {
            case 0:
                return BoosterShopView.handleFirstAction(this.view);
            case 1:
                return BoosterShopView.composeShiningCometViewContentByAssetName$lambda$6(this.view);
            case 2:
                return BoosterShopView.present$lambda$36(this.view);
            case 3:
                return BoosterShopView.handleSecondAction(this.view);
            default:
                return BoosterShopView.handleThirdAction(this.view);
        }
    }
}
