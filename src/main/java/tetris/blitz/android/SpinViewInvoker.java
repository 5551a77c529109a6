/*
 * Binds a date, one item and four doubles to a Kotlin three-argument function that composes a
 * single frame, using either GuidelineSkylineSpiral or BlitzSpinView depending on the selector.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.foundation.Date;
import skip.ui.ComposeContext;

public final class SpinViewInvoker implements Function3 {
    public final int $selector;
    public final Date date;
    public final double first;
    /**
     * item has no fixed type: it must be a String when the selector is 0 and a BlitzSpinView
     * otherwise, or the cast in invoke throws ClassCastException.
     */
    public final Object item;
    public final double second;
    public final double third;
    public final double fourth;

    public SpinViewInvoker(Date date, Object item, double first, double second, double third, double fourth, int selector) {
        this.$selector = selector;
        this.date = date;
        this.item = item;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object contextArg, Object composerArg, Object changedArg) {
        int selector = this.$selector;
        Object item = this.item;
        // The date and the four doubles reach either method in the same order, first to fourth,
        // after the date and the cast item.
        switch (selector) {
            case 0:
                String str = (String) item;
                ComposeContext composeContext = (ComposeContext) contextArg;
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                return GuidelineSkylineSpiral.composeSpiralFrame(this.date, str, this.first, this.second, this.third, this.fourth, composeContext, composer, intValue);
        }
        BlitzSpinView blitzSpinView = (BlitzSpinView) item;
        ComposeContext composeContext2 = (ComposeContext) contextArg;
        Composer composer2 = (Composer) composerArg;
        int intValue2 = ((Integer) changedArg).intValue();
        return BlitzSpinView.composeSpinFrame(this.date, blitzSpinView, this.first, this.second, this.third, this.fourth, composeContext2, composer2, intValue2);
    }
}
