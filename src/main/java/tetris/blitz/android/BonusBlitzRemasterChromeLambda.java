/*
 * Turns a BonusBlitzRemasterChrome into a Compose Function3 content lambda with four possible
 * bodies chosen by kind. invoke casts the Compose context, composer and changed flags, then calls
 * one static BonusBlitzRemasterChrome body with the chrome and those values. Kind 0 gives the
 * header, 1 the footer, 2 the frame, and any other kind the background.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/**
 * Composable content lambda for {@link BonusBlitzRemasterChrome}; {@code kind} selects the body.
 */
public final class BonusBlitzRemasterChromeLambda
implements Function3 {
    public final int kind;
    public final BonusBlitzRemasterChrome chrome;

    public BonusBlitzRemasterChromeLambda(BonusBlitzRemasterChrome bonusBlitzRemasterChrome, int kind) {
        this.kind = kind;
        this.chrome = bonusBlitzRemasterChrome;
    }

    @Override
    public final Object invoke(Object contextArg, Object composerArg, Object changedArg) {
        int kind = this.kind;
        BonusBlitzRemasterChrome bonusBlitzRemasterChrome = this.chrome;
        ComposeContext composeContext = (ComposeContext)contextArg;
        Composer composer = (Composer)composerArg;
        int changed = (Integer)changedArg;
        // Labels are compared by value, so default covers every kind other than 0, 1 and 2,
        // whatever its place in the source.
        switch (kind) {
            default: {
                return BonusBlitzRemasterChrome.composeChromeBackground(bonusBlitzRemasterChrome, composeContext, composer, changed);
            }
            case 2: {
                return BonusBlitzRemasterChrome.composeChromeFrame(bonusBlitzRemasterChrome, composeContext, composer, changed);
            }
            case 1: {
                return BonusBlitzRemasterChrome.composeChromeFooter(bonusBlitzRemasterChrome, composeContext, composer, changed);
            }
            // Kind 0 leaves the switch here and reaches the header body after it.
            case 0: 
        }
        return BonusBlitzRemasterChrome.composeChromeHeader(bonusBlitzRemasterChrome, composeContext, composer, changed);
    }
}
