/*
 * Applies a Date to a CrossPlatformBattleOperation through one of three apply methods, picked by
 * the branch: 0 for started-at, 1 for updated-at, and any other value for finished-at.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;

public final class CrossPlatformBattleDateLambda implements Function1 {
    public final CrossPlatformBattleOperation operation;
    public final int branch;

    /**
     * The branch is the first constructor argument here. invoke casts its input to Date, so a
     * value of any other type throws ClassCastException.
     */
    public CrossPlatformBattleDateLambda(int i, CrossPlatformBattleOperation crossPlatformBattleOperation) {
        branch = i;
        operation = crossPlatformBattleOperation;
    }

    public final Object invoke(Object value) {
        switch (branch) {
            case 0 -> {
                return CrossPlatformBattleOperation.applyStartedAt(operation, (Date) value);
            }
            case 1 -> {
                return CrossPlatformBattleOperation.applyUpdatedAt(operation, (Date) value);
            }
            default -> {
                return CrossPlatformBattleOperation.applyFinishedAt(operation, (Date) value);
            }
        }
    }
}
