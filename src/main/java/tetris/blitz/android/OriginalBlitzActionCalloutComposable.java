/*
 * Provides the body or the label content of an OriginalBlitzActionCalloutView through the
 * three-argument Kotlin function type, forwarding the captured view and the cast compose
 * arguments.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// caseIndex selects which composable body of the callout is run.
@SuppressWarnings("unchecked")
public final class OriginalBlitzActionCalloutComposable implements Function3 {
    public final int caseIndex;
    public final OriginalBlitzActionCalloutView view;

    public OriginalBlitzActionCalloutComposable(OriginalBlitzActionCalloutView view, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        // Index 0 gives the callout body; any other index gives the label.
        switch (this.caseIndex) {
            case 0:
                return OriginalBlitzActionCalloutView.calloutContent(this.view, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            default:
                return OriginalBlitzActionCalloutView.calloutLabelContent(this.view, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
        }
    }
}
