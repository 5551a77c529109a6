/*
 * Adapts one of eight view types, held as a plain View, into a three-argument compose callback
 * that also carries an x and a y offset. caseIndex decides both which concrete type the stored
 * view is cast to and which static compose method receives it, so the index and the view's type
 * must be chosen together. Each branch unpacks the ComposeContext, Composer and boxed int itself,
 * then passes the view, both offsets and those three values straight through.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;
import skip.ui.View;

public final class OverlayViewLambda implements Function3 {
    // Selects which lambda body invoke() runs.
    public final int caseIndex;
    /**
     * Declared as View so that one class can hold any of the eight view types. The precise type is
     * recovered by the cast in the matching branch.
     */
    public final View view;
    public final double offsetX;
    public final double offsetY;

    /**
     * Nothing here ties caseIndex to the view's runtime type, so a wrong pairing goes unnoticed
     * until invoke() casts and throws ClassCastException.
     */
    public OverlayViewLambda(View view, double offsetX, double offsetY, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Unlike the sibling adapters, the arguments are cast inside each branch, after the view
        // cast, so the view's type is checked first.
        switch (caseIndex) {
            case 0:
                {
                    // Case 0 expects a CosmicShiftBeamView. For example, an instance built with a
                    // GuidelineSkylineSpiral and caseIndex 0 throws here on its first invoke().
                    CosmicShiftBeamView view = (CosmicShiftBeamView)this.view;
                    // The offsets are passed on exactly as captured, and no branch adjusts or
                    // validates them.
                    double offsetX = this.offsetX;
                    double offsetY = this.offsetY;
                    ComposeContext ctx = (ComposeContext)p1;
                    androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer)p2;
                    // A null third argument throws on unboxing in this branch and in every other
                    // one.
                    int changed = (Integer)p3;
                    return CosmicShiftBeamView.composeBeamLayer(view, offsetX, offsetY, ctx, c, changed);
                }
            case 1:
                {
                    GuidelineSkylineSpiral view = (GuidelineSkylineSpiral)this.view;
                    double offsetX = this.offsetX;
                    double offsetY = this.offsetY;
                    ComposeContext ctx = (ComposeContext)p1;
                    androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer)p2;
                    int changed = (Integer)p3;
                    return GuidelineSkylineSpiral.composeSpiralLayer(view, offsetX, offsetY, ctx, c, changed);
                }
            case 2:
                {
                    BlitzAlert view = (BlitzAlert)this.view;
                    double offsetX = this.offsetX;
                    double offsetY = this.offsetY;
                    ComposeContext ctx = (ComposeContext)p1;
                    androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer)p2;
                    int changed = (Integer)p3;
                    return BlitzAlert.composeAlertBody(view, offsetX, offsetY, ctx, c, changed);
                }
            case 3:
                {
                    BlitzSpinView view = (BlitzSpinView)this.view;
                    double offsetX = this.offsetX;
                    double offsetY = this.offsetY;
                    ComposeContext ctx = (ComposeContext)p1;
                    androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer)p2;
                    int changed = (Integer)p3;
                    return BlitzSpinView.composeSceneOverlay(view, offsetX, offsetY, ctx, c, changed);
                }
            case 4:
                {
                    ClassicHardDropTrailView view = (ClassicHardDropTrailView)this.view;
                    double offsetX = this.offsetX;
                    double offsetY = this.offsetY;
                    ComposeContext ctx = (ComposeContext)p1;
                    androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer)p2;
                    int changed = (Integer)p3;
                    return ClassicHardDropTrailView.composeHardDropTrail(view, offsetX, offsetY, ctx, c, changed);
                }
            case 5:
                {
                    DragonTrailOverlay view = (DragonTrailOverlay)this.view;
                    double offsetX = this.offsetX;
                    double offsetY = this.offsetY;
                    ComposeContext ctx = (ComposeContext)p1;
                    androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer)p2;
                    int changed = (Integer)p3;
                    return DragonTrailOverlay.composeDragonTrail(view, offsetX, offsetY, ctx, c, changed);
                }
            case 6:
                {
                    FinisherPageIndicator view = (FinisherPageIndicator)this.view;
                    double offsetX = this.offsetX;
                    double offsetY = this.offsetY;
                    ComposeContext ctx = (ComposeContext)p1;
                    androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer)p2;
                    int changed = (Integer)p3;
                    return FinisherPageIndicator.composePageDots(view, offsetX, offsetY, ctx, c, changed);
                }
            default:
                {
                    // Indices 7 and above, and negative ones, all cast to
                    // FrenzySpiralBoardBackground, so an out-of-range index paired with any other
                    // view type fails here.
                    FrenzySpiralBoardBackground view = (FrenzySpiralBoardBackground)this.view;
                    double offsetX = this.offsetX;
                    double offsetY = this.offsetY;
                    ComposeContext ctx = (ComposeContext)p1;
                    androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer)p2;
                    int changed = (Integer)p3;
                    return FrenzySpiralBoardBackground.composeSpiralBackground(view, offsetX, offsetY, ctx, c, changed);
                }
        }
    }
}
