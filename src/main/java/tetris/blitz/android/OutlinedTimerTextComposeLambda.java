/*
 * Wraps an OutlinedGameplayTimerText as a three-argument compose function. It draws the timer
 * outline for branch 0 and the timer fill for any other branch.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class OutlinedTimerTextComposeLambda implements Function3 {
    public final int branch;
    public final OutlinedGameplayTimerText text;

    @Override
    public final Object invoke(Object context, Object composer, Object token) {
        // One instance per branch lets the outline and the fill be supplied as separate
        // composables over the same text object.
        switch (branch) {
            case 0:
                return OutlinedGameplayTimerText.composeTimerOutline(text, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) token).intValue());
            default:
                return OutlinedGameplayTimerText.composeTimerFill(text, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) token).intValue());
        }
    }

    public OutlinedTimerTextComposeLambda(OutlinedGameplayTimerText text2, int branch2) {
        branch = branch2;
        this.text = text2;
    }
}
