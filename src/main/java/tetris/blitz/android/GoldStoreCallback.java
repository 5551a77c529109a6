/*
 * A one-argument callback bound to a GoldStore, with branch choosing among eight handlers.
 * Branches 0, 1 and default pass an Integer to the BattleRewardEconomyAccess,
 * BlitzSpinEconomyAccess and TournamentRewardEconomyAccess companions. Branch 2 goes to
 * GameView.onGoldChanged, branches 3 and 4 are the slot and achievement reload handlers, and
 * branches 5 and 6 are the observer-storing functions.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Notification;

public final class GoldStoreCallback implements Function1 {
    public final int branch;
    public final GoldStore store;

    @Override
    public final Object invoke(Object value) {
        switch (branch) {
            case 0:
                return BattleRewardEconomyAccess.Companion.readGoldForSlot(store, (Integer) value);
            case 1:
                return BlitzSpinEconomyAccess.Companion.getTournamentRewardGold(store, (Integer) value);
            case 2:
                return GameView.onGoldChanged(store, (Integer) value);
            case 3:
                // Branches 3 and 4 expect a Notification, branches 5 and 6 take the value uncast,
                // and the rest cast it to Integer. Casting null to Integer succeeds, so a null
                // value reaches those handlers as null.
                return GoldStore.reloadOnSlotChange(store, (Notification) value);
            case 4:
                return GoldStore.reloadOnAchievementChange(store, (Notification) value);
            case 5:
                return GoldStore.storeAchievementGoldObserver(store, value);
            case 6:
                return GoldStore.storeSlotObserver(store, value);
            default:
                return TournamentRewardEconomyAccess.Companion.readGold(store, (Integer) value);
        }
    }

    public GoldStoreCallback(GoldStore store2, int branch2) {
        branch = branch2;
        this.store = store2;
    }
}
