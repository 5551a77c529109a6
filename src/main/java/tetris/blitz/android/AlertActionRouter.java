/*
 * Wraps an alert prompt action and an index as a no-argument function. Each call of invoke
 * forwards the stored action to the builder that the index picks.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/**
 * Runs one of the alert prompt's action builders, chosen by index.
 */
@SuppressWarnings("all")
public final class AlertActionRouter implements Function0 {
    public final int index;
    public final BlitzAlertPromptAction action;

    public AlertActionRouter(BlitzAlertPromptAction action, int index) {
        this.index = index;
        this.action = action;
    }

    @Override
    public Object invoke() {
        switch (this.index) {
            case 0:
                return BlitzAlertPrompt.makeActionButton(this.action);
            // Any index other than 0, negative ones included, falls through to the label builder.
            default:
                return BlitzAlertPrompt.makeActionLabel(this.action);
        }
    }
}
