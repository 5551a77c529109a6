/*
 * Wraps a DailyChallengeGameplayHUD as composable content; invoke casts the context and composer,
 * unboxes the changed value and forwards them, with the HUD, to one of its two static content
 * methods.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Composable content lambda of {@link DailyChallengeGameplayHUD}; {@code kind} selects which body runs. */
public final class DailyChallengeHudRenderer implements Function3 {
    public final DailyChallengeGameplayHUD hud;
    public final int kind;

    public DailyChallengeHudRenderer(DailyChallengeGameplayHUD hud, int kind) {
        this.kind = kind;
        this.hud = hud;
    }

    @Override
    public Object invoke(Object composeContext, Object composer, Object changed) {
        int i = this.kind;
        DailyChallengeGameplayHUD hudInstance = this.hud;
        ComposeContext composeContext2 = (ComposeContext) composeContext;
        Composer mVar = (Composer) composer;
        int intValue = (Integer) changed;
        // Kind 0 selects composeFirstContent; any nonzero kind selects composeSecondContent.
        if (i != 0) {
            return DailyChallengeGameplayHUD.composeSecondContent(hudInstance, composeContext2, mVar, intValue);
        }
        return DailyChallengeGameplayHUD.composeFirstContent(hudInstance, composeContext2, mVar, intValue);
    }
}
