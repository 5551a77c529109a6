package tetris.blitz.android

/**
 * Groups per-slot getters and setters for reward gold, standard shards, powerups and finishers, so
 * other closures can replace the live stores.
 */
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
            val shardStore = PowerupLevelStore.standard
            val consumables = ConsumableManager.shared
            // The overloaded tournamentRewardQuantity reference resolves to its powerup or
            // finisher version by expected type. Its setters take slot before type, so these
            // closures reorder the arguments.
            return TournamentRewardEconomyAccess(goldStore::tournamentRewardGold, { slot: Int, value: Int ->
                goldStore.setTournamentRewardGold(slot, value)
            }, PowerupLevelStoreCallback(shardStore, 4) as (Int) -> Int, { slot: Int, value: Int ->
                shardStore.setTournamentRewardStandardShardCount(slot, value)
            }, consumables::tournamentRewardQuantity, { type: PowerupType, slot: Int, value: Int ->
                consumables.setTournamentRewardQuantity(slot, type, value)
            }, consumables::tournamentRewardQuantity, { type: FinisherType, slot: Int, value: Int ->
                consumables.setTournamentRewardQuantity(slot, type, value)
            })
        }

        /** A slot's standard shard count, as the reward delivery reads it (PowerupLevelStoreCallback). */
        @JvmName("readStandardShardCount")
        internal fun readStandardShardCount(store: PowerupLevelStore, slot: Int): Int = store.tournamentRewardStandardShardCount(slot)
    }
}
