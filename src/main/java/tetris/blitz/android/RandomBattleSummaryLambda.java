/*
 * Captures a RandomBattleCloudKitSummary as a one-argument callback that applies an incoming value
 * to it: ranked details at index 0, or a server expiry Date for any other index. The value is cast
 * to the type its branch expects, so a mismatch raises ClassCastException.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;

public final class RandomBattleSummaryLambda implements Function1 {
    public final int $$caseIndex;
    public final RandomBattleCloudKitSummary summary;

    public RandomBattleSummaryLambda(RandomBattleCloudKitSummary randomBattleCloudKitSummary, int i) {
        this.$$caseIndex = i;
        this.summary = randomBattleCloudKitSummary;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        switch (this.$$caseIndex) {
            case 0:
                return RandomBattleCloudKitSummary.applyRankedDetails(this.summary, (BattleRankedDetails) value);
            default:
                return RandomBattleCloudKitSummary.applyServerExpiresAt(this.summary, (Date) value);
        }
    }
}
