/*
 * Binds a HelpWikiView to a one-argument function that does one of four things: selects a
 * category, tests whether an entry is selected, builds the body for a size, or updates the search
 * text.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

// Lambda class shared by several callbacks; caseIndex selects which one runs.
public final class HelpWikiDispatch implements Function1 {

    public HelpWikiDispatch(HelpWikiView view, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public final Object invoke(Object object) {
        // The argument type follows the case: a category for 0, an entry for 1, a size proxy for
        // 2, and a String for 3 or any other number.
        switch (this.caseIndex) {
            case 0:
                return HelpWikiView.selectCategory(this.view, (HelpWikiCategory) object);
            case 1:
                return HelpWikiView.isSelectedEntry(this.view, (HelpWikiEntry) object);
            case 2:
                return HelpWikiView.bodyBuilder(this.view, (BlitzSizeProxy) object);
            default:
                return HelpWikiView.updateSearchText(this.view, (String) object);
        }
    }

    public final int caseIndex;
    public final HelpWikiView view;
}
