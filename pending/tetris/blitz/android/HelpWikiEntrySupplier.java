/*
 * Wraps one help wiki entry in a no-argument Kotlin function. The integer tag fixed at
 * construction picks which static HelpWikiView method receives the entry each time invoke runs,
 * and that method's return value is passed back unchanged.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class HelpWikiEntrySupplier implements Function0 {
    public final int tag;
    public final HelpWikiEntry entry;

    public HelpWikiEntrySupplier(HelpWikiEntry helpWikiEntry, int i) {
        this.tag = i;
        this.entry = helpWikiEntry;
    }

    @Override
    public final Object invoke() {
        // Tags 0 to 2 map to fixed handlers, and every other value, negative ones included, falls
        // through to closeEntry.
        switch (this.tag) {
            case 0:
                return HelpWikiView.openEntry(this.entry);
            case 1:
                return HelpWikiView.toggleEntryExpanded(this.entry);
            case 2:
                return HelpWikiView.entryAccessibilityLabel(this.entry);
            default:
                return HelpWikiView.closeEntry(this.entry);
        }
    }
}
