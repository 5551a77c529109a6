/*
 * Wraps a SupernovaMultiplierSymbolView as a three-argument composable content function. invoke
 * casts its arguments to ComposeContext, Composer and int and passes them with the view to
 * symbolGlowContent for tag 0 or to symbolLabelContent for every other tag.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class SupernovaMultiplierSymbolContent implements Function3 {
    public final int tag;
    public final SupernovaMultiplierSymbolView view;

    public SupernovaMultiplierSymbolContent(SupernovaMultiplierSymbolView supernovaMultiplierSymbolView, int i) {
        this.tag = i;
        this.view = supernovaMultiplierSymbolView;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        ComposeContext composeContext = (ComposeContext) p1;
        Composer composer = (Composer) p2;
        int intValue = (Integer) p3;
        // There are only two branches, so tag 1 and out-of-range values such as 5 both draw the
        // label.
        switch (this.tag) {
            case 0:
                return SupernovaMultiplierSymbolView.symbolGlowContent(this.view, composeContext, composer, intValue);
            default:
                return SupernovaMultiplierSymbolView.symbolLabelContent(this.view, composeContext, composer, intValue);
        }
    }
}
