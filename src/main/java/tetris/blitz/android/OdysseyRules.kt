package tetris.blitz.android

import kotlin.jvm.internal.Ref
import skip.lib.Array
import skip.lib.Set
import skip.lib.arrayOf
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * The numbers of an Odyssey run: round targets, timers, limits, shop prices and coin rewards. Perks
 * that change these numbers are read here; perks that change play are read by the game.
 */
internal class OdysseyRules {
    companion object {
        internal val winRound = 20
        private val bossRoundInterval = 5
        private val baseTargetScore = 30_000.0
        private val targetGrowthPerRound = 1.3
        private val bossTargetFactor = 1.5
        // The help: "Your run can hold 4 Power-Up pool copies and 10 counted perks".
        private val basePowerupLimit = 4
        private val basePerkLimit = 10
        private val basePowerupPrice = 500
        private val baseFinisherPrice = 600

        internal fun isBossRound(round: Int): Boolean = round > 0 && round % bossRoundInterval == 0

        /** Each round asks 1.3 times the last, a boss round half as much again, and a shop ante a quarter more. */
        internal fun targetScore(round: Int, perks: Set<OdysseyPerkType>, powerupTypes: Set<PowerupType>, temporaryPerks: Set<OdysseyPerkType>, hasPendingShopAnte: Boolean): Long {
            var target = baseTargetScore * targetGrowthPerRound.pow(max(0, round - 1))
            if (isBossRound(round)) target *= bossTargetFactor
            if (hasPendingShopAnte) target *= 1.25
            return max(1L, (target / 1000.0).roundToLong().coerceAtMost(Long.MAX_VALUE / 1000L) * 1000L)
        }

        internal fun initialTimeDuration(originalDuration: Double, round: Int, perks: Set<OdysseyPerkType>, powerupTypes: Set<PowerupType>, bonusSeconds: Double): Double {
            var duration = if (perks.contains(OdysseyPerkType.extendedRoundTimerScorePenalty)) 180.0 else originalDuration
            if (perks.contains(OdysseyPerkType.roundTimerScalingBonus)) duration += round.toDouble()
            return duration + max(0.0, bonusSeconds)
        }

        fun baseScoreMultiplier(): Double = 1.0

        internal fun initialScoreMultiplier(round: Int, perks: Set<OdysseyPerkType>, powerupTypes: Set<PowerupType>, firstLevel1BonusMultiplier: Double): Double = max(baseScoreMultiplier(), firstLevel1BonusMultiplier)

        /** Frenzy needing one step less is a meter that starts one step in. */
        internal fun initialFrenzyMeterSteps(perks: Set<OdysseyPerkType>, powerupTypes: Set<PowerupType>): Int = if (perks.contains(OdysseyPerkType.easierFrenzyActivation)) 1 else 0

        /** Pieces between powerup spawns: fewer means more often. */
        internal fun powerupSpawnPace(basePace: Int, round: Int, perks: Set<OdysseyPerkType>, powerupTypes: Set<PowerupType>, temporaryPerks: Set<OdysseyPerkType>, hasNextRoundShopAnteActive: Boolean): Int {
            var pace = basePace.toDouble()
            if (perks.contains(OdysseyPerkType.frequentPowerupSpawns) || temporaryPerks.contains(OdysseyPerkType.frequentPowerupSpawns)) pace /= 1.2
            if (hasNextRoundShopAnteActive) pace /= 1.25
            return max(1, pace.roundToInt())
        }

        internal fun powerupLimit(perks: Set<OdysseyPerkType>): Int = basePowerupLimit + (if (perks.contains(OdysseyPerkType.powerupLimitIncrease)) 1 else 0)

        internal fun perkLimit(perks: Set<OdysseyPerkType>): Int = basePerkLimit + (if (perks.contains(OdysseyPerkType.perkLimitIncrease)) 1 else 0)

        internal fun countablePerkCount(perks: Set<OdysseyPerkType>): Int = perks.filter { convertPerkType(it) }.count

        /** Whether a perk counts toward the owned perk limit. */
        fun convertPerkType(perk: OdysseyPerkType): Boolean = perk.countsTowardOwnedPerkLimit

        /** A perk's shop price: its rarity's. */
        fun resolvePerkType(perk: OdysseyPerkType): Int = price(perk)

        internal fun canBuyPowerup(owned: Int, perks: Set<OdysseyPerkType>): Boolean = owned < powerupLimit(perks)

        internal fun canBuyPerk(perk: OdysseyPerkType, ownedPerks: Set<OdysseyPerkType>): Boolean {
            if (containsPerk(ownedPerks, perk)) return false
            return !perk.countsTowardOwnedPerkLimit || countablePerkCount(ownedPerks) < perkLimit(ownedPerks)
        }

        fun containsPerk(set: Set<OdysseyPerkType>, perk: OdysseyPerkType): Boolean = set.contains(perk)

        /** The passing payout grows with the round and doubles on a boss; overage pays per 1% of the target beyond it. */
        internal fun rCoinReward(for_: OdysseyRoundResult, targetScore: Long, round: Int, perks: Set<OdysseyPerkType>, powerupTypes: Set<PowerupType>): OdysseyRCoinReward {
            val target = max(1L, targetScore)
            val scorePayout = (400 + 50 * round) * (if (isBossRound(round)) 2 else 1)
            val overageUnits = (max(0L, for_.score - target) * 100L / target).toInt()
            val overageBonus = overageUnits * (if (perks.contains(OdysseyPerkType.overageBonusPlusOne)) 2 else 1)
            val perkBonus = if (perks.contains(OdysseyPerkType.endOfRoundRCoinBonus)) 100 else 0
            return OdysseyRCoinReward(scorePayout, max(0, for_.extraGoldBonus), overageBonus, perkBonus)
        }

        internal fun roundSkipCount(for_: OdysseyRoundResult, targetScore: Long, perks: Set<OdysseyPerkType>): Int {
            if (!perks.contains(OdysseyPerkType.doubleTargetSkipsTwoRounds)) return 0
            return if (for_.score >= 2L * max(1L, targetScore)) 2 else 0
        }

        /** Three powerups, one finisher and two perks drawn by rarity weight; a perk slot with nothing left to offer is an empty slot. */
        internal fun makeShopOffers(perks: Set<OdysseyPerkType>): Array<OdysseyShopOffer> {
            val offers = Array<OdysseyShopOffer>()
            offers.append(contentsOf = PowerupType.odysseyShopCases.shuffled().prefix(3).map { powerupRule(it) })
            FinisherType.selectableCases.randomElement()?.let { offers.append(OdysseyShopOffer.finisher(it)) }
            val available = OdysseyPerkType.allCases.filter { !containsPerk(perks, it) }
            for (slot in 0 until 2) {
                val perk = randomPerk(available.filter { candidate -> !offers.contains(mapPerkType(candidate)) })
                offers.append(if (perk != null) mapPerkType(perk) else valueRule(slot))
            }
            return offers
        }

        fun powerupRule(powerup: PowerupType): OdysseyShopOffer = OdysseyShopOffer.powerup(powerup)

        fun mapPerkType(perk: OdysseyPerkType): OdysseyShopOffer = OdysseyShopOffer.perk(perk)

        /** The offer of a perk slot with nothing left to offer. */
        fun valueRule(slot: Int?): OdysseyShopOffer = OdysseyShopOffer.emptyPerkSlot(slot ?: 0)

        /** The Frenzy meter steps a count of lines fills, never fewer than none. */
        fun frenzyPoints(lines: Int?): Int = max(0, lines ?: 0)

        fun combineWithRarity(total: Int, rarity: OdysseyPerkRarity): Int = total + rarity.shopWeight

        /** Picks a rarity by shop weight among the rarities left, then a perk of it. */
        private fun randomPerk(candidates: Array<OdysseyPerkType>): OdysseyPerkType? {
            val rarities = OdysseyPerkRarity.allCases.filter { rarity -> candidates.contains { it.rarity == rarity } }
            var roll = (0 until max(1, rarities.reduce(0, ::combineWithRarity))).random()
            for (rarity in rarities) {
                roll -= rarity.shopWeight
                if (roll < 0) return candidates.filter { it.rarity == rarity }.randomElement()
            }
            return null
        }

        internal fun shopRerollPrice(shopRerollCount: Int, perks: Set<OdysseyPerkType>): Int {
            if (shopRerollCount == 0 && perks.contains(OdysseyPerkType.firstRerollFree)) return 0
            return 100 + 50 * shopRerollCount
        }

        internal fun price(powerup: PowerupType): Int = basePowerupPrice

        internal fun price(finisher: FinisherType): Int = baseFinisherPrice

        internal fun price(perk: OdysseyPerkType): Int = perk.rarity.price

        /** Each purchase this shop adds 50; each powerup bought adds 100 to powerups, which a pending combo discount halves. */
        internal fun price(for_: OdysseyShopOffer, perks: Set<OdysseyPerkType>, powerupTypes: Set<PowerupType>, shopPurchaseCount: Int, shopPowerupPurchaseCount: Int, hasPendingComboPowerupDiscount: Boolean): Int {
            if (for_ is OdysseyShopOffer.EmptyPerkSlotCase) return 0
            var price = for_.price + 50 * shopPurchaseCount
            if (for_ is OdysseyShopOffer.PowerupCase) {
                price += 100 * shopPowerupPurchaseCount
                if (hasPendingComboPowerupDiscount) price /= 2
            }
            return price
        }

        internal fun sellValue(powerup: PowerupType): Int = price(powerup) / 2

        internal fun sellValue(perk: OdysseyPerkType): Int = price(perk) / 2

        internal fun randomNostalgicBossPowerupOrder(): Array<PowerupType> = PowerupType.selectableCases.filter { it.isNostalgic }.shuffled()

        /** Keeps the nostalgic powerups of the order once each, in order, and adds any missing at the end. */
        internal fun sanitizedNostalgicBossPowerupOrder(order: Array<PowerupType>): Array<PowerupType> {
            val resultRef = Ref.ObjectRef<Any?>()
            resultRef.element = Array<PowerupType>()
            (order + PowerupType.selectableCases).forEach(SwitchFunction1(resultRef, 4) as (PowerupType) -> Unit)
            return resultRef.element as Array<PowerupType>
        }

        /** Adds a nostalgic powerup to the order being built unless it is already there. */
        internal fun powerupLambda(result: Ref.ObjectRef<Any?>, powerup: PowerupType) {
            val order = result.element as Array<PowerupType>
            if (powerup.isNostalgic && !order.contains(powerup)) order.append(powerup)
        }
    }
}
