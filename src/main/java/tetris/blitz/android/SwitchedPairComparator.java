/*
 * A two-argument function: mode 0 forwards two TournamentFinisher values to
 * TournamentRewardRule.sortsFinisherBefore, and any other mode passes two Integers to
 * BlitzSpinManager.Companion.addCounts.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function2;

public final class SwitchedPairComparator implements Function2 {
    public SwitchedPairComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.mode) {
            case 0:
                return TournamentRewardRule.sortsFinisherBefore((TournamentFinisher) p1, (TournamentFinisher) p2);
            default:
                return BlitzSpinManager.Companion.addCounts((Integer) p1, (Integer) p2);
        }
    }

    public final int mode;
}
