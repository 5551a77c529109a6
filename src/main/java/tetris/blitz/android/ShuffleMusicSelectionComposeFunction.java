/*
 * Produces Compose content for one section of a ShuffleMusicSelectionView, chosen by id among six
 * routines. invoke casts the context, composer and flags it receives and passes them with the
 * stored view.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class ShuffleMusicSelectionComposeFunction implements Function3 {
    public final int id;
    /**
     * Shared by all six routines; a new instance is needed to target a different view.
     */
    public final ShuffleMusicSelectionView view;

    public ShuffleMusicSelectionComposeFunction(ShuffleMusicSelectionView view, int id) {
        this.id = id;
        this.view = view;
    }

    @Override
    public final Object invoke(Object context, Object composer, Object flags) {
        // Ids 0 to 4 map to the body, header, list, footer and row routines in that order; any
        // other id composes the controls.
        switch (id) {
            case 0:
                return ShuffleMusicSelectionView.composeMusicBody(this.view, (ComposeContext)context, (Composer)composer, (Integer)flags);
            case 1:
                return ShuffleMusicSelectionView.composeMusicHeader(this.view, (ComposeContext)context, (Composer)composer, (Integer)flags);
            case 2:
                return ShuffleMusicSelectionView.composeMusicList(this.view, (ComposeContext)context, (Composer)composer, (Integer)flags);
            case 3:
                return ShuffleMusicSelectionView.composeMusicFooter(this.view, (ComposeContext)context, (Composer)composer, (Integer)flags);
            case 4:
                return ShuffleMusicSelectionView.composeMusicRow(this.view, (ComposeContext)context, (Composer)composer, (Integer)flags);
            default:
                return ShuffleMusicSelectionView.composeMusicControls(this.view, (ComposeContext)context, (Composer)composer, (Integer)flags);
        }
    }
}
