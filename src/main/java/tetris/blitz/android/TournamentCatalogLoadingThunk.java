/*
 * Holds a TournamentCatalogLoadingView and a flag and runs either retry or cancel on them as a
 * no-argument Kotlin function.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

// caseIndex selects which loading view action is run.
@SuppressWarnings("unchecked")
public final class TournamentCatalogLoadingThunk implements Function0<Object> {
    public final int caseIndex;
    public final TournamentCatalogLoadingView view;
    public final boolean flag;

    public TournamentCatalogLoadingThunk(TournamentCatalogLoadingView view, boolean flag, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        // Index 0 retries; any other index cancels, passing the same captured flag.
        switch (this.caseIndex) {
            case 0:
                return TournamentCatalogLoadingView.retryLoading(this.view, this.flag);
            default:
                return TournamentCatalogLoadingView.cancelLoading(this.view, this.flag);
        }
    }
}
