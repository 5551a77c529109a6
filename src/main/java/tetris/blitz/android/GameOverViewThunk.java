/*
 * Binds a GameOverView to one of two static compose functions behind a Kotlin Function3 over a
 * ComposeContext, a Composer and a boxed int. Index 0 composes the body and any other index
 * composes the content. Each receives the view and the unboxed int.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class GameOverViewThunk implements Function3 {
    public final int dispatchIndex;
    public final GameOverView view;

    @Override
    public final Object invoke(Object context, Object composer, Object changed) {
        switch (this.dispatchIndex) {
            case 0:
                // A null or non-Integer third argument fails at the cast or at unboxing, before
                // the compose function runs.
                return GameOverView.composeBody(this.view, (ComposeContext) context, (Composer) composer, ((Integer) changed).intValue());
            default:
                return GameOverView.composeContent(this.view, (ComposeContext) context, (Composer) composer, ((Integer) changed).intValue());
        }
    }

    public GameOverViewThunk(GameOverView view, int dispatchIndex) {
        this.dispatchIndex = dispatchIndex;
        this.view = view;
    }
}
