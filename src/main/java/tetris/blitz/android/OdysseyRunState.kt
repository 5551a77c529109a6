/*
 * Holds the changing state of one Odyssey run and turns it into round settings, coin rewards and
 * shop trades, leaving every formula and limit to OdysseyRules. Each stored value sits in a
 * Published wrapper and changes only through a private setter that sends objectWillChange first. A
 * round is meant to run in this order: read the current* properties to set up play, pass the
 * result to awardRCoins, use the shop (buy, sell, reroll), then call advanceToNextRound, which
 * uses up the pending skip count and clears per-round shop state. Both constructors clamp and
 * filter their inputs, and snapshot feeds back into the snapshot constructor, so a restored run is
 * checked by the same rules.
 */
package tetris.blitz.android

import skip.lib.*
import skip.lib.Array
import skip.lib.Set
import skip.model.ObservableObject
import skip.model.ObservableObjectPublisher
import skip.model.Published

internal class OdysseyRunState : ObservableObject {
    internal var round: Int
        get() = this._round.wrappedValue
        /**
         * Sends objectWillChange before storing the value, and every setter below keeps that
         * order; all setters are private, so only this class's methods change the run.
         */
        private set(value) {
            objectWillChange.send()
            this._round.wrappedValue = value
        }

    internal var rCoins: Int
        get() = this._rCoins.wrappedValue
        private set(value) {
            objectWillChange.send()
            this._rCoins.wrappedValue = value
        }

    /**
     * Holds one entry per owned powerup copy, so duplicates stay: ownedPowerupCount counts them
     * and isPowerupInventoryFull limits the number of entries, while ownedPowerupTypes merges
     * them. The getter attaches setter(4), so in-place edits such as append in buy reach storage
     * through the private setter.
     */
    internal var weightedPowerupPool: Array<PowerupType>
        get() = this._weightedPowerupPool.wrappedValue.sref(setter(4))
        private set(value) {
            objectWillChange.send()
            this._weightedPowerupPool.wrappedValue = value.sref()
        }

    /**
     * setter(1) lets insert in buy and remove in sellPerk write back and notify; the case numbers
     * used by the collection getters run from 0 to 5 in the same order as the apply functions in
     * the companion.
     */
    internal var ownedPerks: Set<OdysseyPerkType>
        get() = this._ownedPerks.wrappedValue.sref(setter(1))
        private set(value) {
            objectWillChange.send()
            this._ownedPerks.wrappedValue = value.sref()
        }

    internal var nextRoundFinisher: FinisherType?
        get() = this._nextRoundFinisher.wrappedValue
        private set(value) {
            objectWillChange.send()
            this._nextRoundFinisher.wrappedValue = value
        }

    /**
     * Has meaning only while a finisher is set: the constructor forces it to 0 without a finisher
     * and to at least 1 with one, and consumeNextRoundFinisherUse clears the finisher once it
     * reaches 0.
     */
    internal var nextRoundFinisherUsesRemaining: Int
        get() = this._nextRoundFinisherUsesRemaining.wrappedValue
        private set(value) {
            objectWillChange.send()
            this._nextRoundFinisherUsesRemaining.wrappedValue = value
        }

    internal var hasUsedSecondWind: Boolean
        get() = this._hasUsedSecondWind.wrappedValue
        private set(value) {
            objectWillChange.send()
            this._hasUsedSecondWind.wrappedValue = value
        }

    internal var hasUsedBossMercy: Boolean
        get() = this._hasUsedBossMercy.wrappedValue
        private set(value) {
            objectWillChange.send()
            this._hasUsedBossMercy.wrappedValue = value
        }

    internal var hasUsedPhoenixClock: Boolean
        get() = this._hasUsedPhoenixClock.wrappedValue
        private set(value) {
            objectWillChange.send()
            this._hasUsedPhoenixClock.wrappedValue = value
        }

    /**
     * Joins weightedPowerupPool only in powerupPoolForCurrentRound; advanceToNextRound and reset
     * clear it, awardRCoins does not.
     */
    internal var nextRoundBonusPowerups: Array<PowerupType>
        get() = this._nextRoundBonusPowerups.wrappedValue.sref(setter(5))
        private set(value) {
            objectWillChange.send()
            this._nextRoundBonusPowerups.wrappedValue = value.sref()
        }

    /**
     * Feeds currentRoundDuration; awardRCoins sets it back to 0, so read the duration before
     * awarding coins.
     */
    internal var nextRoundBonusSeconds: Double
        get() = this._nextRoundBonusSeconds.wrappedValue
        private set(value) {
            objectWillChange.send()
            this._nextRoundBonusSeconds.wrappedValue = value
        }

    /**
     * Never below 1.0 after construction; awardRCoins and reset set it back to 1.0.
     */
    internal var nextRoundInitialMultiplier: Double
        get() = this._nextRoundInitialMultiplier.wrappedValue
        private set(value) {
            objectWillChange.send()
            this._nextRoundInitialMultiplier.wrappedValue = value
        }

    internal var hasReachedWinCondition: Boolean
        get() = this._hasReachedWinCondition.wrappedValue
        private set(value) {
            objectWillChange.send()
            this._hasReachedWinCondition.wrappedValue = value
        }

    /**
     * IDs of offers bought since the last reroll or round change; buy rejects any ID already here,
     * so one offer cannot be bought twice.
     */
    internal var soldOfferIDs: Set<String>
        get() = this._soldOfferIDs.wrappedValue.sref(setter(3))
        private set(value) {
            objectWillChange.send()
            this._soldOfferIDs.wrappedValue = value.sref()
        }

    /**
     * shopPurchaseCount and shopPowerupPurchaseCount are passed into price, so each purchase can
     * change the price of the next one; advanceToNextRound resets all four shop counters.
     */
    internal var shopPurchaseCount: Int
        get() = this._shopPurchaseCount.wrappedValue
        private set(value) {
            objectWillChange.send()
            this._shopPurchaseCount.wrappedValue = value
        }

    internal var shopPowerupPurchaseCount: Int
        get() = this._shopPowerupPurchaseCount.wrappedValue
        private set(value) {
            objectWillChange.send()
            this._shopPowerupPurchaseCount.wrappedValue = value
        }

    internal var shopPerkPurchaseCount: Int
        get() = this._shopPerkPurchaseCount.wrappedValue
        private set(value) {
            objectWillChange.send()
            this._shopPerkPurchaseCount.wrappedValue = value
        }

    internal var shopRerollCount: Int
        get() = this._shopRerollCount.wrappedValue
        private set(value) {
            objectWillChange.send()
            this._shopRerollCount.wrappedValue = value
        }

    internal var pendingComboPowerupDiscount: Boolean
        get() = this._pendingComboPowerupDiscount.wrappedValue
        private set(value) {
            objectWillChange.send()
            this._pendingComboPowerupDiscount.wrappedValue = value
        }

    /**
     * Passed to targetScore and powerupSpawnPace while set; buy, rerollShopOffers and
     * advanceToNextRound all clear it.
     */
    internal var pendingShopAnte: Boolean
        get() = this._pendingShopAnte.wrappedValue
        private set(value) {
            objectWillChange.send()
            this._pendingShopAnte.wrappedValue = value
        }

    /**
     * Perks for the current round only: activePerksForCurrentRound joins them with ownedPerks, and
     * advanceToNextRound empties them.
     */
    internal var temporaryRoundPerks: Set<OdysseyPerkType>
        get() = this._temporaryRoundPerks.wrappedValue.sref(setter(0))
        private set(value) {
            objectWillChange.send()
            this._temporaryRoundPerks.wrappedValue = value.sref()
        }

    /**
     * Set by awardRCoins and used up by advanceToNextRound, which adds it to the round step and
     * sets it back to 0.
     */
    internal var pendingRoundSkipCount: Int
        get() = this._pendingRoundSkipCount.wrappedValue
        private set(value) {
            objectWillChange.send()
            this._pendingRoundSkipCount.wrappedValue = value
        }

    /**
     * Defaults to a new random order from OdysseyRules and passes through
     * sanitizedNostalgicBossPowerupOrder on construction; reset keeps the current order.
     */
    internal var nostalgicBossPowerupOrder: Array<PowerupType>
        get() = this._nostalgicBossPowerupOrder.wrappedValue.sref(setter(2))
        private set(value) {
            objectWillChange.send()
            this._nostalgicBossPowerupOrder.wrappedValue = value.sref()
        }

    /**
     * Each default equals what reset assigns, except the boss powerup order. Example: round 0 and
     * rCoins -5 restore as round 1 with 0 coins; a selectable finisher saved with 0 uses comes
     * back with 1 use, and an unselectable one becomes null with 0 uses.
     */
    constructor(round: Int = 1, rCoins: Int = 0, weightedPowerupPool: Array<PowerupType> = arrayOf(), ownedPerks: Set<OdysseyPerkType> = setOf(), nextRoundFinisher: FinisherType? = null, nextRoundFinisherUsesRemaining: Int = 0, hasUsedSecondWind: Boolean = false, hasUsedBossMercy: Boolean = false, hasUsedPhoenixClock: Boolean = false, nextRoundBonusPowerups: Array<PowerupType> = arrayOf(), nextRoundBonusSeconds: Double = 0.0, nextRoundInitialMultiplier: Double = 1.0, hasReachedWinCondition: Boolean = false, soldOfferIDs: Set<String> = setOf(), shopPurchaseCount: Int = 0, shopPowerupPurchaseCount: Int = 0, shopPerkPurchaseCount: Int = 0, shopRerollCount: Int = 0, pendingComboPowerupDiscount: Boolean = false, pendingShopAnte: Boolean = false, temporaryRoundPerks: Set<OdysseyPerkType> = setOf(), pendingRoundSkipCount: Int = 0, nostalgicBossPowerupOrder: Array<PowerupType> = OdysseyRules.randomNostalgicBossPowerupOrder()) {
        // Clamp counters and drop unknown or unselectable entries from restored values
        this._round = Published(max(1, round))
        this._rCoins = Published(max(0, rCoins))
        // Filtering keeps the order and any duplicates of selectable entries and removes only
        // unselectable ones.
        this._weightedPowerupPool = Published(weightedPowerupPool.filter(Companion::isSelectablePowerup))
        this._ownedPerks = Published(Set(ownedPerks.filter(Companion::isSelectablePerk)))
        // flatMap hands a non-null finisher to isSelectableFinisher and keeps its result, so a
        // missing finisher and an unselectable one both end as null.
        val finisher = nextRoundFinisher.flatMap(Companion::isSelectableFinisher)
        this._nextRoundFinisher = Published(finisher)
        this._nextRoundFinisherUsesRemaining = Published(if (finisher == null) 0 else max(1, nextRoundFinisherUsesRemaining))
        this._hasUsedSecondWind = Published(hasUsedSecondWind)
        this._hasUsedBossMercy = Published(hasUsedBossMercy)
        this._hasUsedPhoenixClock = Published(hasUsedPhoenixClock)
        this._nextRoundBonusPowerups = Published(nextRoundBonusPowerups.filter(Companion::isSelectablePowerup))
        this._nextRoundBonusSeconds = Published(max(0.0, nextRoundBonusSeconds))
        // Values below 1.0 are raised, so 0.5 becomes 1.0.
        this._nextRoundInitialMultiplier = Published(max(1.0, nextRoundInitialMultiplier))
        this._hasReachedWinCondition = Published(hasReachedWinCondition)
        // Sold offer IDs are restored as given, with no filtering.
        this._soldOfferIDs = Published(soldOfferIDs)
        this._shopPurchaseCount = Published(max(0, shopPurchaseCount))
        this._shopPowerupPurchaseCount = Published(max(0, shopPowerupPurchaseCount))
        this._shopPerkPurchaseCount = Published(max(0, shopPerkPurchaseCount))
        this._shopRerollCount = Published(max(0, shopRerollCount))
        this._pendingComboPowerupDiscount = Published(pendingComboPowerupDiscount)
        this._pendingShopAnte = Published(pendingShopAnte)
        this._temporaryRoundPerks = Published(Set(temporaryRoundPerks.filter(Companion::isSelectablePerk)))
        this._pendingRoundSkipCount = Published(max(0, pendingRoundSkipCount))
        this._nostalgicBossPowerupOrder = Published(OdysseyRules.sanitizedNostalgicBossPowerupOrder(nostalgicBossPowerupOrder))
    }

    /**
     * Restores a saved run by passing every snapshot field to the primary constructor, so the same
     * clamping and filtering apply; the snapshot property below builds the matching value.
     */
    internal constructor(snapshot: OdysseyRunStateSnapshot) : this(round = snapshot.round, rCoins = snapshot.rCoins, weightedPowerupPool = snapshot.weightedPowerupPool, ownedPerks = snapshot.ownedPerks, nextRoundFinisher = snapshot.nextRoundFinisher, nextRoundFinisherUsesRemaining = snapshot.nextRoundFinisherUsesRemaining, hasUsedSecondWind = snapshot.hasUsedSecondWind, hasUsedBossMercy = snapshot.hasUsedBossMercy, hasUsedPhoenixClock = snapshot.hasUsedPhoenixClock, nextRoundBonusPowerups = snapshot.nextRoundBonusPowerups, nextRoundBonusSeconds = snapshot.nextRoundBonusSeconds, nextRoundInitialMultiplier = snapshot.nextRoundInitialMultiplier, hasReachedWinCondition = snapshot.hasReachedWinCondition, soldOfferIDs = snapshot.soldOfferIDs, shopPurchaseCount = snapshot.shopPurchaseCount, shopPowerupPurchaseCount = snapshot.shopPowerupPurchaseCount, shopPerkPurchaseCount = snapshot.shopPerkPurchaseCount, shopRerollCount = snapshot.shopRerollCount, pendingComboPowerupDiscount = snapshot.pendingComboPowerupDiscount, pendingShopAnte = snapshot.pendingShopAnte, temporaryRoundPerks = snapshot.temporaryRoundPerks, pendingRoundSkipCount = snapshot.pendingRoundSkipCount, nostalgicBossPowerupOrder = snapshot.nostalgicBossPowerupOrder)

    /**
     * Computed again on each read from round, owned and temporary perks, owned powerup types and
     * pendingShopAnte, so a change to any of them moves the target.
     */
    internal val currentTargetScore: Long
        get() = OdysseyRules.targetScore(round = round, perks = this.ownedPerks, powerupTypes = this.ownedPowerupTypes, temporaryPerks = this.temporaryRoundPerks, hasPendingShopAnte = this.pendingShopAnte)

    /**
     * Uses activePerksForCurrentRound, so temporary perks count here, and includes
     * nextRoundBonusSeconds until awardRCoins clears it.
     */
    internal val currentRoundDuration: Double
        get() = OdysseyRules.initialTimeDuration(originalDuration = OriginalBlitzCoreMechanics.gameTime, round = round, perks = this.activePerksForCurrentRound, powerupTypes = this.ownedPowerupTypes, bonusSeconds = nextRoundBonusSeconds)

    internal val currentInitialScoreMultiplier: Double
        get() = OdysseyRules.initialScoreMultiplier(round = round, perks = this.activePerksForCurrentRound, powerupTypes = this.ownedPowerupTypes, firstLevel1BonusMultiplier = nextRoundInitialMultiplier)

    internal val currentInitialFrenzyMeterSteps: Int
        get() = OdysseyRules.initialFrenzyMeterSteps(perks = this.activePerksForCurrentRound, powerupTypes = this.ownedPowerupTypes)

    /**
     * Starts from the core game's base pace and also takes the temporary perks and the pending
     * ante.
     */
    internal val currentPowerupSpawnPace: Int
        get() = OdysseyRules.powerupSpawnPace(basePace = OriginalBlitzCoreMechanics.powerUpPace, round = round, perks = this.ownedPerks, powerupTypes = this.ownedPowerupTypes, temporaryPerks = this.temporaryRoundPerks, hasNextRoundShopAnteActive = this.pendingShopAnte)

    internal val currentPowerupLimit: Int
        get() = OdysseyRules.powerupLimit(this.ownedPerks)

    internal val currentPerkLimit: Int
        get() = OdysseyRules.perkLimit(this.ownedPerks)

    /**
     * Merges duplicates: pool [A, A, B] gives {A, B}, so checks that use it see a type but not how
     * many copies are owned.
     */
    internal val ownedPowerupTypes: Set<PowerupType>
        get() = Set(weightedPowerupPool)

    /**
     * Joining the two lists keeps duplicates: pool [A, B] plus bonus [A] gives [A, B, A].
     */
    internal val powerupPoolForCurrentRound: Array<PowerupType>
        get() = weightedPowerupPool + nextRoundBonusPowerups

    internal val activePerksForCurrentRound: Set<OdysseyPerkType>
        get() = this.ownedPerks.union(other = temporaryRoundPerks)

    internal val isCurrentRoundBoss: Boolean
        get() = OdysseyRules.isBossRound(round)

    internal val countableOwnedPerkCount: Int
        get() = OdysseyRules.countablePerkCount(this.ownedPerks)

    /**
     * Compares against the target as it is now; call it before advanceToNextRound changes the
     * round, the ante or the temporary perks.
     */
    internal fun didPassCurrentRound(score: Long): Boolean = didPassCurrentRound(score = score, targetScore = this.currentTargetScore)

    /**
     * A target of 0 or below is raised to 1, so a score of 0 never passes: with target 0, score 0
     * fails and score 1 passes.
     */
    internal fun didPassCurrentRound(score: Long, targetScore: Long): Boolean = score >= max(1L, targetScore)

    /**
     * Uses the result's effectiveTargetScore if it has one, else currentTargetScore, and derives
     * both the coin reward and the skip count from that one target. It also clears the combo
     * discount and the carried bonus seconds and multiplier, but not nextRoundBonusPowerups or
     * temporaryRoundPerks, which advanceToNextRound clears.
     */
    internal fun awardRCoins(for_: OdysseyRoundResult): OdysseyRCoinReward {
        val target = for_.effectiveTargetScore ?: this.currentTargetScore
        val reward = OdysseyRules.rCoinReward(for_ = for_, targetScore = target, round = round, perks = this.ownedPerks, powerupTypes = this.ownedPowerupTypes)
        // Replaces any earlier pending skip instead of adding to it.
        pendingRoundSkipCount = OdysseyRules.roundSkipCount(for_ = for_, targetScore = target, perks = this.ownedPerks)
        rCoins += reward.total
        pendingComboPowerupDiscount = false
        nextRoundBonusSeconds = 0.0
        nextRoundInitialMultiplier = 1.0
        // Checked here as well as in advanceToNextRound, so winning the last round marks the run
        // as won before the round number moves.
        if (round >= OdysseyRules.winRound) {
            hasReachedWinCondition = true
        }
        return reward
    }

    /**
     * Call after awardRCoins, so that pendingRoundSkipCount holds this round's value.
     */
    internal fun advanceToNextRound() {
        pendingShopAnte = false
        // Example: round 3 with a pending skip of 1 moves to round 5; with no skip it moves to
        // round 4.
        round += (1 + pendingRoundSkipCount)
        pendingRoundSkipCount = 0
        if (round >= OdysseyRules.winRound) {
            hasReachedWinCondition = true
        }
        // Clearing sold IDs and counters resets the values price and nextShopRerollPrice read, so
        // the next shop starts from the base count.
        soldOfferIDs = setOf()
        shopPurchaseCount = 0
        shopPowerupPurchaseCount = 0
        shopPerkPurchaseCount = 0
        shopRerollCount = 0
        pendingComboPowerupDiscount = false
        nextRoundBonusPowerups = arrayOf()
        temporaryRoundPerks = setOf()
    }

    /**
     * Offers depend only on owned perks here; soldOfferIDs is what records which of them were
     * already bought.
     */
    internal fun makeShopOffers(): Array<OdysseyShopOffer> = OdysseyRules.makeShopOffers(this.ownedPerks)

    /**
     * Depends on shopRerollCount, which goes up with each reroll and is reset each round.
     */
    internal val nextShopRerollPrice: Int
        get() = OdysseyRules.shopRerollPrice(shopRerollCount = shopRerollCount, perks = this.ownedPerks)

    /**
     * Returns null and changes nothing when coins fall short; otherwise it pays, counts the reroll
     * and returns new offers. Example: 10 coins with a price of 3 leave 7 coins and raise
     * shopRerollCount by 1.
     */
    internal fun rerollShopOffers(): Array<OdysseyShopOffer>? {
        val cost = nextShopRerollPrice
        if (rCoins < cost) {
            return null
        }
        rCoins -= cost
        shopRerollCount += 1
        // Sold marks from the previous offers are dropped, so nothing in the new set counts as
        // already bought.
        soldOfferIDs = setOf()
        pendingShopAnte = false
        return makeShopOffers()
    }

    /**
     * Reads every stored value, the collections through their getters, for the snapshot
     * constructor above to rebuild.
     */
    internal val snapshot: OdysseyRunStateSnapshot
        get() = OdysseyRunStateSnapshot(round = round, rCoins = rCoins, weightedPowerupPool = weightedPowerupPool, ownedPerks = this.ownedPerks, nextRoundFinisher = nextRoundFinisher, nextRoundFinisherUsesRemaining = nextRoundFinisherUsesRemaining, hasUsedSecondWind = hasUsedSecondWind, hasUsedBossMercy = hasUsedBossMercy, hasUsedPhoenixClock = hasUsedPhoenixClock, nextRoundBonusPowerups = nextRoundBonusPowerups, nextRoundBonusSeconds = nextRoundBonusSeconds, nextRoundInitialMultiplier = nextRoundInitialMultiplier, hasReachedWinCondition = hasReachedWinCondition, soldOfferIDs = soldOfferIDs, shopPurchaseCount = shopPurchaseCount, shopPowerupPurchaseCount = shopPowerupPurchaseCount, shopPerkPurchaseCount = shopPerkPurchaseCount, shopRerollCount = shopRerollCount, pendingComboPowerupDiscount = pendingComboPowerupDiscount, pendingShopAnte = pendingShopAnte, temporaryRoundPerks = temporaryRoundPerks, pendingRoundSkipCount = pendingRoundSkipCount, nostalgicBossPowerupOrder = nostalgicBossPowerupOrder)

    /**
     * Passes the current purchase counters and the combo-discount flag, so the same offer can cost
     * a different amount after other purchases.
     */
    internal fun price(for_: OdysseyShopOffer): Int {
        val basePrice = OdysseyRules.price(for_ = for_, perks = this.ownedPerks, powerupTypes = this.ownedPowerupTypes, shopPurchaseCount = shopPurchaseCount, shopPowerupPurchaseCount = shopPowerupPurchaseCount, hasPendingComboPowerupDiscount = pendingComboPowerupDiscount)
        return basePrice
    }

    internal fun sellValue(for_: PowerupType): Int = OdysseyRules.sellValue(for_)

    internal fun sellValue(for_: OdysseyPerkType): Int = OdysseyRules.sellValue(for_)

    internal fun canBuyPerk(perk: OdysseyPerkType): Boolean = OdysseyRules.canBuyPerk(perk, ownedPerks = this.ownedPerks)

    /**
     * Counts pool entries, duplicates included, against the limit that the owned perks set.
     */
    internal val isPowerupInventoryFull: Boolean
        get() = !OdysseyRules.canBuyPowerup(owned = weightedPowerupPool.count, perks = this.ownedPerks)

    internal fun ownsPowerup(powerup: PowerupType): Boolean = this.ownedPowerupTypes.contains(powerup)

    /**
     * Example: pool [A, A, B] gives 2 for A and 0 for a type not owned.
     */
    internal fun ownedPowerupCount(powerup: PowerupType): Int = weightedPowerupPool.filter { it -> isSamePowerup(powerup, it) }.count

    /**
     * Runs every rejection check before working out the price, so a rejected offer never changes
     * coins or counters; on success it charges, applies the offer by its kind and marks its ID
     * sold. Any rejection, too few coins included, returns false.
     */
    internal fun buy(offer: OdysseyShopOffer): Boolean {
        if (soldOfferIDs.contains(offer.id)) {
            return false
        }
        if (offer is OdysseyShopOffer.FinisherCase && nextRoundFinisher != null) {
            return false
        }
        if (offer is OdysseyShopOffer.EmptyPerkSlotCase) {
            return false
        }
        if (offer is OdysseyShopOffer.PerkCase && ownedPerks.contains(offer.associated0)) {
            return false
        }
        if (offer is OdysseyShopOffer.PowerupCase && !PowerupType.odysseyShopCases.contains(offer.associated0)) {
            return false
        }
        if (offer is OdysseyShopOffer.PowerupCase && !OdysseyRules.canBuyPowerup(owned = weightedPowerupPool.count, perks = this.ownedPerks)) {
            return false
        }
        if (offer is OdysseyShopOffer.PerkCase && !OdysseyRules.canBuyPerk(offer.associated0, ownedPerks = this.ownedPerks)) {
            return false
        }

        // The price is read before the counters below go up, so this purchase pays the rate from
        // before it.
        val cost = price(offer)
        if (rCoins < cost) {
            return false
        }

        rCoins -= cost
        pendingShopAnte = false

        when (offer) {
            is OdysseyShopOffer.PowerupCase -> {
                // Edits the pool in place; the change reaches storage through the write-back
                // setter attached by the getter.
                weightedPowerupPool.append(offer.associated0)
                shopPowerupPurchaseCount += 1
            }
            is OdysseyShopOffer.FinisherCase -> {
                // A second finisher is rejected above, so this only fills an empty slot.
                nextRoundFinisher = offer.associated0
                nextRoundFinisherUsesRemaining = finisherUsesForPurchase()
            }
            is OdysseyShopOffer.PerkCase -> {
                ownedPerks.insert(offer.associated0)
                shopPerkPurchaseCount += 1
            }
            is OdysseyShopOffer.EmptyPerkSlotCase -> return false
        }

        // Reached only for the three kinds that were applied; each of them raises the total
        // counter and marks the offer sold.
        shopPurchaseCount += 1
        soldOfferIDs.insert(offer.id)
        return true
    }

    /**
     * remove gives null when the perk is not owned, so nothing is paid for a perk that is missing.
     */
    internal fun sellPerk(perk: OdysseyPerkType): Boolean {
        val removed = ownedPerks.remove(perk)
        if (removed == null) {
            return false
        }

        rCoins += sellValue(perk)
        return true
    }

    internal fun sellPowerup(powerup: PowerupType): Boolean {
        // Only the first matching entry is removed: selling A from [A, A, B] leaves [A, B] and
        // pays one sell value.
        val index = weightedPowerupPool.firstIndex(powerup)
        if (index == null) {
            return false
        }
        weightedPowerupPool.remove(index)
        rCoins += sellValue(powerup)
        return true
    }

    internal fun clearNextRoundFinisher() {
        nextRoundFinisher = null
        nextRoundFinisherUsesRemaining = 0
    }

    /**
     * Example: with 1 use left the count drops to 0 and the finisher is cleared; with no finisher
     * the count is just set to 0.
     */
    internal fun consumeNextRoundFinisherUse() {
        if (nextRoundFinisher == null) {
            nextRoundFinisherUsesRemaining = 0
            return
        }

        // max keeps the count from going below 0.
        nextRoundFinisherUsesRemaining = max(0, nextRoundFinisherUsesRemaining - 1)
        if (nextRoundFinisherUsesRemaining == 0) {
            nextRoundFinisher = null
        }
    }

    internal fun consumeSecondWindIfAvailable(): Boolean = false

    internal fun consumePhoenixClockIfAvailable(): Boolean = false

    internal fun consumeBossMercyIfAvailable(): Boolean = false

    /**
     * Sets every stored value back to the constructor defaults, except nostalgicBossPowerupOrder,
     * which keeps its current order.
     */
    internal fun reset() {
        round = 1
        rCoins = 0
        weightedPowerupPool = arrayOf()
        ownedPerks = setOf()
        nextRoundFinisher = null
        nextRoundFinisherUsesRemaining = 0
        hasUsedSecondWind = false
        hasUsedBossMercy = false
        hasUsedPhoenixClock = false
        nextRoundBonusPowerups = arrayOf()
        nextRoundBonusSeconds = 0.0
        nextRoundInitialMultiplier = 1.0
        hasReachedWinCondition = false
        soldOfferIDs = setOf()
        shopPurchaseCount = 0
        shopPowerupPurchaseCount = 0
        shopPerkPurchaseCount = 0
        shopRerollCount = 0
        pendingComboPowerupDiscount = false
        pendingShopAnte = false
        temporaryRoundPerks = setOf()
        pendingRoundSkipCount = 0
    }

    private fun clearPostRoundCarryovers() {
        pendingComboPowerupDiscount = false
        nextRoundBonusPowerups = arrayOf()
        nextRoundBonusSeconds = 0.0
        nextRoundInitialMultiplier = 1.0
    }

    /**
     * Gives one use per bought finisher, so a single consumeNextRoundFinisherUse call clears it.
     */
    private fun finisherUsesForPurchase(): Int = 1

    /**
     * Builds the write-back callback for a collection getter by handing the case number to
     * OdysseyRunStateDispatch; the cast is unchecked, so each getter's case number must match its
     * property's type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> setter(case: Int): (T) -> Unit = OdysseyRunStateDispatch(this, case) as (T) -> Unit

    companion object {
        // Restored values keep only the known, selectable entries.
        @JvmStatic
        fun isSelectablePowerup(powerup: PowerupType): Boolean = PowerupType.selectableCases.contains(powerup)

        /**
         * Every known perk counts as selectable, while powerups and finishers are checked against
         * their selectableCases.
         */
        @JvmStatic
        fun isSelectablePerk(perk: OdysseyPerkType): Boolean = OdysseyPerkType.allCases.contains(perk)

        /**
         * Returns the finisher or null instead of a Boolean, so the constructor can use it with
         * flatMap.
         */
        @JvmStatic
        fun isSelectableFinisher(finisher: FinisherType): FinisherType? = if (FinisherType.selectableCases.contains(finisher)) finisher else null

        /**
         * Plain equality, used by ownedPowerupCount to count copies of one type.
         */
        @JvmStatic
        fun isSamePowerup(powerup: PowerupType, other: PowerupType): Boolean = other == powerup

        // The setters that a copied collection writes back through, as the dispatcher names them.

        @JvmStatic
        fun applyTemporaryRoundPerks(state: OdysseyRunState, value: Set<OdysseyPerkType>): Unit? {
            // Each apply function assigns through the private setter, so a write-back from a
            // collection still sends objectWillChange.
            state.temporaryRoundPerks = value
            return Unit
        }
        @JvmStatic
        fun applyOwnedPerks(state: OdysseyRunState, value: Set<OdysseyPerkType>): Unit? {
            state.ownedPerks = value
            return Unit
        }
        @JvmStatic
        fun applyNostalgicBossPowerupOrder(state: OdysseyRunState, value: Array<PowerupType>): Unit? {
            state.nostalgicBossPowerupOrder = value
            return Unit
        }
        @JvmStatic
        fun applySoldOfferIDs(state: OdysseyRunState, value: Set<String>): Unit? {
            state.soldOfferIDs = value
            return Unit
        }
        @JvmStatic
        fun applyWeightedPowerupPool(state: OdysseyRunState, value: Array<PowerupType>): Unit? {
            state.weightedPowerupPool = value
            return Unit
        }
        @JvmStatic
        fun applyNextRoundBonusPowerups(state: OdysseyRunState, value: Array<PowerupType>): Unit? {
            state.nextRoundBonusPowerups = value
            return Unit
        }
    }

    /**
     * Every private setter signals this before it writes.
     */
    override val objectWillChange = ObservableObjectPublisher()
    /**
     * Backing storage for the published properties; the primary constructor assigns each one.
     */
    internal var _round: Published<Int>
    internal var _rCoins: Published<Int>
    internal var _weightedPowerupPool: Published<Array<PowerupType>>
    internal var _ownedPerks: Published<Set<OdysseyPerkType>>
    /**
     * This initial null is replaced by the constructor's checked finisher.
     */
    internal var _nextRoundFinisher: Published<FinisherType?> = Published(null)
    internal var _nextRoundFinisherUsesRemaining: Published<Int>
    internal var _hasUsedSecondWind: Published<Boolean>
    internal var _hasUsedBossMercy: Published<Boolean>
    internal var _hasUsedPhoenixClock: Published<Boolean>
    internal var _nextRoundBonusPowerups: Published<Array<PowerupType>>
    internal var _nextRoundBonusSeconds: Published<Double>
    internal var _nextRoundInitialMultiplier: Published<Double>
    internal var _hasReachedWinCondition: Published<Boolean>
    internal var _soldOfferIDs: Published<Set<String>>
    internal var _shopPurchaseCount: Published<Int>
    internal var _shopPowerupPurchaseCount: Published<Int>
    internal var _shopPerkPurchaseCount: Published<Int>
    internal var _shopRerollCount: Published<Int>
    internal var _pendingComboPowerupDiscount: Published<Boolean>
    internal var _pendingShopAnte: Published<Boolean>
    internal var _temporaryRoundPerks: Published<Set<OdysseyPerkType>>
    internal var _pendingRoundSkipCount: Published<Int>
    internal var _nostalgicBossPowerupOrder: Published<Array<PowerupType>>
}
