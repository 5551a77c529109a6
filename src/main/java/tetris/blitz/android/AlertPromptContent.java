/*
 * Binds a BlitzAlertPrompt to a fixed selector and exposes it as a Function3, so each invoke
 * forwards the compose arguments to one of four static BlitzAlertPrompt methods and returns that
 * result unchanged.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class AlertPromptContent implements Function3 {
    /**
     * 0 picks the title, 1 the message and 2 the buttons; any other value, such as 3 or -1, falls
     * to composePromptBackground.
     */
    public final int id;
    public final BlitzAlertPrompt prompt;

    public AlertPromptContent(BlitzAlertPrompt blitzAlertPrompt, int id) {
        this.id = id;
        this.prompt = blitzAlertPrompt;
    }

    @Override
    public final Object invoke(Object context, Object composer, Object changed) {
        switch (this.id) {
            case 0:
                return BlitzAlertPrompt.composePromptTitle(this.prompt, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
            case 1:
                return BlitzAlertPrompt.composePromptMessage(this.prompt, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
            case 2:
                return BlitzAlertPrompt.composePromptButtons(this.prompt, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
            default:
                return BlitzAlertPrompt.composePromptBackground(this.prompt, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
        }
    }
}
