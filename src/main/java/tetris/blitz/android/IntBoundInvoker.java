/*
 * Binds one int to a single-argument Kotlin function and dispatches, by selector, to eleven static
 * methods across GameState, GameView, LegacySpinnerTSpinSolver, the economy companion and the
 * tournament and ranked-battle stores; each receives the bound int first and the call's argument,
 * cast to the type that method takes.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

public final class IntBoundInvoker implements Function1 {
    public final int $selector;
    public final int boundValue;

    public IntBoundInvoker(int boundValue, int selector) {
        this.$selector = selector;
        this.boundValue = boundValue;
    }

    @Override
    public final Object invoke(Object value) {
        int selector = this.$selector;
        int bound = this.boundValue;
        // The cast happens per case, so the argument must suit the selector: selectors 1 to 3
        // expect an Integer, 8 a String, and a mismatch throws ClassCastException. Selector 10 or
        // any unlisted value goes to ruleApplies.
        switch (selector) {
            case 0:
                return GameState.placedBlockMatches(bound, (PlacedBlock) value);
            case 1:
                return GameState.indexMatches(bound, (Integer) value);
            case 2:
                return GameView.indexMatches(bound, (Integer) value);
            case 3:
                return LegacySpinnerTSpinSolver.Companion.indexMatches(bound, (Integer) value);
            case 4:
                return OriginalBlitzEconomy.Companion.powerupCost(bound, (PowerupType) value);
            case 5:
                return OriginalBlitzEconomy.Companion.finisherCost(bound, (FinisherType) value);
            case 6:
                return OriginalBlitzEconomy.Companion.powerupLevelCost(bound, (PowerupType) value);
            case 7:
                return RankedBattleRewardDeliveryStore.transactionMatches(bound, (RankedBattleRewardDeliveryTransaction) value);
            case 8:
                return TournamentMenuAcceptanceStore.Companion.keyMatches(bound, (String) value);
            case 9:
                return TournamentRewardDeliveryStore.transactionMatches(bound, (TournamentRewardDeliveryTransaction) value);
        }
        return TournamentRewardResolver.Companion.ruleApplies(bound, (TournamentRewardRule) value);
    }
}
