/*
 * Defers a lookup on one captured AchievementDefinition until invoke runs as a Kotlin Function0,
 * returning either its group row key or its accessibility text.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

// Calls the achievement helper selected by caseIndex for the captured definition.
public final class AchievementDefinitionThunk implements Function0 {
    public final int caseIndex;
    public final AchievementDefinition definition;

    public AchievementDefinitionThunk(int caseIndex, AchievementDefinition definition) {
        this.caseIndex = caseIndex;
        this.definition = definition;
    }

    @Override
    public Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return AchievementGroupRow.achievementGroupRowKey(this.definition);
            // Every caseIndex except 0 lands here, not only 1.
            default:
                return AchievementToastPresenter.accessibilityText(this.definition);
        }
    }
}
