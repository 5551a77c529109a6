/*
 * Packs one double and two untyped values so that nine unrelated composable bodies, from GameView
 * and several other views, can share a single Kotlin three-argument function class. Each
 * constructor only fills the fields; invoke later casts primary and secondary to whatever types
 * the branch for the stored index needs. Compose supplies the context, composer and changed flags
 * on each call. A value of the wrong type for its index shows up only at invoke, as a
 * ClassCastException.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.foundation.Date;
import skip.lib.Array;
import skip.lib.CGSize;
import skip.lib.MutableStruct;
import skip.ui.ComposeContext;

/**
 * Composable content taking a stored double and two stored values; the index picks
 * which view's content body runs and how the stored values are cast.
 */
public final class GameViewRenderCallback implements Function3 {

    public final int index;

    /**
     * Typed parameters make this the bulldozer-block form, so the index is fixed at 6.
     */
    public GameViewRenderCallback(double value, GameView secondary, GameState.BulldozerAnimationBlock primary) {
        index = 6;
        this.value = value;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Declared as Object because its type varies by index, as secondary's does: in case 2 primary
     * is a GameView and secondary a PowerupType, while in case 6 primary is the animation block
     * and secondary the GameView.
     */
    public final Object primary;

    public final double value;

    public final Object secondary;

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (index) {
            case 0:
                return OriginalBlitzActionCalloutView.calloutContent((OriginalBlitzActionCalloutView) primary, value, (Date) secondary, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            case 1:
                return BlitzAmorOverlay.columnSweepContent((GameState.BlitzAmorColumnSweep) primary, value, (BlitzAmorOverlay) secondary, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            case 2:
                return GameView.powerupIconContent((GameView) primary, (PowerupType) secondary, value, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            case 3:
                return GameView.pieceBrightnessOverlay((GameView) primary, value, (Date) secondary, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            case 4:
                return GameView.garbageFlash((GameView) primary, (CGSize) secondary, value, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            case 5:
                // Here primary is cast to an Array and the GameView rides in secondary.
                return GameView.activeEffectColumnBadges((Array) primary, (GameView) secondary, value, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            case 6:
                return GameView.bulldozerBlockContent(value, (GameState.BulldozerAnimationBlock) primary, (GameView) secondary, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            case 7:
                return OptionsView.handlingSdfSliderRow((OptionsView) primary, (String) secondary, value, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            default:
                // Index 8 and any unlisted value land here; secondary is cast to Double, so it
                // must be boxed and not null.
                return PowerupSelectionView.composeBottomPlayControls((PowerupSelectionView) primary, (Double) secondary, value, (ComposeContext) p1, (Composer) p2, (Integer) p3);
        }
    }

    /**
     * General form taking the index directly; the caller must match primary and secondary to the
     * casts in that index's branch.
     */
    public GameViewRenderCallback(double value, int index, Object primary, Object secondary) {
        this.index = index;
        this.primary = primary;
        this.value = value;
        this.secondary = secondary;
    }

    /**
     * Same fields in another parameter order with primary typed MutableStruct; invoke still casts
     * it by index, so the index must name a branch whose cast fits.
     */
    public GameViewRenderCallback(MutableStruct primary, Object secondary, double value, int index) {
        this.index = index;
        this.primary = primary;
        this.secondary = secondary;
        this.value = value;
    }
}
