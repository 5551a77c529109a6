/*
 * Binds a ScorePopupView and a Tuple2 to a Kotlin three-argument function, so one of four coloured
 * offset-text layers can be composed later; invoke casts the context, composer and integer and
 * forwards them after the view and tuple.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.lib.Tuple2;
import skip.ui.ComposeContext;

public final class ScorePopupViewInvoker implements Function3 {
    public final int $selector;
    public final Tuple2 tuple;
    public final ScorePopupView view;

    /**
     * The tuple is stored as given and passed, unchanged, to whichever method runs.
     */
    public ScorePopupViewInvoker(ScorePopupView view, Tuple2 tuple, int selector) {
        this.$selector = selector;
        this.view = view;
        this.tuple = tuple;
    }

    @Override
    public final Object invoke(Object contextArg, Object composerArg, Object changedArg) {
        int selector = this.$selector;
        ScorePopupView view = this.view;
        Tuple2 tuple = this.tuple;
        ComposeContext composeContext = (ComposeContext) contextArg;
        Composer composer = (Composer) composerArg;
        int intValue = ((Integer) changedArg).intValue();
        // Selectors 0 to 2 compose the blue, purple and pink text; any other value composes the
        // yellow text.
        switch (selector) {
            case 0:
                return ScorePopupView.composeBlueOffsetText(view, tuple, composeContext, composer, intValue);
            case 1:
                return ScorePopupView.composePurpleOffsetText(view, tuple, composeContext, composer, intValue);
            case 2:
                return ScorePopupView.composePinkOffsetText(view, tuple, composeContext, composer, intValue);
        }
        return ScorePopupView.composeYellowOffsetText(view, tuple, composeContext, composer, intValue);
    }
}
