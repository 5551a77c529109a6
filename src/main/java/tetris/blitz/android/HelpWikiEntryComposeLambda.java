/*
 * Wraps a HelpWikiEntry as a three-argument compose function. By branch, it hands the entry,
 * context, composer and unboxed int to one of four HelpWikiView functions: article (0), entry
 * content (1), article content (2) or article entry (any other value).
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class HelpWikiEntryComposeLambda implements Function3 {
    public final int branch;
    public final HelpWikiEntry entry;

    @Override
    public final Object invoke(Object context, Object composer, Object token) {
        // Every callee is reached through the HelpWikiView class name with the entry as its first
        // argument, so this object holds only the entry and the branch, not a view instance.
        switch (branch) {
            case 0:
                return HelpWikiView.composeArticle(entry, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) token).intValue());
            case 1:
                return HelpWikiView.composeEntryContent(entry, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) token).intValue());
            case 2:
                return HelpWikiView.composeArticleContent(entry, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) token).intValue());
            default:
                return HelpWikiView.composeArticleEntry(entry, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) token).intValue());
        }
    }

    public HelpWikiEntryComposeLambda(HelpWikiEntry entry2, int branch2) {
        branch = branch2;
        this.entry = entry2;
    }
}
