/*
 * Holds a size proxy and a catalog home view so that their content can be built later, when
 * Compose invokes the lambda with a context, composer and change flags.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/**
 * Forwards a compose content lambda to one of the catalog home view's sized builders; the
 * constructor used selects which one.
 */
public final class TournamentCatalogHomeAdapter implements Function3<ComposeContext, Composer, Integer, Object> {
    public final int kind;
    public final BlitzSizeProxy size;
    public final TournamentCatalogHomeView view;

    /**
     * Argument order (size, view) sets kind 0, so invoke calls composePrimaryContent.
     */
    public TournamentCatalogHomeAdapter(BlitzSizeProxy size, TournamentCatalogHomeView view) {
        this.kind = 0;
        this.size = size;
        this.view = view;
    }

    /**
     * The reversed order (view, size) sets kind 1 and routes invoke to composeSecondaryContent;
     * both builders still receive size before view.
     */
    public TournamentCatalogHomeAdapter(TournamentCatalogHomeView view, BlitzSizeProxy size) {
        this.kind = 1;
        this.view = view;
        this.size = size;
    }

    @Override
    public Object invoke(ComposeContext context, Composer composer, Integer changed) {
        // Unboxing throws NullPointerException if changed is null.
        int changedFlags = changed;
        return kind == 0
            ? TournamentCatalogHomeView.composePrimaryContent(size, view, context, composer, changedFlags)
            : TournamentCatalogHomeView.composeSecondaryContent(size, view, context, composer, changedFlags);
    }
}
