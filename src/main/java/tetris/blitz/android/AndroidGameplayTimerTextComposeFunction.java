/*
 * Adapts two static compose methods of AndroidGameplayTimerText to the three-argument function
 * shape, so a caller can pass the composition context, composer and change mask to the bound text
 * through one callable.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// Compose lambda holder; caseIndex selects which body runs.
public final class AndroidGameplayTimerTextComposeFunction implements Function3 {
    public final int caseIndex;
    public final AndroidGameplayTimerText text;

    public AndroidGameplayTimerTextComposeFunction(AndroidGameplayTimerText text, int caseIndex) {
        this.caseIndex = caseIndex;
        this.text = text;
    }

    @Override public Object invoke(Object p1, Object p2, Object p3) {
        int caseIndex = this.caseIndex;
        AndroidGameplayTimerText text = this.text;
        // A caseIndex of 0 composes the label; any other value composes the shadow.
        switch (caseIndex) {
            case 0:
                ComposeContext composeContext = (ComposeContext) p1;
                Composer composer = (Composer) p2;
                // The third argument must be a boxed Integer. A null there throws when unboxed,
                // and a wrong type in any slot throws ClassCastException.
                int changed = ((Integer) p3).intValue();
                return AndroidGameplayTimerText.composeTimerLabel(text, composeContext, composer, changed);
            default:
                ComposeContext composeContext2 = (ComposeContext) p1;
                Composer composer2 = (Composer) p2;
                int changed2 = ((Integer) p3).intValue();
                return AndroidGameplayTimerText.composeTimerShadow(text, composeContext2, composer2, changed2);
        }
    }
}
