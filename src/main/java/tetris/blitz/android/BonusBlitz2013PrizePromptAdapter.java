/*
 * Wraps a prize prompt as a no-argument callback that either claims or dismisses, depending on the
 * kind captured at construction.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BonusBlitz2013PrizePromptAdapter implements Function0<Object> {
    public final int kind;
    public final BonusBlitz2013PrizePrompt prompt;

    public BonusBlitz2013PrizePromptAdapter(BonusBlitz2013PrizePrompt prompt, int kind) {
        this.kind = kind;
        this.prompt = prompt;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: return BonusBlitz2013PrizePrompt.claimAction(prompt);
            // Any kind other than 0 dismisses.
            default: return BonusBlitz2013PrizePrompt.dismissAction(prompt);
        }
    }
}
