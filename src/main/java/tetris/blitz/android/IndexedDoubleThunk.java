/*
 * Packages no-argument callbacks that pair one receiver, one double and one extra object, for
 * GameState animation and time-shift steps, GameView messages and effect removal, and option or
 * scale updates. The general constructor takes any index, and a second constructor fixes id 1 for
 * the action callout's frame content. invoke casts the two object fields to the types the chosen
 * case needs and passes the double as is.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.foundation.Date;
import skip.foundation.UUID;
import skip.lib.Array;

/** Several lambda bodies taking a double in one class; {@code $id} picks which one runs. */
public final class IndexedDoubleThunk implements Function0 {
    public final int $id;
    public final Object $receiver;
    /**
     * Despite its name, this holds a different type per case: a time-shift activation, Date, UUID,
     * animation state, GameView, String or Double.
     */
    public final Object nominalElapsed;
    public final double $arg0;

    /**
     * Always selects case 1, so the stored object is the callout view and the Date it renders
     * against.
     */
    public IndexedDoubleThunk(OriginalBlitzActionCalloutView self, double arg0, Date nominalElapsed) {
        this.$id = 1;
        this.$receiver = self;
        this.$arg0 = arg0;
        this.nominalElapsed = nominalElapsed;
    }

    /**
     * The caller must pair the index with receiver and object types that match that case,
     * otherwise the casts in invoke throw ClassCastException.
     */
    public IndexedDoubleThunk(double arg0, int index, Object self, Object nominalElapsed) {
        this.$id = index;
        this.$receiver = self;
        this.nominalElapsed = nominalElapsed;
        this.$arg0 = arg0;
    }

    @Override
    public final Object invoke() {
        switch($id) {
            case 0: return GameState.applyTimeShiftActivation((GameState) this.$receiver, (GameState.PendingTimeShiftActivation) this.nominalElapsed, this.$arg0);
            case 1: return OriginalBlitzActionCalloutView.frameContent((OriginalBlitzActionCalloutView) this.$receiver, this.$arg0, (Date) this.nominalElapsed);
            case 2: return GameState.advanceBlockAnimation((GameState) this.$receiver, (UUID) this.nominalElapsed, this.$arg0);
            case 3: return GameState.advanceElfinAnimation((GameState) this.$receiver, (GameState.ElfinAnimationState) this.nominalElapsed, this.$arg0);
            // Here the receiver slot holds the Array and the object slot the GameView, the reverse
            // of the other GameView cases.
            case 4: return GameView.blocksOverlay((Array) this.$receiver, (GameView) this.nominalElapsed, this.$arg0);
            case 5: return GameView.showMessage((GameView) this.$receiver, (String) this.nominalElapsed, this.$arg0);
            case 6: return GameView.removeEffectAfterDelay((GameView) this.$receiver, (UUID) this.nominalElapsed, this.$arg0);
            case 7: return OptionsView.applySetting((OptionsView) this.$receiver, (String) this.nominalElapsed, this.$arg0);
            // Any index from 8 upward, or a negative one, ends here, so the object must be a
            // Double.
            default: return PowerupSelectionView.applyScale((PowerupSelectionView) this.$receiver, (Double) this.nominalElapsed, this.$arg0);
        }
    }
}
