/*
 * Turns a captured TournamentRewardDeliveryTransaction into a one-argument Kotlin function that
 * runs one of two TournamentRewardDeliveryStore checks against another transaction, returning
 * whatever that check returns.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

public final class TournamentRewardDeliveryPredicate implements Function1 {
    // Selects which predicate invoke dispatches to.
    public final int mode;
    public final TournamentRewardDeliveryTransaction transaction;

    @Override
    public final Object invoke(Object obj) {
        // The captured transaction is always the first argument and the one passed to invoke is
        // the second; mode 0 calls matchesTransaction and any other value calls
        // shouldKeepTransaction.
        switch (mode) {
            case 0:
                return TournamentRewardDeliveryStore.matchesTransaction(transaction, (TournamentRewardDeliveryTransaction) obj);
            default:
                return TournamentRewardDeliveryStore.shouldKeepTransaction(transaction, (TournamentRewardDeliveryTransaction) obj);
        }
    }

    public TournamentRewardDeliveryPredicate(int i, TournamentRewardDeliveryTransaction tournamentRewardDeliveryTransaction) {
        mode = i;
        transaction = tournamentRewardDeliveryTransaction;
    }
}
