/*
 * Compose content callback bound to one HelpWikiIndexRow. It renders one of four row layouts
 * picked by selector: 0 the power-up row, 1 the note row, 2 the entry-row content, and any other
 * value the direct navigation row. invoke casts the untyped ComposeContext and Composer arguments
 * and unboxes the Integer before forwarding them with the row.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class HelpWikiRowRenderer implements Function3 {
    public final HelpWikiIndexRow row;
    public final int selector;

    public HelpWikiRowRenderer(HelpWikiIndexRow helpWikiIndexRow, int i) {
        this.selector = i;
        this.row = helpWikiIndexRow;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        switch (this.selector) {
            case 0:
                return HelpWikiIndexRow.powerUpRow$lambda$0(this.row, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
            case 1:
                return HelpWikiIndexRow.noteRow$lambda$0(this.row, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
            case 2:
                return HelpWikiIndexRow.entryRowContent(this.row, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
            default:
                return HelpWikiIndexRow.directNavigationRow$lambda$0(this.row, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
        }
    }
}
