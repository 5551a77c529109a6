/*
 * Lets one object stand in for any of five layer callbacks of an
 * OriginalAchievementToastBackground, by implementing Kotlin's three-argument function interface:
 * the constructor fixes the background and a selector, and invoke casts the context, composer and
 * boxed integer it receives and passes them, together with the stored background, to the static
 * compose method the selector names.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class AchievementToastBackgroundInvoker implements Function3 {
    public final int $selector;
    public final OriginalAchievementToastBackground background;

    public AchievementToastBackgroundInvoker(OriginalAchievementToastBackground originalAchievementToastBackground, int selector) {
        this.$selector = selector;
        this.background = originalAchievementToastBackground;
    }

    @Override
    public final Object invoke(Object contextArg, Object composerArg, Object changedArg) {
        int selector = this.$selector;
        OriginalAchievementToastBackground originalAchievementToastBackground = this.background;
        ComposeContext composeContext = (ComposeContext) contextArg;
        Composer composer = (Composer) composerArg;
        int intValue = ((Integer) changedArg).intValue();
        // Selectors 0 to 3 pick the gradient, glow, border and shine layers. Any other value,
        // including negatives, falls through to the sparkle layer, so an out-of-range selector
        // still composes something rather than failing.
        switch (selector) {
            case 0:
                return OriginalAchievementToastBackground.composeBaseGradient(originalAchievementToastBackground, composeContext, composer, intValue);
            case 1:
                return OriginalAchievementToastBackground.composeGlowLayer(originalAchievementToastBackground, composeContext, composer, intValue);
            case 2:
                return OriginalAchievementToastBackground.composeBorderLayer(originalAchievementToastBackground, composeContext, composer, intValue);
            case 3:
                return OriginalAchievementToastBackground.composeShineLayer(originalAchievementToastBackground, composeContext, composer, intValue);
        }
        return OriginalAchievementToastBackground.composeSparkleLayer(originalAchievementToastBackground, composeContext, composer, intValue);
    }
}
