/*
 * Defers one of two row operations until invoked. The stored row and definition are handed, in
 * that order, to a static method on AchievementGroupRow, and that method's return value is passed
 * back unchanged.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

// Action bound to a row and definition; caseIndex selects which body runs.
public final class AchievementGroupRowAction implements Function0<Object> {
    public final int caseIndex;
    public final AchievementGroupRow row;
    public final AchievementDefinition definition;

    public AchievementGroupRowAction(AchievementGroupRow row, AchievementDefinition definition, int caseIndex) {
        this.caseIndex = caseIndex;
        this.row = row;
        this.definition = definition;
    }

    @Override public Object invoke() {
        int caseIndex = this.caseIndex;
        // Only 0 runs the primary action; every other value, including negatives, falls to the
        // secondary one.
        switch (caseIndex) {
            case 0:
                return AchievementGroupRow.definitionPrimaryAction(row, definition);
            default:
                return AchievementGroupRow.definitionSecondaryAction(row, definition);
        }
    }
}
