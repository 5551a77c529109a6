/*
 * Gives a TournamentCatalogLoadingView a Function0 that returns its loading indicator for classId
 * 0 and its loading content otherwise.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class TournamentCatalogLoadingDispatch implements Function0 {

    // Selects which lambda body invoke() runs.
    public final int classId;
    public final TournamentCatalogLoadingView view;

    public TournamentCatalogLoadingDispatch(TournamentCatalogLoadingView view, int classId) {
        this.classId = classId;
        this.view = view;
    }

    @Override
    public Object invoke() {
        switch (this.classId) {
            case 0:
                return TournamentCatalogLoadingView.loadingIndicator(this.view);
        }
        // Reached for every classId except 0, negative values included.
        return TournamentCatalogLoadingView.loadingContent(this.view);
    }
}
