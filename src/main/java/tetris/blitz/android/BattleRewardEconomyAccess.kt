/*
 * Exposes per-slot tournament reward gold as a read function and a write function; live wraps a
 * GoldStore in callback objects cast to those function types, and the two static helpers call the
 * store directly.
 */
package tetris.blitz.android

internal class BattleRewardEconomyAccess(
    internal val goldForSlot: (Int) -> Int,
    internal val setGoldForSlot: (Int, Int) -> Unit,
) {
    companion object {
        internal fun live(goldStore: GoldStore): BattleRewardEconomyAccess {
            return BattleRewardEconomyAccess(
                goldForSlot = GoldStoreCallback(goldStore, 0) as (Int) -> Int,
                setGoldForSlot = EconomyRewardAction(goldStore, 0) as (Int, Int) -> Unit,
            )
        }

        @JvmName("readGoldForSlot")
        internal fun readGoldForSlot(goldStore: GoldStore, slot: Int): Int = goldStore.tournamentRewardGold(slot)

        @JvmName("writeGoldForSlot")
        internal fun writeGoldForSlot(goldStore: GoldStore, amount: Int, slot: Int): Unit? {
            goldStore.setTournamentRewardGold(amount, slot)
            return Unit
        }
    }
}
