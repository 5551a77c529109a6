/*
 * Captures a turn-based battle summary and exposes six one-argument operations on it. One compares
 * it with another summary, and the other five pair the summary with a Data, Date or ranked-details
 * value. The stored case number fixes which one runs, and the argument is cast to that case's
 * type.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Data;
import skip.foundation.Date;

// Lambda class shared by several callbacks; caseIndex selects which one runs.
public final class GameCenterSummaryDispatch implements Function1 {

    public GameCenterSummaryDispatch(GameCenterTurnBasedBattleSummary summary, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.summary = summary;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.caseIndex) {
            case 0:
                // Case 0 passes the captured summary first and the invocation argument second, and
                // it casts the argument to a summary of the same type.
                return GameCenterManager.isSameMatch(this.summary, (GameCenterTurnBasedBattleSummary) object);
            case 1:
                return GameCenterTurnBasedBattleSummary.localPlayerPhotoPNGData(this.summary, (Data) object);
            case 2:
                return GameCenterTurnBasedBattleSummary.lastTurnDate(this.summary, (Date) object);
            case 3:
                return GameCenterTurnBasedBattleSummary.opponentPhotoPNGData(this.summary, (Data) object);
            case 4:
                return GameCenterTurnBasedBattleSummary.timeoutDate(this.summary, (Date) object);
            // Values 5 and above, and negatives, reach rankedDetails, so the argument must then be
            // a BattleRankedDetails.
            default:
                return GameCenterTurnBasedBattleSummary.rankedDetails(this.summary, (BattleRankedDetails) object);
        }
    }

    public final int caseIndex;
    public final GameCenterTurnBasedBattleSummary summary;
}
