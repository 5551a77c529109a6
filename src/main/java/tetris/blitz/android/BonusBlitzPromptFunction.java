/*
 * Binds a BonusBlitz2013Prompt to a selector and serves as a composable-style callback taking a
 * ComposeContext, a Composer and an int. Invoking it forwards the prompt and those three values to
 * one of five content builders: header, body, reward, accept button or decline button.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class BonusBlitzPromptFunction implements Function3 {
    public final int kind;
    public final BonusBlitz2013Prompt prompt;

    public BonusBlitzPromptFunction(BonusBlitz2013Prompt bonusBlitz2013Prompt, int kind) {
        this.kind = kind;
        this.prompt = bonusBlitz2013Prompt;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        int kind = this.kind;
        BonusBlitz2013Prompt bonusBlitz2013Prompt = this.prompt;
        ComposeContext context = (ComposeContext) p0;
        Composer view = (Composer) p1;
        int flags = (Integer) p2;
        // Kinds 0 to 3 pick header, body, reward and accept, in that order; every other value,
        // negatives included, renders the decline button.
        switch (kind) {
            case 0:
                return BonusBlitz2013Prompt.headerContent(bonusBlitz2013Prompt, context, view, flags);
            case 1:
                return BonusBlitz2013Prompt.bodyContent(bonusBlitz2013Prompt, context, view, flags);
            case 2:
                return BonusBlitz2013Prompt.rewardContent(bonusBlitz2013Prompt, context, view, flags);
            case 3:
                return BonusBlitz2013Prompt.acceptButtonContent(bonusBlitz2013Prompt, context, view, flags);
            default:
                return BonusBlitz2013Prompt.declineButtonContent(bonusBlitz2013Prompt, context, view, flags);
        }
    }
}
