/*
 * Turns a NoFinisherChooserPage into a three-argument compose function that renders one part of
 * the page. Branch selects header (0), body (1), footer (2), title (3), subtitle (4), chooser row
 * (5) or background (any other value). Every case passes the page first, then the context and
 * composer cast to their types, then the third argument unboxed to int.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class NoFinisherChooserComposeLambda implements Function3 {
    public final int branch;
    public final NoFinisherChooserPage page;

    @Override
    public final Object invoke(Object context, Object composer, Object token) {
        switch (branch) {
            case 0:
                return NoFinisherChooserPage.composeHeader(page, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) token).intValue());
            case 1:
                return NoFinisherChooserPage.composeBody(page, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) token).intValue());
            case 2:
                return NoFinisherChooserPage.composeFooter(page, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) token).intValue());
            case 3:
                return NoFinisherChooserPage.composeTitle(page, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) token).intValue());
            case 4:
                return NoFinisherChooserPage.composeSubtitle(page, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) token).intValue());
            case 5:
                return NoFinisherChooserPage.composeChooserRow(page, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) token).intValue());
            default:
                // Values outside 0 to 5, negatives included, render the background.
                return NoFinisherChooserPage.composeBackground(page, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) token).intValue());
        }
    }

    public NoFinisherChooserComposeLambda(NoFinisherChooserPage page2, int branch2) {
        branch = branch2;
        this.page = page2;
    }
}
