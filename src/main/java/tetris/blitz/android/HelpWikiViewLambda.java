/*
 * Turns a HelpWikiView into fourteen possible Function0 callbacks. They cover building parts of
 * the screen, reading and clearing search and selection state, and returning the state holders.
 * The constructor only stores the view and classId, and invoke calls the matching static with the
 * view. Because both fields are final, each instance always resolves to the same callback.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class HelpWikiViewLambda implements Function0 {
    // Selects which view callback invoke dispatches to.
    public final int classId;
    public final HelpWikiView view;

    public HelpWikiViewLambda(HelpWikiView helpWikiView, int i) {
        this.classId = i;
        this.view = helpWikiView;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return HelpWikiView.searchFieldBuilder(this.view);
            case 1:
                return HelpWikiView.indexView2(this.view);
            case 2:
                return HelpWikiView.landscapeIndexView(this.view);
            case 3:
                return HelpWikiView.articleHeaderView(this.view);
            case 4:
                return HelpWikiView.clearSelectedEntry(this.view);
            case 5:
                return HelpWikiView.portraitIndexView(this.view);
            case 6:
                return HelpWikiView.entryCountLabel(this.view);
            case 7:
                return HelpWikiView.readSearchText(this.view);
            case 8:
                return HelpWikiView.clearSearch(this.view);
            case 9:
                return HelpWikiView.entryCountText(this.view);
            case 10:
                return HelpWikiView.currentCategory(this.view);
            case 11:
                return HelpWikiView.selectedCategoryState(this.view);
            case 12:
                return HelpWikiView.categoryStateHolder(this.view);
            // Every classId outside 0 to 12 returns the search text state holder.
            default:
                return HelpWikiView.searchTextStateHolder(this.view);
        }
    }
}
