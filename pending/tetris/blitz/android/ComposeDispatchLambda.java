/*
 * Packs up to three captured values and a case number into one Kotlin Function3, so a composable
 * body can be passed as a lambda that takes a ComposeContext, a Composer and an Integer. Each
 * constructor fixes classId and stores the captures. When the Compose runtime later calls invoke,
 * the switch on classId casts the captures to the types the chosen static body expects. It then
 * forwards them together with the three runtime arguments. The fields are final and only invoke
 * reads them, so one instance always renders the same body with the same inputs.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import skip.foundation.Date;
import skip.foundation.URL;
import skip.lib.Array;
import skip.lib.CGPoint;
import skip.lib.CGRect;
import skip.lib.CGSize;
import skip.lib.Tuple2;
import skip.ui.Binding;
import skip.ui.Color;
import skip.ui.ComposeContext;
import skip.ui.EdgeInsets;
import skip.ui.GeometryProxy;
import skip.ui.View;

public final class ComposeDispatchLambda implements Function3 {
    // Selects which composable body invoke dispatches to.
    public final int classId;
    /**
     * Untyped captures whose meaning depends on classId; for example, case 2 reads a String from
     * second, a Color from first and a Function0 from third.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Puts str into second rather than first, because cases 0, 2, 3, 9 and 12 read their String
     * from second.
     */
    public ComposeDispatchLambda(String str, int i, Object obj, Object obj2) {
        this.classId = i;
        this.second = str;
        this.first = obj;
        this.third = obj2;
    }

    /**
     * Stores the captures in argument order, so the caller must pass them in the order the target
     * case reads first, second and third.
     */
    public ComposeDispatchLambda(Object obj, Object obj2, Object obj3, int i) {
        this.classId = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * Hard-wires case 6 and places label in first and action in third, so composeFooterButton
     * receives (second, third, first) as String, footer and tone.
     */
    public ComposeDispatchLambda(String str, TournamentLeaderboardFooter action, OriginalBlitzStandardButtonTone label) {
        this.classId = 6;
        this.second = str;
        this.third = action;
        this.first = label;
    }

    /**
     * obj, obj2 and obj3 are the ComposeContext, Composer and Integer from the runtime; a capture
     * of the wrong type fails here with ClassCastException before the target body runs.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.classId) {
            case 0:
                return BonusBlitz2013Controls.composePrimaryLabel((OriginalBlitzStandardButtonTone) this.first, (String) this.second, (BonusBlitz2013Controls) this.third, (ComposeContext) obj, (Composer) obj2, (Integer) obj3);
            case 1:
                return BundledCreditsRow.composeSourceVideoLink((BundledMusicSourceVideo) this.first, (BundledCreditsRow) this.second, (URL) this.third, (ComposeContext) obj, (Composer) obj2, (Integer) obj3);
            case 2:
                return OdysseyInventorySheet.sectionContent((String) this.second, (Color) this.first, (Function0) this.third, (ComposeContext) obj, (Composer) obj2, (Integer) obj3);
            case 3:
                return OptionsView.composeHandlingFrameSliderRow((String) this.second, (OptionsView) this.first, (ClassicHandlingHelpTopic) this.third, (ComposeContext) obj, (Composer) obj2, (Integer) obj3);
            case 4:
                return OriginalBlitzMenuScaleModifier.composeScaledView((EdgeInsets) this.first, (CGSize) this.second, (View) this.third, (ComposeContext) obj, (Composer) obj2, (Integer) obj3);
            case 5:
                return OriginalFrenzyMeterView.composeMeterFill((OriginalFrenzyMeterView) this.first, (Color) this.second, (Color) this.third, (ComposeContext) obj, (Composer) obj2, (Integer) obj3);
            case 6:
                return TournamentLeaderboardFooter.composeFooterButton((String) this.second, (TournamentLeaderboardFooter) this.third, (OriginalBlitzStandardButtonTone) this.first, (ComposeContext) obj, (Composer) obj2, (Integer) obj3);
            case 7:
                return BlitzSpinView.composeOutcome((BlitzSpinOutcome) this.first, (Date) this.second, (BlitzSpinView) this.third, (ComposeContext) obj, (Composer) obj2, (Integer) obj3);
            case 8:
                return GameView.composeActionCallout((GameView) this.first, (GeometryProxy) this.second, (OriginalBlitzActionCallout) this.third, (ComposeContext) obj, (Composer) obj2, (Integer) obj3);
            case 9:
                return GameView.multiplierPanelContent((String) this.second, (CGSize) this.first, (GameView) this.third, (ComposeContext) obj, (Composer) obj2, (Integer) obj3);
            case 10:
                return GameView.endGameFinisherOverlayContent((GameView) this.first, (CGRect) this.second, (GeometryProxy) this.third, (ComposeContext) obj, (Composer) obj2, (Integer) obj3);
            case 11:
                return GameView.composeSizedContent((CGSize) this.first, (GameView) this.second, (Function0) this.third, (ComposeContext) obj, (Composer) obj2, (Integer) obj3);
            case 12:
                return OptionsView.handlingBufferRow2((String) this.second, (OptionsView) this.first, (Binding) this.third, (ComposeContext) obj, (Composer) obj2, (Integer) obj3);
            case 13:
                return ScorePopupView.composePopupAt((ScorePopupView) this.first, (Date) this.second, (CGPoint) this.third, (ComposeContext) obj, (Composer) obj2, (Integer) obj3);
            // Any classId outside 0 to 13 lands here and renders the ghost piece grid.
            default:
                return TappableGhostPiece.composeGrid((Array) this.first, (TappableGhostPiece) this.second, (Tuple2) this.third, (ComposeContext) obj, (Composer) obj2, (Integer) obj3);
        }
    }
}
