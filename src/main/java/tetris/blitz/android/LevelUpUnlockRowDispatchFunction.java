/*
 * Adapts LevelUpUnlockRow's compose methods to the Kotlin Function3 shape used for composable
 * content. Invoke receives a ComposeContext, a Composer and an Integer of flags, and forwards them
 * with the stored row to one of three static methods chosen by the selector.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class LevelUpUnlockRowDispatchFunction implements Function3 {
    public final int selector;
    public final LevelUpUnlockRow row;

    public LevelUpUnlockRowDispatchFunction(LevelUpUnlockRow row, int selector) {
        this.selector = selector;
        this.row = row;
    }

    @Override
    public final Object invoke(Object obj0, Object obj1, Object obj2) {
        int selector = this.selector;
        LevelUpUnlockRow row = this.row;
        ComposeContext context = (ComposeContext) obj0;
        Composer composer = (Composer) obj1;
        // The arguments are cast and unboxed before the switch, so a wrong type throws
        // ClassCastException and a null third argument throws NullPointerException, whichever
        // selector is set.
        int flags = ((Integer) obj2).intValue();
        switch (selector) {
            case 0:
                return LevelUpUnlockRow.composeContent(row, context, composer, flags);
            case 1:
                return LevelUpUnlockRow.composeBody(row, context, composer, flags);
            // Any selector other than 0 or 1 calls composeBodyContent.
            default:
                return LevelUpUnlockRow.composeBodyContent(row, context, composer, flags);
        }
    }
}
