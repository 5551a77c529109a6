/*
 * Captures a BlitzAlertPrompt in a no-argument thunk, so one prompt can supply several button
 * callbacks. Index 0 runs primaryAction, 1 runs secondaryAction, and any other index, out-of-range
 * ones included, runs dismissAction.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BlitzAlertPromptThunk implements Function0 {
    public final int $$caseIndex;
    public final BlitzAlertPrompt prompt;

    public BlitzAlertPromptThunk(BlitzAlertPrompt blitzAlertPrompt, int i) {
        this.$$caseIndex = i;
        this.prompt = blitzAlertPrompt;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$$caseIndex) {
            case 0:
                return BlitzAlertPrompt.primaryAction(this.prompt);
            case 1:
                return BlitzAlertPrompt.secondaryAction(this.prompt);
            default:
                return BlitzAlertPrompt.dismissAction(this.prompt);
        }
    }
}
