/*
 * Adapts a BlitzAlertPromptAction to a Compose Function3 content lambda with two bodies from
 * BlitzAlertPrompt. Kind 0 falls through to the action button, and any other kind composes the
 * action label. The Compose arguments are cast in place and passed through in their original
 * order.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/**
 * Composable content lambda for a {@link BlitzAlertPromptAction}; {@code kind} selects the body.
 */
public final class BlitzAlertPromptLambda implements Function3 {
    public final int kind;
    public final BlitzAlertPromptAction action;

    public BlitzAlertPromptLambda(BlitzAlertPromptAction blitzAlertPromptAction, int kind) {
        this.kind = kind;
        this.action = blitzAlertPromptAction;
    }

    @Override
    public final Object invoke(Object contextArg, Object composerArg, Object changedArg) {
        int kind = this.kind;
        BlitzAlertPromptAction blitzAlertPromptAction = this.action;
        // Only 0 is special-cased, so 1, -1 and any other value all select the label body.
        switch (kind) {
            default: {
                return BlitzAlertPrompt.composeActionLabel(blitzAlertPromptAction, (ComposeContext)contextArg, (Composer)composerArg, (Integer)changedArg);
            }
            case 0: 
        }
        return BlitzAlertPrompt.composeActionButton(blitzAlertPromptAction, (ComposeContext)contextArg, (Composer)composerArg, (Integer)changedArg);
    }
}
