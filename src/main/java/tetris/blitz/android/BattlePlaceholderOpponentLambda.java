/*
 * Binds one BattlePlaceholderOpponent into a one-argument callback whose case index decides how
 * the incoming value is used: as photo PNG data, a launch context, ranked details or a history
 * entry. The value is cast to the type that case expects, so a value of another type raises
 * ClassCastException.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Data;

public final class BattlePlaceholderOpponentLambda implements Function1 {
    public final int $$caseIndex;
    public final BattlePlaceholderOpponent opponent;

    public BattlePlaceholderOpponentLambda(BattlePlaceholderOpponent battlePlaceholderOpponent, int i) {
        this.$$caseIndex = i;
        this.opponent = battlePlaceholderOpponent;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        switch (this.$$caseIndex) {
            case 0:
                return BattlePlaceholderOpponent.applyPhotoPNGData(this.opponent, (Data) value);
            case 1:
                return BattlePlaceholderOpponent.applyLaunchContext(this.opponent, (GameCenterBattleLaunchContext) value);
            case 2:
                return BattlePlaceholderOpponent.applyRankedDetails(this.opponent, (BattleRankedDetails) value);
            // The default branch goes to BattlesPlaceholderView rather than
            // BattlePlaceholderOpponent, but it still passes the captured opponent first.
            default:
                return BattlesPlaceholderView.removeBattleFromHistoryEntry(this.opponent, (LocalBattleHistoryEntry) value);
        }
    }
}
