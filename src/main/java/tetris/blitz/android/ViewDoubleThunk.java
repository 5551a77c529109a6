/*
 * Pairs a view with a double, so one of nine static content builders can run later as a Kotlin
 * Function0. invoke casts the stored View to the concrete type the index names and passes it with
 * the amount. Indexes 0 to 7 each pick one builder, and any other value picks
 * SelectedFinisherChangeStrip.stripContentView.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.ui.View;

public final class ViewDoubleThunk implements Function0 {
    public final int dispatchIndex;
    public final double amount;
    public final View view;

    @Override
    public final Object invoke() {
        switch (this.dispatchIndex) {
            case 0:
                return BonusBlitz2013PrizePrompt.prizeContentView((BonusBlitz2013PrizePrompt) this.view, this.amount);
            case 1:
                return OriginalAchievementProgressBar.progressFillView((OriginalAchievementProgressBar) this.view, this.amount);
            case 2:
                return OriginalBlitzActionCalloutView.calloutContentView((OriginalBlitzActionCalloutView) this.view, this.amount);
            case 3:
                return BlitzAlert.alertContentView((BlitzAlert) this.view, this.amount);
            case 4:
                return BlitzAmorOverlay.amorContentView((BlitzAmorOverlay) this.view, this.amount);
            case 5:
                return CosmicShiftOverlay.dimBackdropView((CosmicShiftOverlay) this.view, this.amount);
            case 6:
                return GameOverView.resultsView((GameOverView) this.view, this.amount);
            case 7:
                return OptionsView.handlingFrameSliderLabel((OptionsView) this.view, this.amount);
            default:
                return SelectedFinisherChangeStrip.stripContentView((SelectedFinisherChangeStrip) this.view, this.amount);
        }
    }

    /**
     * The constructor takes the amount first and the view last. The view's concrete type must
     * match the index, because the cast happens only in invoke. For example, index 6 requires a
     * GameOverView and throws ClassCastException for any other View.
     */
    public ViewDoubleThunk(double amount, int dispatchIndex, View view) {
        this.dispatchIndex = dispatchIndex;
        this.view = view;
        this.amount = amount;
    }
}
