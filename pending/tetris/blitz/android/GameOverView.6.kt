package tetris.blitz.android

import skip.lib.Array
import skip.lib.Hasher
import skip.lib.MutableStruct
import skip.lib.Set
import skip.lib.arrayOf
import skip.lib.setOf
import skip.lib.sref
import skip.ui.View

// MARK: - GameOverView

class GameOverView: View, MutableStruct {
    private var score: Long
    private var linesCleared: Int = 0
    private var finalMultiplier: Double = 1.0
    private var playerLevel: Int = 1
    private var energy: Int = 5
    private var maxEnergy: Int = 5
    private var equippedPowerups: Set<PowerupType> = setOf()
    private var usedPowerups: Array<PowerupType> = arrayOf()
    private var equippedFinisher: FinisherType? = null
    private var usedFinisher: FinisherType? = null
    private var powerupsUsed: Int = 0
    private var finisherUsed: Boolean = false
    private var finisherPoints: Long = 0
    private var currencyKind: PostGameCurrencyKind = PostGameCurrencyKind.gold
    private var startingCurrency: Int? = null
    private var earnedCurrency: Int? = null
    private var includesXP: Boolean
    private var xpKind: PostGameXPKind = PostGameXPKind.standard
    private var extraGoldBonus: Int = 0
    private var sequenceID: String? = null
    private var session: SessionManager? = null
    private var onClaimCurrency: (() -> Unit)? = null
    private var onClaimXP: (() -> Unit)? = null
    private var postGameGoldStore: GoldStore? = null
    private val onReturnToMenu: () -> Unit

    /**
     * Only score, extraGoldBonus and onReturnToMenu are required; everything else has a default.
     */
    constructor(score: Long, extraGoldBonus: Int, onReturnToMenu: () -> Unit, linesCleared: Int = 0, finalMultiplier: Double = 1.0, equippedPowerups: Set<PowerupType> = setOf(), usedPowerups: Array<PowerupType> = arrayOf(), equippedFinisher: FinisherType? = null, usedFinisher: FinisherType? = null, powerupsUsed: Int = 0, finisherUsed: Boolean = false, finisherPoints: Long = 0, currencyKind: PostGameCurrencyKind = PostGameCurrencyKind.gold, startingCurrency: Int? = null, earnedCurrency: Int? = null, includesXP: Boolean = true, xpKind: PostGameXPKind = PostGameXPKind.standard, sequenceID: String? = null, onClaimCurrency: (() -> Unit)? = null, onClaimXP: (() -> Unit)? = null, postGameGoldStore: GoldStore? = null) {
        this.score = score
        this.linesCleared = linesCleared
        this.finalMultiplier = finalMultiplier
        this.includesXP = includesXP
        // The collection, callback and store arguments go through sref() before being stored,
        // matching how scopy hands them back into this constructor.
        this.equippedPowerups = equippedPowerups.sref()
        this.usedPowerups = usedPowerups.sref()
        this.equippedFinisher = equippedFinisher
        this.usedFinisher = usedFinisher
        this.powerupsUsed = powerupsUsed
        this.finisherUsed = finisherUsed
        this.finisherPoints = finisherPoints
        this.currencyKind = currencyKind
        this.startingCurrency = startingCurrency
        this.earnedCurrency = earnedCurrency
        this.xpKind = xpKind
        this.extraGoldBonus = extraGoldBonus
        this.sequenceID = sequenceID
        this.onClaimCurrency = onClaimCurrency.sref()
        this.onClaimXP = onClaimXP.sref()
        this.postGameGoldStore = postGameGoldStore.sref()
        this.onReturnToMenu = onReturnToMenu
    }

    /**
     * Equality compares only the data fields. The callbacks, session and postGameGoldStore are
     * left out, so two views that differ only in those compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is GameOverView) return false
        return score == other.score &&     linesCleared == other.linesCleared &&     finalMultiplier == other.finalMultiplier &&     playerLevel == other.playerLevel &&     includesXP == other.includesXP &&     energy == other.energy &&     maxEnergy == other.maxEnergy &&     equippedPowerups == other.equippedPowerups &&     usedPowerups == other.usedPowerups &&     equippedFinisher == other.equippedFinisher &&     usedFinisher == other.usedFinisher &&     powerupsUsed == other.powerupsUsed &&     finisherUsed == other.finisherUsed &&     finisherPoints == other.finisherPoints &&     currencyKind == other.currencyKind &&     startingCurrency == other.startingCurrency &&     earnedCurrency == other.earnedCurrency &&     xpKind == other.xpKind &&     extraGoldBonus == other.extraGoldBonus &&     sequenceID == other.sequenceID
    }

    /**
     * Every field compared in equals is combined here too, starting from 1. Add or remove a field
     * in both places together so equal views always hash alike.
     */
    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, score)
        result = Hasher.combine(result, linesCleared)
        result = Hasher.combine(result, finalMultiplier)
        result = Hasher.combine(result, playerLevel)
        result = Hasher.combine(result, includesXP)
        result = Hasher.combine(result, energy)
        result = Hasher.combine(result, maxEnergy)
        result = Hasher.combine(result, equippedPowerups)
        result = Hasher.combine(result, usedPowerups)
        result = Hasher.combine(result, equippedFinisher)
        result = Hasher.combine(result, usedFinisher)
        result = Hasher.combine(result, powerupsUsed)
        result = Hasher.combine(result, finisherUsed)
        result = Hasher.combine(result, finisherPoints)
        result = Hasher.combine(result, currencyKind)
        result = Hasher.combine(result, startingCurrency)
        result = Hasher.combine(result, earnedCurrency)
        result = Hasher.combine(result, xpKind)
        result = Hasher.combine(result, extraGoldBonus)
        result = Hasher.combine(result, sequenceID)
        return result
    }

    /**
     * These two members are the MutableStruct hooks, alongside scopy below.
     */
    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    /**
     * The arguments are positional and follow the constructor order exactly, with extraGoldBonus
     * and onReturnToMenu second and third. Reordering constructor parameters of the same type
     * would silently swap values here.
     */
    override fun scopy(): MutableStruct = GameOverView(score, extraGoldBonus, onReturnToMenu, linesCleared, finalMultiplier, equippedPowerups, usedPowerups, equippedFinisher, usedFinisher, powerupsUsed, finisherUsed, finisherPoints, currencyKind, startingCurrency, earnedCurrency, includesXP, xpKind, sequenceID, onClaimCurrency, onClaimXP, postGameGoldStore)
}
