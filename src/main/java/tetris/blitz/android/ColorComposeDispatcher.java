/*
 * Compose-content closure that captures a double scale and one target object. On invoke it unpacks
 * the context, composer and render flags and passes them, with scale and target, to the content
 * function that kind picks. The target's type is not checked when it is stored; each branch casts
 * it to the type its function needs, so a mismatch between kind and target shows up only as a
 * ClassCastException at invoke time. Values 0 to 9 each name one function, and any other value
 * falls through to the strip content.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.Color;
import skip.ui.ComposeContext;

/**
 * Compose-content closure capturing a scalar and a target object (a view, a text or a
 * color); {@code kind} selects the content function they are passed to.
 */
public final class ColorComposeDispatcher implements Function3 {
    public final int kind;
    public final Object target;
    public final double scale;

    /**
     * Shortcut for the color glyph: it fixes kind to 8, the only branch that casts the target to
     * Color.
     */
    public ColorComposeDispatcher(double scale, Color color) {
        this.kind = 8;
        this.scale = scale;
        this.target = color;
    }

    /**
     * General form, in which the caller must pair kind with a target of the type that branch casts
     * to, for example kind 3 with a String.
     */
    public ColorComposeDispatcher(double scale, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.scale = scale;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        ComposeContext composeContext = (ComposeContext)p1;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)p2;
        int renderFlags = ((Integer)p3).intValue();
        switch (this.kind) {
        case 0:
            return BonusBlitz2013PrizePrompt.composePromptContent((BonusBlitz2013PrizePrompt)this.target, this.scale, composeContext, composer, renderFlags);
        case 1:
            return OriginalAchievementProgressBar.composeProgressFill((OriginalAchievementProgressBar)this.target, this.scale, composeContext, composer, renderFlags);
        case 2:
            return OriginalBlitzActionCalloutView.composeCalloutContent((OriginalBlitzActionCalloutView)this.target, this.scale, composeContext, composer, renderFlags);
        case 3:
            return OriginalBlitzActionCalloutView.composeCalloutText((String)this.target, this.scale, composeContext, composer, renderFlags);
        case 4:
            return BlitzAlert.composeAlertContent((BlitzAlert)this.target, this.scale, composeContext, composer, renderFlags);
        case 5:
            return BlitzAmorOverlay.composeOverlayContent((BlitzAmorOverlay)this.target, this.scale, composeContext, composer, renderFlags);
        case 6:
            return CosmicShiftOverlay.composeBackdropAndUfo((CosmicShiftOverlay)this.target, this.scale, composeContext, composer, renderFlags);
        case 7:
            return GameOverView.composeResults((GameOverView)this.target, this.scale, composeContext, composer, renderFlags);
        case 8:
            // Unlike the other branches, this one passes scale before the target.
            return GameView.cycleControlGlyph2(this.scale, (Color)this.target, composeContext, composer, renderFlags);
        case 9:
            return ReplayLibraryView.composeReplayEntries((ReplayLibraryView)this.target, this.scale, composeContext, composer, renderFlags);
        default:
            return SelectedFinisherChangeStrip.composeStripContent((SelectedFinisherChangeStrip)this.target, this.scale, composeContext, composer, renderFlags);
        }
    }
}
