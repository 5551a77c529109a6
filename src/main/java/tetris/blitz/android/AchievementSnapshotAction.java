/*
 * Binds one AchievementProgressSnapshot to one of five apply methods so that it can be passed as a
 * one-argument function. The variant given at construction picks the method. The argument is cast
 * to a Dictionary for variant 0, or to an Array for the others, and is then handed over with the
 * snapshot.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Array;
import skip.lib.Dictionary;

public final class AchievementSnapshotAction implements Function1 {
    // Selects which lambda body invoke() runs.
    public final int variant;

    public final AchievementProgressSnapshot snapshot;
    public AchievementSnapshotAction(AchievementProgressSnapshot snapshot, int variant) {
        this.variant = variant;
        this.snapshot = snapshot;
    }

    @Override
    public Object invoke(Object p1) {
        switch (variant) {
            case 0:
                var json = (Dictionary)p1;
                return AchievementProgressSnapshot.applyDictionary(snapshot, json);
            case 1:
                var achievements = (Array)p1;
                return AchievementProgressSnapshot.applyAchievements(snapshot, achievements);
            case 2:
                var rarities = (Array)p1;
                return AchievementProgressSnapshot.applyRarities(snapshot, rarities);
            case 3:
                var categories = (Array)p1;
                return AchievementProgressSnapshot.applyCategories(snapshot, categories);
            // Every variant other than 0 to 3, out-of-range values included, applies index paths.
            default:
                var indexPaths = (Array)p1;
                return AchievementProgressSnapshot.applyIndexPaths(snapshot, indexPaths);
        }
    }
}
