/*
 * Wraps either the header or the items composable body of a TournamentCatalogSection as a
 * three-argument Kotlin function, with the section bound at construction and the Compose arguments
 * bound at invoke time.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class TournamentCatalogSectionContent implements Function3 {
    // Selects which content body invoke dispatches to.
    public final int mode;
    public final TournamentCatalogSection section;

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        // Mode 0 renders the header; any other value, such as 1 or -1, renders the items.
        switch (mode) {
            case 0:
                return TournamentCatalogSection.sectionHeaderContent(section, (ComposeContext) arg1, (Composer) arg2, ((Integer) arg3));
            default:
                return TournamentCatalogSection.sectionItemsContent(section, (ComposeContext) arg1, (Composer) arg2, ((Integer) arg3));
        }
    }

    public TournamentCatalogSectionContent(TournamentCatalogSection tournamentCatalogSection, int mode) {
        this.mode = mode;
        section = tournamentCatalogSection;
    }
}
