/*
 * Wraps an AchievementGroupRow and a selector as a one-argument Kotlin function. The function
 * takes an AchievementDefinition and forwards the row and that definition to one of two static row
 * functions.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

/**
 * A Kotlin function wrapper that adapts a receiver member to a function type
 *
 */
public final class AchievementGroupRowAdapter implements Function1 {
    public final int selector;
    public final AchievementGroupRow row;

    public AchievementGroupRowAdapter(AchievementGroupRow achievementGroupRow, int selector) {
        this.selector = selector;
        this.row = achievementGroupRow;
    }

    @Override
    public final Object invoke(Object p1) {
        AchievementGroupRow achievementGroupRow = this.row;
        // Cast once before the switch because both targets take an AchievementDefinition. Any
        // other argument type throws ClassCastException whichever selector is set.
        AchievementDefinition definition = (AchievementDefinition) p1;
        switch (this.selector) {
            case 0:
                return AchievementGroupRow.selectDefinition(achievementGroupRow, definition);
            // Every selector except 0 goes here.
            default:
                return AchievementGroupRow.definitionContent(achievementGroupRow, definition);
        }
    }
}
