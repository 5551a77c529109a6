/*
 * Bundles the confirm, cancel, dismiss and close actions of one BonusBlitz2013Prompt into a
 * no-argument Function0. The prompt and the index are bound at construction, and invoke passes
 * that same prompt to the chosen action.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/** Several prompt actions in one class; {@code $id} picks which one runs. */
public final class BonusPromptThunk implements Function0 {
    public final int $id;
    public final BonusBlitz2013Prompt view;

    public BonusPromptThunk(BonusBlitz2013Prompt view, int index) {
        this.$id = index;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        switch($id) {
            case 0: return BonusBlitz2013Prompt.confirmAction(this.view);
            case 1: return BonusBlitz2013Prompt.cancelAction(this.view);
            case 2: return BonusBlitz2013Prompt.dismissAction(this.view);
            // Any index other than 0, 1 or 2 runs closeAction.
            default: return BonusBlitz2013Prompt.closeAction(this.view);
        }
    }
}
