/*
 * Holds a HelpWikiIndexRow and defers one of three static row functions until the Kotlin Function0
 * is invoked. The stored row is the target's only argument.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/**
 * A Kotlin function wrapper that defers a call to a receiver member
 *
 */
public final class HelpWikiIndexRowAction implements Function0 {
    public final int selector;
    public final HelpWikiIndexRow row;

    public HelpWikiIndexRowAction(HelpWikiIndexRow helpWikiIndexRow, int selector) {
        this.selector = selector;
        this.row = helpWikiIndexRow;
    }

    @Override
    public final Object invoke() {
        HelpWikiIndexRow helpWikiIndexRow = this.row;
        switch (this.selector) {
            case 0:
                return HelpWikiIndexRow.bodyAction(helpWikiIndexRow);
            case 1:
                return HelpWikiIndexRow.tapAction(helpWikiIndexRow);
            // Selector 2 and any value other than 0 and 1 return the label provider's result.
            default:
                return HelpWikiIndexRow.labelProvider(helpWikiIndexRow);
        }
    }
}
