/*
 * Captures a HelpWikiView together with an array and an index, and on invoke as a Kotlin Function0
 * either selects the entry at that position or builds it.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.lib.Array;

// Calls the HelpWikiView helper selected by caseIndex with the captured array and index.
public final class HelpWikiViewLazyCall implements Function0 {
    public final int caseIndex;
    public final HelpWikiView view;
    public final Array array;
    /**
     * Fixed when the thunk is created, so every later call reuses the same position.
     */
    public final int index;

    public HelpWikiViewLazyCall(HelpWikiView v, Array array, int index, int caseIndex) {
        this.view = v;
        this.array = array;
        this.index = index;
        this.caseIndex = caseIndex;
    }

    @Override
    public Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return HelpWikiView.selectEntry(this.view, this.array, this.index);
            // Every caseIndex other than 0 builds the entry.
            default:
                return HelpWikiView.indexEntryBuilder(this.view, this.array, this.index);
        }
    }
}
