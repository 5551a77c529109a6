/*
 * Bundles eight callbacks that read and write a reward amount for an account slot, so spin logic
 * can change gold, shards, powerups and finishers without knowing where they are stored. The
 * companion builds the wiring used at runtime, and other code can pass its own lambdas instead.
 */
package tetris.blitz.android

/**
 * Per-slot read and write access to the gold, shard, powerup and finisher
 * amounts used by Bonus Blitz spins.
 */
public class BlitzSpinEconomyAccess(
    internal val goldForSlot: (Int) -> Int,
    internal val setGoldForSlot: (Int, Int) -> Unit,
    internal val shardsForSlot: (Int) -> Int,
    internal val setShardsForSlot: (Int, Int) -> Unit,
    internal val powerupQuantityForSlot: (PowerupType, Int) -> Int,
    internal val setPowerupQuantityForSlot: (PowerupType, Int, Int) -> Unit,
    internal val finisherQuantityForSlot: (FinisherType, Int) -> Int,
    internal val setFinisherQuantityForSlot: (FinisherType, Int, Int) -> Unit,
) {
    public companion object {
        /**
         * Gold goes through the given store, shards through the standard level store, and both
         * powerup and finisher quantities through the shared consumable manager.
         */
        internal fun live(goldStore: GoldStore): BlitzSpinEconomyAccess {
            val consumables = ConsumableManager.shared
            val shards = PowerupLevelStore.standard

            return BlitzSpinEconomyAccess(
                goldForSlot = goldStore::tournamentRewardGold,
                setGoldForSlot = goldStore::setTournamentRewardGold,
                shardsForSlot = PowerupLevelStoreCallback(shards, 0) as (Int) -> Int,
                setShardsForSlot = shards::setTournamentRewardStandardShardCount,
                powerupQuantityForSlot = consumables::tournamentRewardQuantity,
                setPowerupQuantityForSlot = { powerup, accountSlot, quantity ->
                    consumables.setTournamentRewardQuantity(accountSlot, powerup, quantity)
                },
                finisherQuantityForSlot = consumables::tournamentRewardQuantity,
                setFinisherQuantityForSlot = { finisher, accountSlot, quantity ->
                    consumables.setTournamentRewardQuantity(accountSlot, finisher, quantity)
                },
            )
        }

        /** A slot's standard shard count, the spin's shard reward read (PowerupLevelStoreCallback). */
        @JvmName("getStandardShardReward")
        internal fun getStandardShardReward(store: PowerupLevelStore, slot: Int): Int = store.tournamentRewardStandardShardCount(slot)
    }
}
