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
                goldForSlot = GoldStoreCallback(goldStore, 1) as (Int) -> Int,
                setGoldForSlot = EconomyRewardAction(goldStore, 1) as (Int, Int) -> Unit,
                shardsForSlot = PowerupLevelStoreCallback(shards, 0) as (Int) -> Int,
                setShardsForSlot = EconomyAccessDispatcher(shards, 0) as (Int, Int) -> Unit,
                powerupQuantityForSlot = ConsumableEconomyFunction(consumables, 0) as (PowerupType, Int) -> Int,
                setPowerupQuantityForSlot = ConsumableEconomyAccessAdapter(consumables, 0) as (PowerupType, Int, Int) -> Unit,
                finisherQuantityForSlot = ConsumableEconomyFunction(consumables, 1) as (FinisherType, Int) -> Int,
                setFinisherQuantityForSlot = ConsumableEconomyAccessAdapter(consumables, 1) as (FinisherType, Int, Int) -> Unit,
            )
        }

        /** A slot's gold, the spin's gold read (GoldStoreCallback 1). */
        @JvmName("getTournamentRewardGold")
        internal fun getTournamentRewardGold(store: GoldStore, slot: Int): Int = store.tournamentRewardGold(slot)

        /** A slot's powerup quantity, the spin's powerup read (ConsumableEconomyFunction 0). */
        @JvmName("addPowerup")
        internal fun addPowerup(consumables: ConsumableManager, powerup: PowerupType, accountSlot: Int): Int = consumables.tournamentRewardQuantity(powerup, accountSlot)

        /** A slot's finisher quantity, the spin's finisher read (ConsumableEconomyFunction 1). */
        @JvmName("addFinisher")
        internal fun addFinisher(consumables: ConsumableManager, finisher: FinisherType, accountSlot: Int): Int = consumables.tournamentRewardQuantity(finisher, accountSlot)

        /** A slot's standard shard count, the spin's shard reward read (PowerupLevelStoreCallback). */
        @JvmName("getStandardShardReward")
        internal fun getStandardShardReward(store: PowerupLevelStore, slot: Int): Int = store.tournamentRewardStandardShardCount(slot)

        /** The spin's gold write for a slot (EconomyRewardAction 1). */
        @JvmName("setTournamentRewardGold")
        internal fun setTournamentRewardGold(store: GoldStore, target: Int, slot: Int): Unit? {
            store.setTournamentRewardGold(target, slot)
            return Unit
        }

        /** The spin's shard write for a slot (EconomyAccessDispatcher 0). */
        @JvmName("setStandardShardReward")
        internal fun setStandardShardReward(store: PowerupLevelStore, target: Int, slot: Int): Unit? {
            store.setTournamentRewardStandardShardCount(target, slot)
            return Unit
        }

        /** The spin's powerup quantity write for a slot (ConsumableEconomyAccessAdapter 0). */
        @JvmName("setPowerupRewardQuantity")
        internal fun setPowerupRewardQuantity(consumables: ConsumableManager, powerup: PowerupType, accountSlot: Int, quantity: Int): Unit? {
            consumables.setTournamentRewardQuantity(accountSlot, powerup, quantity)
            return Unit
        }

        /** The spin's finisher quantity write for a slot (ConsumableEconomyAccessAdapter 1). */
        @JvmName("setFinisherRewardQuantity")
        internal fun setFinisherRewardQuantity(consumables: ConsumableManager, finisher: FinisherType, accountSlot: Int, quantity: Int): Unit? {
            consumables.setTournamentRewardQuantity(accountSlot, finisher, quantity)
            return Unit
        }
    }
}
