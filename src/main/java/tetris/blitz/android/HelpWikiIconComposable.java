/*
 * Adapts the Compose body signature for a help-wiki icon view. Invoke unpacks the context,
 * composer and changed flags and passes them after the view to either the icon builder or its
 * label builder.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Android body adapter for help-wiki icon closures. */
public final class HelpWikiIconComposable implements Function3 {
    private final int selector;
    private final HelpWikiIconView view;

    public HelpWikiIconComposable(HelpWikiIconView view, int selector) {
        this.selector = selector;
        this.view = view;
    }

    @Override
    public Object invoke(Object first, Object second, Object third) {
        ComposeContext context = (ComposeContext) first;
        Composer composer = (Composer) second;
        // A null or non-Integer third argument throws here, before either builder is chosen.
        int changed = ((Integer) third).intValue();
        switch (selector) {
            case 0:
                return HelpWikiIconView.iconContent(view, context, composer, changed);
            // Every selector except 0 draws the label content.
            default:
                return HelpWikiIconView.iconLabelContent(view, context, composer, changed);
        }
    }
}
