/*
 * Builds a Compose content lambda for an OdysseyRunView. invoke receives the context, composer and
 * flags and passes them, with the view, to one of four OdysseyRunView compose routines picked by
 * id.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class OdysseyRunViewComposeFunction implements Function3 {
    public final int id;
    /**
     * The view each routine reads from; the same instance for every call.
     */
    public final OdysseyRunView view;

    public OdysseyRunViewComposeFunction(OdysseyRunView view, int id) {
        this.id = id;
        this.view = view;
    }

    @Override
    public final Object invoke(Object context, Object composer, Object flags) {
        // Ids 0 to 2 are explicit; every other id composes via composeBody.
        switch (id) {
            case 0:
                return OdysseyRunView.bodyContentComposable(this.view, (ComposeContext)context, (Composer)composer, (Integer)flags);
            case 1:
                return OdysseyRunView.bodyComposable(this.view, (ComposeContext)context, (Composer)composer, (Integer)flags);
            case 2:
                return OdysseyRunView.postGameScreenComposable(this.view, (ComposeContext)context, (Composer)composer, (Integer)flags);
            default:
                return OdysseyRunView.composeBody(this.view, (ComposeContext)context, (Composer)composer, (Integer)flags);
        }
    }
}
