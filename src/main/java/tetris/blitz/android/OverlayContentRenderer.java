/*
 * Serves four unrelated overlay contents through one three-argument Kotlin function class. It
 * stores two untyped captured values and casts them according to the variant. Unlike the other
 * renderers here, it passes the third argument on as a boxed Integer rather than unboxing it, so a
 * null reaches the target unchanged.
 */
package tetris.blitz.android;

public final class OverlayContentRenderer implements kotlin.jvm.functions.Function3 {
    public final int variant;
    public final Object second;
    public final Object first;

    /**
     * The first object becomes first and the second becomes second. The pair must match the
     * variant: for example, variant 1 needs two Integers and variant 2 needs a Date then a
     * RepeaterHologramOverlay, or invoke throws ClassCastException.
     */
    public OverlayContentRenderer(int i, Object obj, Object obj2) {
        this.variant = i;
        this.second = obj2;
        this.first = obj;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                return PlacementGlideView.placementGlideContent((PlacementGlideView) this.first, (skip.lib.Tuple3) this.second, (skip.ui.ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, (Integer) obj3);
            case 1:
                return PowerupLevelUpgradeAlert.levelUpgradeContent((Integer) this.first, (Integer) this.second, (skip.ui.ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, (Integer) obj3);
            case 2:
                return RepeaterHologramOverlay.hologramOverlayContent((skip.foundation.Date) this.first, (RepeaterHologramOverlay) this.second, (skip.ui.ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, (Integer) obj3);
            default:
                return ScorePopupView.composeAnimatedPopup((ScorePopupView) this.first, (skip.lib.CGPoint) this.second, (skip.ui.ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, (Integer) obj3);
        }
    }
}
