/*
 * Adapts two static Compose builders on AchievementGroupRow to the three-argument Kotlin function
 * shape. The row and definition are fixed at construction. Each invoke casts its untyped context,
 * composer and change-flag arguments, then passes them with the stored pair to the builder the
 * index selects.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class AchievementGroupRowRenderer implements Function3 {
    // Index of the forwarded call in invoke().
    public final int caseIndex;
    public final AchievementDefinition definition;
    public final AchievementGroupRow row;

    public AchievementGroupRowRenderer(AchievementGroupRow row, AchievementDefinition definition, int caseIndex) {
        this.caseIndex = caseIndex;
        this.row = row;
        this.definition = definition;
    }

    @Override
    public final Object invoke(Object rawContext, Object rawComposer, Object rawChanged) {
        ComposeContext context = (ComposeContext) rawContext;
        Composer composer = (Composer) rawComposer;
        // Unboxing throws NullPointerException if the third argument is null, and
        // ClassCastException if it is not an Integer, before either builder runs.
        int changed = (Integer) rawChanged;
        Object result;
        switch (this.caseIndex) {
            case 0:
                result = AchievementGroupRow.composeAchievementBadge(this.row, this.definition, context, composer, changed);
                break;
            default:
                result = AchievementGroupRow.composeAchievementDetails(this.row, this.definition, context, composer, changed);
                break;
        }
        return result;
    }
}
