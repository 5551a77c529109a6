/*
 * Wraps an AchievementsRemasterChrome and a fixed selector in a three-argument function object.
 * The one instance can be handed wherever a Function3 is expected. Each invoke then forwards the
 * compose arguments to one of seven static AchievementsRemasterChrome methods, chosen by the
 * selector alone.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class AchievementsChromeContent implements Function3 {
    /**
     * Selector set once at construction: 0 through 5 map to the named cases, and every other value
     * (6, negatives or large numbers) reaches composeContentPanel.
     */
    public final int id;
    public final AchievementsRemasterChrome chrome;

    public AchievementsChromeContent(AchievementsRemasterChrome achievementsRemasterChrome, int id) {
        this.id = id;
        this.chrome = achievementsRemasterChrome;
    }

    /**
     * context must be a ComposeContext, composer a Composer and changed an Integer; a null changed
     * fails at intValue() and a wrong type throws ClassCastException before any target runs.
     */
    @Override
    public final Object invoke(Object context, Object composer, Object changed) {
        switch (this.id) {
            case 0:
                return AchievementsRemasterChrome.composeHeader(this.chrome, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
            case 1:
                return AchievementsRemasterChrome.composeTitleBar(this.chrome, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
            case 2:
                return AchievementsRemasterChrome.composeBackdrop(this.chrome, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
            case 3:
                return AchievementsRemasterChrome.composeTabBar(this.chrome, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
            case 4:
                return AchievementsRemasterChrome.composeCloseButton(this.chrome, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
            case 5:
                return AchievementsRemasterChrome.composeProgressBadge(this.chrome, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
            default:
                return AchievementsRemasterChrome.composeContentPanel(this.chrome, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
        }
    }
}
