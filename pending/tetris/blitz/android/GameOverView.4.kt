package tetris.blitz.android

import skip.lib.Array
import skip.lib.MutableStruct
import skip.lib.Set
import skip.lib.sref
import skip.ui.View

/**
 * A value-type screen state: every var setter notifies its owner, and scopy hands out an
 * independent copy.
 */
internal class GameOverView : View, MutableStruct {

    /**
     * These three are fixed at construction and have no setter, so they never send a change
     * notice.
     */
    private val score: Long
    private val extraGoldBonus: Int
    private val onReturnToMenu: () -> Unit

    // GameStats
    internal var linesCleared: Int
        set(newValue) {
            // The write sits between willmutate and didmutate so the owner hears of it through
            // supdate. An assignment outside this pair would change the field silently.
            willmutate()
            field = newValue
            didmutate()
        }
    internal var finalMultiplier: Double
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var equippedPowerups: Set<PowerupType>
        set(newValue) {
            // Value-semantics copy before storing
            val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    internal var usedPowerups: Array<PowerupType>
        set(newValue) {
            // Value-semantics copy before storing
            val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    internal var equippedFinisher: FinisherType?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var usedFinisher: FinisherType?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var powerupsUsed: Int
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var finisherUsed: Boolean
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var finisherPoints: Long
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    // GameContext
    internal var currencyKind: PostGameCurrencyKind
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var startingCurrency: Int?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var earnedCurrency: Int?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var includesXP: Boolean
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var xpKind: PostGameXPKind
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var sequenceID: String?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    // Callbacks
    internal var onClaimCurrency: (() -> Unit)?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var onClaimXP: (() -> Unit)?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var postGameGoldStore: GoldStore?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * Owner callback that receives the changed struct. While it is null, no one is notified.
     */
    override var supdate: ((Any) -> Unit)? = null

    /**
     * Counts nested mutations so the owner is updated once, when the outermost one ends.
     */
    override var smutatingcount: Int = 0

    /**
     * supdate and smutatingcount are not passed along. The copy starts with no owner and a zero
     * count, so edits to it never reach this instance's owner.
     */
    override fun scopy(): MutableStruct {
        return GameOverView(score, extraGoldBonus, onReturnToMenu, linesCleared, finalMultiplier, equippedPowerups, usedPowerups, equippedFinisher, usedFinisher, powerupsUsed, finisherUsed, finisherPoints, currencyKind, startingCurrency, earnedCurrency, includesXP, xpKind, sequenceID, onClaimCurrency, onClaimXP, postGameGoldStore, levelStore, odysseyLevelStore, settings, sequenceTask, soundPlayers, sequenceStartedAt, sequenceFinished, initialCurrencySnapshot, initialXPSnapshot, hasClaimedCurrency, hasClaimedXP, hasConsumedItems, activeSequenceKey, levelUpAlert, showingLevelUnlocks)
    }
}
