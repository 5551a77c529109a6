/*
 * Carries an OriginalBlitzActionCalloutView and a Date into one of two Compose builders, so the
 * callout text and its background are both drawn from the same captured pair.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.foundation.Date;
import skip.ui.ComposeContext;

public final class OriginalBlitzActionCalloutLambda implements Function3 {
    public final OriginalBlitzActionCalloutView view;
    public final Date date;
    public final int branch;

    public OriginalBlitzActionCalloutLambda(OriginalBlitzActionCalloutView originalBlitzActionCalloutView, Date date, int i) {
        this.branch = i;
        this.view = originalBlitzActionCalloutView;
        this.date = date;
    }

    @Override
    public final Object invoke(Object $fileID, Object $line, Object arguments2) {
        // Branch 0 draws the text and any other value draws the background. Both receive the view,
        // date, context, composer and changed flags in that order, and a null third argument
        // throws NullPointerException on unboxing.
        switch (branch) {
            case 0 -> {
                ComposeContext context = (ComposeContext) $fileID;
                Composer composer = (Composer) $line;
                int changed = (Integer) arguments2;
                return OriginalBlitzActionCalloutView.calloutTextContent(view, date, context, composer, changed);
            }
            default -> {
                ComposeContext context = (ComposeContext) $fileID;
                Composer composer = (Composer) $line;
                int changed = (Integer) arguments2;
                return OriginalBlitzActionCalloutView.calloutBackgroundContent(view, date, context, composer, changed);
            }
        }
    }
}
