/*
 * Binds a reel size, progress, motion, window and offset to a Kotlin three-argument function that
 * composes either the spinning or the landed strip of a SupernovaReelWindow. The two constructors
 * differ only in parameter order and each fixes the selector, so the constructor used decides the
 * method. invoke casts the context, composer and integer and passes them after the five stored
 * values.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.lib.CGSize;
import skip.ui.ComposeContext;

public final class SupernovaReelWindowInvoker implements Function3 {
    public final int $selector;
    public final CGSize size;
    public final double progress;
    public final GameState.SupernovaReelMotion motion;
    public final SupernovaReelWindow window;
    public final double offset;

    /**
     * This constructor, with motion first, always sets selector 0 and so always composes the reel
     * strip.
     */
    public SupernovaReelWindowInvoker(GameState.SupernovaReelMotion motion, CGSize size, double progress, double offset, SupernovaReelWindow window) {
        this.$selector = 0;
        this.motion = motion;
        this.size = size;
        this.progress = progress;
        this.offset = offset;
        this.window = window;
    }

    @Override
    public final Object invoke(Object contextArg, Object composerArg, Object changedArg) {
        // Both branches pass the stored values in the same order; only the target method differs.
        switch (this.$selector) {
            case 0:
                ComposeContext composeContext = (ComposeContext) contextArg;
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                return SupernovaReelWindow.composeReelStrip(this.size, this.progress, this.motion, this.window, this.offset, composeContext, composer, intValue);
            default:
                ComposeContext composeContext2 = (ComposeContext) contextArg;
                Composer composer2 = (Composer) composerArg;
                int intValue2 = ((Integer) changedArg).intValue();
                return SupernovaReelWindow.composeLandedStrip(this.size, this.progress, this.motion, this.window, this.offset, composeContext2, composer2, intValue2);
        }
    }

    /**
     * This constructor, with size first, always sets selector 1, which reaches the default branch
     * and composes the landed strip.
     */
    public SupernovaReelWindowInvoker(CGSize size, double progress, GameState.SupernovaReelMotion motion, SupernovaReelWindow window, double offset) {
        this.$selector = 1;
        this.size = size;
        this.progress = progress;
        this.motion = motion;
        this.window = window;
        this.offset = offset;
    }
}
