/*
 * Wraps one OriginalBlitzNavigationFooter and an index as a three-argument Kotlin function. Each
 * invoke casts the context, composer and change flag, then passes them with the footer to the
 * content builder for index 0 or to the background builder otherwise.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class OriginalBlitzNavigationFooterRenderer implements Function3 {
    // Index of the forwarded call in invoke().
    public final int caseIndex;
    public final OriginalBlitzNavigationFooter footer;

    public OriginalBlitzNavigationFooterRenderer(OriginalBlitzNavigationFooter footer, int caseIndex) {
        this.caseIndex = caseIndex;
        this.footer = footer;
    }

    @Override
    public final Object invoke(Object rawContext, Object rawComposer, Object rawChanged) {
        ComposeContext context = (ComposeContext) rawContext;
        Composer composer = (Composer) rawComposer;
        // A null third argument makes this unboxing throw NullPointerException before either
        // builder runs.
        int changed = (Integer) rawChanged;
        Object result;
        switch (this.caseIndex) {
            case 0:
                result = OriginalBlitzNavigationFooter.composeFooterContent(this.footer, context, composer, changed);
                break;
            default:
                result = OriginalBlitzNavigationFooter.composeFooterBackground(this.footer, context, composer, changed);
                break;
        }
        return result;
    }
}
