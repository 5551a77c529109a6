/*
 * Carries an index and two doubles into one of four Compose segment bodies, choosing the body from
 * kind. The CosmicShiftBeamView constructor fixes kind 0 and the OriginalPostGameResultsPanel
 * constructor fixes kind 3, while the general constructor takes kind from its caller. invoke casts
 * target to the view class the kind expects and forwards index, startX and endX in that body's own
 * parameter order.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;
import skip.ui.View;

/**
 * Composable content lambda for an indexed effect segment; {@code kind} selects the view.
 */
public final class EffectOverlayLambda
implements Function3 {
    public final int kind;
    /**
     * Typed only as View. The cast in invoke decides the real class, so a target that does not
     * match kind throws ClassCastException.
     */
    public final View target;
    public final int index;
    public final double startX;
    public final double endX;

    public EffectOverlayLambda(double startX, CosmicShiftBeamView target, double endX, int index) {
        this.kind = 0;
        this.index = index;
        this.startX = startX;
        this.target = target;
        this.endX = endX;
    }

    @Override
    public final Object invoke(Object contextArg, Object composerArg, Object changedArg) {
        int kind = this.kind;
        View view = this.target;
        ComposeContext composeContext = (ComposeContext)contextArg;
        Composer composer = (Composer)composerArg;
        int changed = (Integer)changedArg;
        switch (kind) {
            default: {
                // Kind 3 and every other unlisted value reach the results-row body, which takes
                // index before the panel.
                return OriginalPostGameResultsPanel.composeResultRow(this.index, (OriginalPostGameResultsPanel)view, this.startX, this.endX, composeContext, composer, changed);
            }
            case 2: {
                return FinisherPageIndicator.composePageDot((FinisherPageIndicator)view, this.index, this.startX, this.endX, composeContext, composer, changed);
            }
            case 1: {
                return ClassicHardDropTrailView.composeTrailSegment((ClassicHardDropTrailView)view, this.index, this.startX, this.endX, composeContext, composer, changed);
            }
            case 0: 
        }
        // Kind 0 arrives by falling through. This body expects index, startX, the beam view and
        // then endX, an order unlike the other three.
        return CosmicShiftBeamView.composeBeamSegment(this.index, this.startX, (CosmicShiftBeamView)view, this.endX, composeContext, composer, changed);
    }

    /**
     * General constructor. kind is stored as given and is not checked against the class of view.
     */
    public EffectOverlayLambda(View view, int index, double startX, double endX, int kind) {
        this.kind = kind;
        this.target = view;
        this.index = index;
        this.startX = startX;
        this.endX = endX;
    }

    public EffectOverlayLambda(OriginalPostGameResultsPanel target, double startX, double endX, int index) {
        this.kind = 3;
        this.index = index;
        this.target = target;
        this.startX = startX;
        this.endX = endX;
    }
}
