/*
 * Captures the arguments for one of two deferred compose calls, a GameView frame or a
 * MenuTransitionOverlay scene, so either can run later as a Kotlin Function3 that supplies only a
 * ComposeContext, a Composer and a boxed int. Each constructor fixes the index and fills the
 * shared double and object fields. invoke then unpacks those fields into the argument order of its
 * target.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.foundation.Date;
import skip.lib.CGSize;
import skip.ui.ComposeContext;

public final class AnimationRendererThunk implements Function3 {
    public final int dispatchIndex;
    public final double leading;
    public final double trailing;
    public final double top;
    public final double bottom;
    public final double startValue;
    public final double endValue;
    /**
     * Holds the Date for index 0 or the MenuTransitionOverlay for index 1. invoke casts it back
     * according to the index.
     */
    public final Object target;
    /**
     * Holds the TwinRamsGoatAnimationState for index 0 or the CGSize for index 1.
     */
    public final Object detail;

    @Override
    public final Object invoke(Object context, Object composer, Object changed) {
        switch (this.dispatchIndex) {
            case 0:
                // The two calls order their arguments differently: here the date and the animation
                // state lead, while the overlay call passes leading before the overlay and the
                // size.
                return GameView.composeTwinRamsGoatFrame((Date) this.target, (GameState.TwinRamsGoatAnimationState) this.detail, this.leading, this.trailing, this.top, this.bottom, this.startValue, this.endValue, (ComposeContext) context, (Composer) composer, ((Integer) changed).intValue());
            default:
                return MenuTransitionOverlay.transitionSceneCompose(this.leading, (MenuTransitionOverlay) this.target, (CGSize) this.detail, this.trailing, this.top, this.bottom, this.startValue, this.endValue, (ComposeContext) context, (Composer) composer, ((Integer) changed).intValue());
        }
    }

    /**
     * Sets index 0, so invoke later calls GameView.composeTwinRamsGoatFrame. The date is stored in
     * target and the animation state in detail.
     */
    public AnimationRendererThunk(GameState.TwinRamsGoatAnimationState animationState, double leading, double trailing, double top, double bottom, double startValue, double endValue, Date date) {
        this.dispatchIndex = 0;
        this.target = date;
        this.detail = animationState;
        this.leading = leading;
        this.trailing = trailing;
        this.top = top;
        this.bottom = bottom;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    /**
     * Sets index 1, so invoke calls MenuTransitionOverlay.transitionSceneCompose with this overlay
     * and size.
     */
    public AnimationRendererThunk(double leading, MenuTransitionOverlay overlay, CGSize size, double trailing, double top, double bottom, double startValue, double endValue) {
        this.dispatchIndex = 1;
        this.leading = leading;
        this.target = overlay;
        this.detail = size;
        this.trailing = trailing;
        this.top = top;
        this.bottom = bottom;
        this.startValue = startValue;
        this.endValue = endValue;
    }
}
