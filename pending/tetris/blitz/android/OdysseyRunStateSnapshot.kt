package tetris.blitz.android

import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable
import skip.lib.Set
import skip.lib.sref

/** The saved fields of an OdysseyRunState; OdysseyRunState(snapshot) restores them through its own clamping. */
internal class OdysseyRunStateSnapshot: Codable {
    internal val round: Int
    internal val rCoins: Int
    internal val weightedPowerupPool: Array<PowerupType>
    internal val ownedPerks: Set<OdysseyPerkType>
    internal val nextRoundFinisher: FinisherType?
    internal val nextRoundFinisherUsesRemaining: Int
    internal val hasUsedSecondWind: Boolean
    internal val hasUsedBossMercy: Boolean
    internal val hasUsedPhoenixClock: Boolean
    internal val nextRoundBonusPowerups: Array<PowerupType>
    internal val nextRoundBonusSeconds: Double
    internal val nextRoundInitialMultiplier: Double
    internal val hasReachedWinCondition: Boolean
    internal val soldOfferIDs: Set<String>
    internal val shopPurchaseCount: Int
    internal val shopPowerupPurchaseCount: Int
    internal val shopPerkPurchaseCount: Int
    internal val shopRerollCount: Int
    internal val pendingComboPowerupDiscount: Boolean
    internal val pendingShopAnte: Boolean
    internal val temporaryRoundPerks: Set<OdysseyPerkType>
    internal val pendingRoundSkipCount: Int
    internal val nostalgicBossPowerupOrder: Array<PowerupType>

    constructor(round: Int, rCoins: Int, weightedPowerupPool: Array<PowerupType>, ownedPerks: Set<OdysseyPerkType>, nextRoundFinisher: FinisherType?, nextRoundFinisherUsesRemaining: Int, hasUsedSecondWind: Boolean, hasUsedBossMercy: Boolean, hasUsedPhoenixClock: Boolean, nextRoundBonusPowerups: Array<PowerupType>, nextRoundBonusSeconds: Double, nextRoundInitialMultiplier: Double, hasReachedWinCondition: Boolean, soldOfferIDs: Set<String>, shopPurchaseCount: Int, shopPowerupPurchaseCount: Int, shopPerkPurchaseCount: Int, shopRerollCount: Int, pendingComboPowerupDiscount: Boolean, pendingShopAnte: Boolean, temporaryRoundPerks: Set<OdysseyPerkType>, pendingRoundSkipCount: Int, nostalgicBossPowerupOrder: Array<PowerupType>) {
        this.round = round
        this.rCoins = rCoins
        this.weightedPowerupPool = weightedPowerupPool.sref()
        this.ownedPerks = ownedPerks.sref()
        this.nextRoundFinisher = nextRoundFinisher
        this.nextRoundFinisherUsesRemaining = nextRoundFinisherUsesRemaining
        this.hasUsedSecondWind = hasUsedSecondWind
        this.hasUsedBossMercy = hasUsedBossMercy
        this.hasUsedPhoenixClock = hasUsedPhoenixClock
        this.nextRoundBonusPowerups = nextRoundBonusPowerups.sref()
        this.nextRoundBonusSeconds = nextRoundBonusSeconds
        this.nextRoundInitialMultiplier = nextRoundInitialMultiplier
        this.hasReachedWinCondition = hasReachedWinCondition
        this.soldOfferIDs = soldOfferIDs.sref()
        this.shopPurchaseCount = shopPurchaseCount
        this.shopPowerupPurchaseCount = shopPowerupPurchaseCount
        this.shopPerkPurchaseCount = shopPerkPurchaseCount
        this.shopRerollCount = shopRerollCount
        this.pendingComboPowerupDiscount = pendingComboPowerupDiscount
        this.pendingShopAnte = pendingShopAnte
        this.temporaryRoundPerks = temporaryRoundPerks.sref()
        this.pendingRoundSkipCount = pendingRoundSkipCount
        this.nostalgicBossPowerupOrder = nostalgicBossPowerupOrder.sref()
    }

    internal enum class CodingKeys(override val rawValue: String): CodingKey, RawRepresentable<String> {
        round("round"),
        rCoins("rCoins"),
        weightedPowerupPool("weightedPowerupPool"),
        ownedPerks("ownedPerks"),
        nextRoundFinisher("nextRoundFinisher"),
        nextRoundFinisherUsesRemaining("nextRoundFinisherUsesRemaining"),
        hasUsedSecondWind("hasUsedSecondWind"),
        hasUsedBossMercy("hasUsedBossMercy"),
        hasUsedPhoenixClock("hasUsedPhoenixClock"),
        nextRoundBonusPowerups("nextRoundBonusPowerups"),
        nextRoundBonusSeconds("nextRoundBonusSeconds"),
        nextRoundInitialMultiplier("nextRoundInitialMultiplier"),
        hasReachedWinCondition("hasReachedWinCondition"),
        soldOfferIDs("soldOfferIDs"),
        shopPurchaseCount("shopPurchaseCount"),
        shopPowerupPurchaseCount("shopPowerupPurchaseCount"),
        shopPerkPurchaseCount("shopPerkPurchaseCount"),
        shopRerollCount("shopRerollCount"),
        pendingComboPowerupDiscount("pendingComboPowerupDiscount"),
        pendingShopAnte("pendingShopAnte"),
        temporaryRoundPerks("temporaryRoundPerks"),
        pendingRoundSkipCount("pendingRoundSkipCount"),
        nostalgicBossPowerupOrder("nostalgicBossPowerupOrder");
    }

    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        round = container.decode(Int::class, forKey = CodingKeys.round)
        rCoins = container.decode(Int::class, forKey = CodingKeys.rCoins)
        weightedPowerupPool = container.decode(Array::class, elementType = PowerupType::class, forKey = CodingKeys.weightedPowerupPool)
        ownedPerks = container.decode(Set::class, elementType = OdysseyPerkType::class, forKey = CodingKeys.ownedPerks)
        nextRoundFinisher = container.decodeIfPresent(FinisherType::class, forKey = CodingKeys.nextRoundFinisher)
        nextRoundFinisherUsesRemaining = container.decode(Int::class, forKey = CodingKeys.nextRoundFinisherUsesRemaining)
        hasUsedSecondWind = container.decode(Boolean::class, forKey = CodingKeys.hasUsedSecondWind)
        hasUsedBossMercy = container.decode(Boolean::class, forKey = CodingKeys.hasUsedBossMercy)
        hasUsedPhoenixClock = container.decode(Boolean::class, forKey = CodingKeys.hasUsedPhoenixClock)
        nextRoundBonusPowerups = container.decode(Array::class, elementType = PowerupType::class, forKey = CodingKeys.nextRoundBonusPowerups)
        nextRoundBonusSeconds = container.decode(Double::class, forKey = CodingKeys.nextRoundBonusSeconds)
        nextRoundInitialMultiplier = container.decode(Double::class, forKey = CodingKeys.nextRoundInitialMultiplier)
        hasReachedWinCondition = container.decode(Boolean::class, forKey = CodingKeys.hasReachedWinCondition)
        soldOfferIDs = container.decode(Set::class, elementType = String::class, forKey = CodingKeys.soldOfferIDs)
        shopPurchaseCount = container.decode(Int::class, forKey = CodingKeys.shopPurchaseCount)
        shopPowerupPurchaseCount = container.decode(Int::class, forKey = CodingKeys.shopPowerupPurchaseCount)
        shopPerkPurchaseCount = container.decode(Int::class, forKey = CodingKeys.shopPerkPurchaseCount)
        shopRerollCount = container.decode(Int::class, forKey = CodingKeys.shopRerollCount)
        pendingComboPowerupDiscount = container.decode(Boolean::class, forKey = CodingKeys.pendingComboPowerupDiscount)
        pendingShopAnte = container.decode(Boolean::class, forKey = CodingKeys.pendingShopAnte)
        temporaryRoundPerks = container.decode(Set::class, elementType = OdysseyPerkType::class, forKey = CodingKeys.temporaryRoundPerks)
        pendingRoundSkipCount = container.decode(Int::class, forKey = CodingKeys.pendingRoundSkipCount)
        nostalgicBossPowerupOrder = container.decode(Array::class, elementType = PowerupType::class, forKey = CodingKeys.nostalgicBossPowerupOrder)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(round, forKey = CodingKeys.round)
        container.encode(rCoins, forKey = CodingKeys.rCoins)
        container.encode(weightedPowerupPool, forKey = CodingKeys.weightedPowerupPool)
        container.encode(ownedPerks, forKey = CodingKeys.ownedPerks)
        container.encodeIfPresent(nextRoundFinisher, forKey = CodingKeys.nextRoundFinisher)
        container.encode(nextRoundFinisherUsesRemaining, forKey = CodingKeys.nextRoundFinisherUsesRemaining)
        container.encode(hasUsedSecondWind, forKey = CodingKeys.hasUsedSecondWind)
        container.encode(hasUsedBossMercy, forKey = CodingKeys.hasUsedBossMercy)
        container.encode(hasUsedPhoenixClock, forKey = CodingKeys.hasUsedPhoenixClock)
        container.encode(nextRoundBonusPowerups, forKey = CodingKeys.nextRoundBonusPowerups)
        container.encode(nextRoundBonusSeconds, forKey = CodingKeys.nextRoundBonusSeconds)
        container.encode(nextRoundInitialMultiplier, forKey = CodingKeys.nextRoundInitialMultiplier)
        container.encode(hasReachedWinCondition, forKey = CodingKeys.hasReachedWinCondition)
        container.encode(soldOfferIDs, forKey = CodingKeys.soldOfferIDs)
        container.encode(shopPurchaseCount, forKey = CodingKeys.shopPurchaseCount)
        container.encode(shopPowerupPurchaseCount, forKey = CodingKeys.shopPowerupPurchaseCount)
        container.encode(shopPerkPurchaseCount, forKey = CodingKeys.shopPerkPurchaseCount)
        container.encode(shopRerollCount, forKey = CodingKeys.shopRerollCount)
        container.encode(pendingComboPowerupDiscount, forKey = CodingKeys.pendingComboPowerupDiscount)
        container.encode(pendingShopAnte, forKey = CodingKeys.pendingShopAnte)
        container.encode(temporaryRoundPerks, forKey = CodingKeys.temporaryRoundPerks)
        container.encode(pendingRoundSkipCount, forKey = CodingKeys.pendingRoundSkipCount)
        container.encode(nostalgicBossPowerupOrder, forKey = CodingKeys.nostalgicBossPowerupOrder)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is OdysseyRunStateSnapshot) return false
        return round == other.round && rCoins == other.rCoins && weightedPowerupPool == other.weightedPowerupPool && ownedPerks == other.ownedPerks && nextRoundFinisher == other.nextRoundFinisher && nextRoundFinisherUsesRemaining == other.nextRoundFinisherUsesRemaining && hasUsedSecondWind == other.hasUsedSecondWind && hasUsedBossMercy == other.hasUsedBossMercy && hasUsedPhoenixClock == other.hasUsedPhoenixClock && nextRoundBonusPowerups == other.nextRoundBonusPowerups && nextRoundBonusSeconds == other.nextRoundBonusSeconds && nextRoundInitialMultiplier == other.nextRoundInitialMultiplier && hasReachedWinCondition == other.hasReachedWinCondition && soldOfferIDs == other.soldOfferIDs && shopPurchaseCount == other.shopPurchaseCount && shopPowerupPurchaseCount == other.shopPowerupPurchaseCount && shopPerkPurchaseCount == other.shopPerkPurchaseCount && shopRerollCount == other.shopRerollCount && pendingComboPowerupDiscount == other.pendingComboPowerupDiscount && pendingShopAnte == other.pendingShopAnte && temporaryRoundPerks == other.temporaryRoundPerks && pendingRoundSkipCount == other.pendingRoundSkipCount && nostalgicBossPowerupOrder == other.nostalgicBossPowerupOrder
    }

    companion object: DecodableCompanion<OdysseyRunStateSnapshot> {
        override fun init(from: Decoder): OdysseyRunStateSnapshot = OdysseyRunStateSnapshot(from = from)
    }
}
