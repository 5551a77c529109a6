/*
 * Binds a view, two doubles and an index so a caller can run one of nine view-specific content
 * builders with no arguments. invoke casts the stored View to the concrete class each case needs
 * and passes both doubles in stored order. The second constructor fixes the index at 8, which
 * routes to the menu transition overlay's progress bar.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.ui.View;

/**
 * Runs one of several view builders that take a view and two doubles, chosen by index.
 */
@SuppressWarnings("all")
public final class PointViewRouter implements Function0 {
    public final int index;
    public final double firstValue;
    public final double secondValue;
    /**
     * Typed as View, so the caller must supply the subclass matching the index, such as a
     * BlitzAlert for index 2, or the cast in invoke throws ClassCastException.
     */
    public final View view;

    public PointViewRouter(View view, double first, double second, int index) {
        this.index = index;
        this.view = view;
        this.firstValue = first;
        this.secondValue = second;
    }

    public PointViewRouter(double first, double second, MenuTransitionOverlay view) {
        // Index 8 lands in the default branch, which is also where any unmatched index goes.
        this(view, first, second, 8);
    }

    @Override
    public Object invoke() {
        switch (this.index) {
            case 0:
                return CosmicShiftBeamView.beamContent((CosmicShiftBeamView) this.view, this.firstValue, this.secondValue);
            case 1:
                return GuidelineSkylineSpiral.spiralContent((GuidelineSkylineSpiral) this.view, this.firstValue, this.secondValue);
            case 2:
                return BlitzAlert.alertContent((BlitzAlert) this.view, this.firstValue, this.secondValue);
            case 3:
                return BlitzSpinView.sceneView((BlitzSpinView) this.view, this.firstValue, this.secondValue);
            case 4:
                return ClassicHardDropTrailView.trailContent((ClassicHardDropTrailView) this.view, this.firstValue, this.secondValue);
            case 5:
                return DragonTrailOverlay.trailOverlayContent((DragonTrailOverlay) this.view, this.firstValue, this.secondValue);
            case 6:
                return FinisherPageIndicator.pageIndicatorContent((FinisherPageIndicator) this.view, this.firstValue, this.secondValue);
            case 7:
                return FrenzySpiralBoardBackground.backgroundContent((FrenzySpiralBoardBackground) this.view, this.firstValue, this.secondValue);
            // Only this branch passes the two doubles before the view.
            default:
                return MenuTransitionOverlay.progressBarContent(this.firstValue, this.secondValue, (MenuTransitionOverlay) this.view);
        }
    }
}
