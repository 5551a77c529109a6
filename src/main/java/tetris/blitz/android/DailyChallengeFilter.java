/*
 * Boolean predicate over DailyChallengeSlotRecord values, tied to one DailyChallengeDifficulty.
 * The selector picks which of two static checks runs. invoke casts its argument, hands it on with
 * the difficulty, and boxes the primitive result so it fits the untyped Function1 contract.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

public final class DailyChallengeFilter implements Function1 {
    public final DailyChallengeDifficulty difficulty;
    public final int selector;

    public DailyChallengeFilter(DailyChallengeDifficulty dailyChallengeDifficulty, int i) {
        this.selector = i;
        this.difficulty = dailyChallengeDifficulty;
    }

    @Override
    public final Object invoke(Object p0) {
        boolean z;
        // Selector 0 uses the DailyChallengeManager check; every other value, negatives included,
        // falls through to the DailyChallengeSetRecord check.
        switch (this.selector) {
            case 0:
                z = DailyChallengeManager.setDailyChallengeDifficulty$lambda$16$lambda$14(this.difficulty, (DailyChallengeSlotRecord) p0);
                break;
            default:
                z = DailyChallengeSetRecord.cappedContinuePenalty$lambda$6(this.difficulty, (DailyChallengeSlotRecord) p0);
                break;
        }
        return Boolean.valueOf(z);
    }
}
