/*
 * Turns three static Compose builders on HelpMinoVisualView into a three-argument Kotlin function
 * bound to one view. Invoke casts the context, composer and change flag, then forwards them with
 * the view to the builder the index names.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class HelpMinoVisualRenderer implements Function3 {
    // Index of the forwarded call in invoke().
    public final int caseIndex;
    public final HelpMinoVisualView view;

    public HelpMinoVisualRenderer(HelpMinoVisualView view, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public final Object invoke(Object rawContext, Object rawComposer, Object rawChanged) {
        ComposeContext context = (ComposeContext) rawContext;
        Composer composer = (Composer) rawComposer;
        // A null or non-Integer third argument fails here, before any builder runs.
        int changed = (Integer) rawChanged;
        Object result;
        switch (this.caseIndex) {
            case 0:
                result = HelpMinoVisualView.composeMinoShape(this.view, context, composer, changed);
                break;
            case 1:
                result = HelpMinoVisualView.composeMinoGrid(this.view, context, composer, changed);
                break;
            // Indexes other than 0 and 1 select the label builder.
            default:
                result = HelpMinoVisualView.composeMinoLabel(this.view, context, composer, changed);
                break;
        }
        return result;
    }
}
