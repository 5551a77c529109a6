/*
 * Groups eight getter and setter closures for a slot's gold, standard shard count, and Power-Up
 * and finisher quantities, so reward delivery reads and writes the economy only through these
 * function values. The companion's live factory binds them to a GoldStore from the caller plus the
 * shared shard and consumable stores. The other companion functions read and write each store
 * directly by slot.
 */
package tetris.blitz.android

internal class TournamentRewardEconomyAccess (
    internal val goldForSlot: (Int) -> Int,
    internal val setGoldForSlot: (Int, Int) -> Unit,
    internal val standardShardsForSlot: (Int) -> Int,
    internal val setStandardShardsForSlot: (Int, Int) -> Unit,
    internal val powerupQuantityForSlot: (PowerupType, Int) -> Int,
    internal val setPowerupQuantityForSlot: (PowerupType, Int, Int) -> Unit,
    internal val finisherQuantityForSlot: (FinisherType, Int) -> Int,
    internal val setFinisherQuantityForSlot: (FinisherType, Int, Int) -> Unit,
) {

    internal companion object {

        internal fun live(goldStore: GoldStore): TournamentRewardEconomyAccess {
            // Only the gold store is passed in; the shard store and consumable manager are read
            // from these shared instances once, when live is called, and captured in the closures.
            val shardStore = PowerupLevelStore.standard
            val consumables = ConsumableManager.shared
            // Because of erasure, each cast to a function type checks only its arity at runtime,
            // so a wrong parameter type would fail only when the closure is called. The Power-Up
            // and finisher accessors reuse the same two classes and differ only in the integer
            // passed, 2 versus 3.
            return TournamentRewardEconomyAccess(GoldStoreCallback(goldStore, 7) as (Int) -> Int, EconomyRewardAction(goldStore, 2) as (Int, Int) -> Unit, PowerupLevelStoreCallback(shardStore, 4) as (Int) -> Int, EconomyAccessDispatcher(shardStore, 1) as (Int, Int) -> Unit, ConsumableEconomyFunction(consumables, 2) as (PowerupType, Int) -> Int, ConsumableEconomyAccessAdapter(consumables, 2) as (PowerupType, Int, Int) -> Unit, ConsumableEconomyFunction(consumables, 3) as (FinisherType, Int) -> Int, ConsumableEconomyAccessAdapter(consumables, 3) as (FinisherType, Int, Int) -> Unit)
        }

        /** A slot's reward gold, as the reward delivery reads it (GoldStoreCallback). */
        @JvmStatic
        fun readGold(goldStore: GoldStore, slot: Int): Int = goldStore.tournamentRewardGold(slot)

        /** A slot's count of a Power-Up, as the reward delivery reads it before granting more (ConsumableEconomyFunction). */
        @JvmStatic
        fun grantPowerup(consumables: ConsumableManager, type: PowerupType, slot: Int): Int = consumables.tournamentRewardQuantity(type, slot)

        /** A slot's count of a finisher, as the reward delivery reads it before granting more (ConsumableEconomyFunction). */
        @JvmStatic
        fun grantFinisher(consumables: ConsumableManager, type: FinisherType, slot: Int): Int = consumables.tournamentRewardQuantity(type, slot)

        /** A slot's standard shard count, as the reward delivery reads it (PowerupLevelStoreCallback). */
        @JvmName("readStandardShardCount")
        internal fun readStandardShardCount(store: PowerupLevelStore, slot: Int): Int = store.tournamentRewardStandardShardCount(slot)

        @JvmName("writeGold")
        internal fun writeGold(goldStore: GoldStore, slot: Int, value: Int): Unit? {
            goldStore.setTournamentRewardGold(slot, value)
            return Unit
        }

        @JvmName("writeStandardShardCount")
        internal fun writeStandardShardCount(shardStore: PowerupLevelStore, slot: Int, value: Int): Unit? {
            shardStore.setTournamentRewardStandardShardCount(slot, value)
            return Unit
        }

        @JvmName("writePowerupQuantity")
        internal fun writePowerupQuantity(consumables: ConsumableManager, type: PowerupType, slot: Int, value: Int): Unit? {
            // The store setter takes the slot before the type, so this call reorders this method's
            // (type, slot, value) arguments.
            consumables.setTournamentRewardQuantity(slot, type, value)
            return Unit
        }

        @JvmName("writeFinisherQuantity")
        internal fun writeFinisherQuantity(consumables: ConsumableManager, type: FinisherType, slot: Int, value: Int): Unit? {
            consumables.setTournamentRewardQuantity(slot, type, value)
            return Unit
        }
    }
}
