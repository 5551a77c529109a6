/*
 * Wraps an AchievementGroupRow and a fixed selector as a Kotlin Function0, so a caller holding
 * only a no-argument function can later run one of nine static AchievementGroupRow evaluate
 * methods on that row. Both fields are final, so each instance always calls the same method and
 * returns its result as an untyped Object.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class AchievementGroupRowDispatchThunk implements Function0 {
    public final int selector;
    public final AchievementGroupRow row;

    public AchievementGroupRowDispatchThunk(AchievementGroupRow row, int selector) {
        this.selector = selector;
        this.row = row;
    }

    @Override
    public final Object invoke() {
        int selector = this.selector;
        AchievementGroupRow row = this.row;
        switch (selector) {
            case 0:
                return AchievementGroupRow.evaluateCurrentState(row);
            case 1:
                return AchievementGroupRow.evaluateCachedState(row);
            case 2:
                return AchievementGroupRow.evaluatePendingState(row);
            case 3:
                return AchievementGroupRow.evaluateDerivedState(row);
            case 4:
                return AchievementGroupRow.evaluateLiveState(row);
            case 5:
                return AchievementGroupRow.evaluateStoredState(row);
            case 6:
                return AchievementGroupRow.evaluateLatestState(row);
            case 7:
                return AchievementGroupRow.evaluateResolvedState(row);
            // Any selector outside 0 to 7, such as 8 or -1, lands here, so evaluateComputedState
            // is the fallback rather than an error.
            default:
                return AchievementGroupRow.evaluateComputedState(row);
        }
    }
}
