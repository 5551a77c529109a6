/*
 * Couples an OriginalBlitzMenuScaleModifier with a View and exposes them as a Kotlin Function3 for
 * composable content. Invoke forwards the ComposeContext, Composer and flags to either composeBody
 * or composeLayers.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;
import skip.ui.View;

public final class OriginalBlitzMenuScaleDispatchFunction implements Function3 {
    public final int selector;
    public final OriginalBlitzMenuScaleModifier modifier;
    public final View view;

    public OriginalBlitzMenuScaleDispatchFunction(OriginalBlitzMenuScaleModifier modifier, View view, int selector) {
        this.selector = selector;
        this.modifier = modifier;
        this.view = view;
    }

    @Override
    public final Object invoke(Object obj0, Object obj1, Object obj2) {
        int selector = this.selector;
        View view = this.view;
        OriginalBlitzMenuScaleModifier modifier = this.modifier;
        ComposeContext context = (ComposeContext) obj0;
        Composer composer = (Composer) obj1;
        // Unboxing happens before the switch, so a null flags argument throws NullPointerException
        // for both selectors.
        int flags = ((Integer) obj2).intValue();
        switch (selector) {
            case 0:
                return OriginalBlitzMenuScaleModifier.composeBody(modifier, view, context, composer, flags);
            // Every selector except 0 calls composeLayers.
            default:
                return OriginalBlitzMenuScaleModifier.composeLayers(modifier, view, context, composer, flags);
        }
    }
}
