/*
 * Holds a receiver, two offsets and a case index, and when called as a one-argument function
 * passes all of them plus the argument to one of seven static methods that caseIndex picks. The
 * receiver is stored as Object and cast to the branch's type only inside invoke. A mismatched
 * receiver is therefore not caught at construction and surfaces as a ClassCastException when the
 * function is called.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.InOut;
import skip.ui.GeometryProxy;

public final class DeferredBeamViewCall implements Function1 {
    public final double offsetX;
    public final Object receiver;
    public final double offsetY;
    public final int caseIndex;

    /**
     * Fixes caseIndex at 0, so an instance built this way always routes to
     * CosmicShiftBeamView.beamSegmentView.
     */
    public DeferredBeamViewCall(CosmicShiftBeamView receiver, double offsetX, double offsetY) {
        this.caseIndex = 0;
        this.offsetX = offsetX;
        this.receiver = receiver;
        this.offsetY = offsetY;
    }

    /**
     * The receiver's runtime type must match the branch that caseIndex selects; for example, 3
     * needs a FinisherPageIndicator and 5 needs a Function1.
     */
    public DeferredBeamViewCall(Object receiver, double offsetX, double offsetY, int caseIndex) {
        this.caseIndex = caseIndex;
        this.receiver = receiver;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final Object invoke(Object value) {
        // Argument order differs between branches; case 0 puts offsetX before the receiver, so
        // keep each call's order when editing.
        switch (this.caseIndex) {
            case 0:
                return CosmicShiftBeamView.beamSegmentView(this.offsetX, (CosmicShiftBeamView) this.receiver, this.offsetY, (Integer) value);
            case 1:
                return GuidelineSkylineSpiral.updateSpiralPath((GuidelineSkylineSpiral) this.receiver, this.offsetX, this.offsetY, (InOut) value);
            case 2:
                return ClassicHardDropTrailView.trailSegmentView((ClassicHardDropTrailView) this.receiver, this.offsetX, this.offsetY, (Integer) value);
            case 3:
                return FinisherPageIndicator.pageDotView((FinisherPageIndicator) this.receiver, this.offsetX, this.offsetY, (Integer) value);
            case 4:
                return GameView.buildPowerupQueueArrivalOverlay((GameView) this.receiver, this.offsetX, this.offsetY, (GeometryProxy) value);
            case 5:
                return OptionsView.handlingFrameSliderRowCallback((Function1) this.receiver, this.offsetX, this.offsetY, (Double) value);
            // Every index other than 0 to 5 lands here, including negative or too-large values.
            default:
                return OriginalPostGameResultsPanel.createXpTransfer((OriginalPostGameResultsPanel) this.receiver, this.offsetX, this.offsetY, (Integer) value);
        }
    }
}
