/*
 * Adapts two Compose body closures, one for a timed spin view and one for sized options content.
 * Each constructor fixes its selector and stores its view and its other object into subject and
 * contents. Invoke casts them back and passes them along with the double, the flag and the three
 * Compose arguments.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.foundation.Date;
import skip.lib.MutableStruct;
import skip.ui.ComposeContext;

/** Android adapter for spin-view and options-view compose closures. */
public final class SpinOptionsComposable implements Function3 {
    /**
     * Depending on the constructor, this holds either the OptionsView or the Date, so both must be
     * MutableStruct values for the assignments to compile.
     */
    private final MutableStruct subject;
    private final Object contents;
    private final double comboValue;
    private final boolean visible;
    private final int selector;

    /**
     * Options constructor: subject holds the OptionsView and contents holds the size proxy, with
     * selector 1.
     */
    public SpinOptionsComposable(OptionsView subject, boolean visible, double comboValue, BlitzSizeProxy contents) {
        this.subject = subject;
        this.contents = contents;
        this.comboValue = comboValue;
        this.visible = visible;
        selector = 1;
    }

    /**
     * The spin constructor stores the Date in subject and the BlitzSpinView in contents, the
     * reverse of the parameter names, and case 0 in invoke casts them accordingly.
     */
    public SpinOptionsComposable(BlitzSpinView subject, double comboValue, boolean visible, Date contents) {
        this.subject = contents;
        this.contents = subject;
        this.comboValue = comboValue;
        this.visible = visible;
        selector = 0;
    }

    @Override
    public Object invoke(final Object first, final Object second, final Object third) {
        switch (selector) {
            case 0:
                // The Compose arguments are cast inside each call, so a wrong type fails only once
                // a branch has been chosen.
                return BlitzSpinView.timedSpinContent((Date) subject, (BlitzSpinView) contents,
                        comboValue, visible, (ComposeContext) first, (Composer) second,
                        ((Integer) third).intValue());
            default:
                return OptionsView.sizedOptionsContent((OptionsView) subject, visible, comboValue, (BlitzSizeProxy) contents,
                        (ComposeContext) first, (Composer) second, ((Integer) third).intValue());
        }
    }
}
