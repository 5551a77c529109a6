/*
 * Binds a BonusBlitz2013PrizePrompt into a three-argument Compose content lambda; mode selects
 * whether the prompt's header, prize row or actions are composed, with the context, composer and
 * changed value passed through as received.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class BonusBlitz2013PrizeContent implements Function3 {
    // Selects which call invoke forwards to.
    public final int mode;
    public final BonusBlitz2013PrizePrompt prompt;

    public BonusBlitz2013PrizeContent(BonusBlitz2013PrizePrompt prompt, int mode) {
        this.mode = mode;
        this.prompt = prompt;
    }

    @Override
    public final Object invoke(Object contextArg, Object composerArg, Object changedArg) {
        int mode = this.mode;
        BonusBlitz2013PrizePrompt prompt = this.prompt;
        // All three arguments are cast before the switch, so a wrong context or composer type
        // fails with ClassCastException whichever mode is set; any mode other than 0 or 1 composes
        // the actions.
        ComposeContext context = (ComposeContext) contextArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        switch (mode) {
            case 0: {
                return BonusBlitz2013PrizePrompt.composeHeader(prompt, context, composer, changed);
            }
            case 1: {
                return BonusBlitz2013PrizePrompt.composePrizeRow(prompt, context, composer, changed);
            }
            default: {
                return BonusBlitz2013PrizePrompt.composeActions(prompt, context, composer, changed);
            }
        }
    }
}
