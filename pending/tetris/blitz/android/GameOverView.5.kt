package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Array
import skip.lib.MutableStruct
import skip.lib.Set
import skip.lib.Task
import skip.lib.sref
import skip.ui.Bindable
import skip.ui.State
import skip.ui.View

class GameOverView: View, MutableStruct {
    val score: Long
    val extraGoldBonus: Int
    val onReturnToMenu: () -> Unit

    /**
     * The level stores are wrapped in Bindable, and everything from _settings down is held in
     * State.
     */
    @Suppress("PropertyName") private var _levelStore: Bindable<LevelStore>
    @Suppress("PropertyName") private var _odysseyLevelStore: Bindable<OdysseyLevelStore>
    @Suppress("PropertyName") private var _settings: State<GameSettings>

    @Suppress("PropertyName") private var _sequenceTask: State<Task<Unit>?> = State(null)

    @Suppress("PropertyName") private var _soundPlayers: State<Array<BlitzAudioPlayer>>

    @Suppress("PropertyName") private var _sequenceStartedAt: State<Date>

    @Suppress("PropertyName") private var _sequenceFinished: State<Boolean>

    /**
     * The snapshot stays null until a value is recorded, so null means no snapshot has been taken.
     * Zero is a real recorded amount.
     */
    @Suppress("PropertyName") private var _initialCurrencySnapshot: State<Int?> = State(null)

    @Suppress("PropertyName") private var _initialXPSnapshot: State<Int?> = State(null)

    @Suppress("PropertyName") private var _hasClaimedCurrency: State<Boolean>

    @Suppress("PropertyName") private var _hasClaimedXP: State<Boolean>

    @Suppress("PropertyName") private var _hasConsumedItems: State<Boolean>

    @Suppress("PropertyName") private var _activeSequenceKey: State<String?> = State(null)

    @Suppress("PropertyName") private var _levelUpAlert: State<LevelUpAlertState?> = State(null)

    @Suppress("PropertyName") private var _showingLevelUnlocks: State<Boolean>

    /**
     * The trailing privatep parameter can only be null. It keeps this full-state constructor's
     * signature distinct from any other constructor with the same leading parameters.
     */
    private constructor(score: Long, extraGoldBonus: Int, onReturnToMenu: () -> Unit, linesCleared: Int, finalMultiplier: Double, equippedPowerups: Set<PowerupType>, usedPowerups: Array<PowerupType>, equippedFinisher: FinisherType?, usedFinisher: FinisherType?, powerupsUsed: Int, finisherUsed: Boolean, finisherPoints: Long, currencyKind: PostGameCurrencyKind, startingCurrency: Int?, earnedCurrency: Int?, includesXP: Boolean, xpKind: PostGameXPKind, sequenceID: String, onClaimCurrency: () -> Unit, onClaimXP: () -> Unit, postGameGoldStore: GoldStore, levelStore: LevelStore, odysseyLevelStore: OdysseyLevelStore, settings: GameSettings, sequenceTask: Task<Unit>?, soundPlayers: Array<BlitzAudioPlayer>, sequenceStartedAt: Date, sequenceFinished: Boolean, initialCurrencySnapshot: Int?, initialXPSnapshot: Int?, hasClaimedCurrency: Boolean, hasClaimedXP: Boolean, hasConsumedItems: Boolean, activeSequenceKey: String?, levelUpAlert: LevelUpAlertState?, showingLevelUnlocks: Boolean, privatep: Nothing? = null) {
        this.score = score
        this.extraGoldBonus = extraGoldBonus
        this.onReturnToMenu = onReturnToMenu
        this.linesCleared = linesCleared
        this.finalMultiplier = finalMultiplier
        this.equippedPowerups = equippedPowerups
        this.usedPowerups = usedPowerups
        this.equippedFinisher = equippedFinisher
        this.usedFinisher = usedFinisher
        this.powerupsUsed = powerupsUsed
        this.finisherUsed = finisherUsed
        this.finisherPoints = finisherPoints
        this.currencyKind = currencyKind
        this.startingCurrency = startingCurrency
        this.earnedCurrency = earnedCurrency
        this.includesXP = includesXP
        this.xpKind = xpKind
        this.sequenceID = sequenceID
        this.onClaimCurrency = onClaimCurrency
        this.onClaimXP = onClaimXP
        this.postGameGoldStore = postGameGoldStore
        this._levelStore = Bindable(levelStore)
        this._odysseyLevelStore = Bindable(odysseyLevelStore)
        this._settings = State(settings)
        this._sequenceTask = State(sequenceTask)
        // The array and the date are stored through sref(), the same way the mutable properties
        // below store their values.
        this._soundPlayers = State(soundPlayers.sref())
        this._sequenceStartedAt = State(sequenceStartedAt.sref())
        this._sequenceFinished = State(sequenceFinished)
        this._initialCurrencySnapshot = State(initialCurrencySnapshot)
        this._initialXPSnapshot = State(initialXPSnapshot)
        this._hasClaimedCurrency = State(hasClaimedCurrency)
        this._hasClaimedXP = State(hasClaimedXP)
        this._hasConsumedItems = State(hasConsumedItems)
        this._activeSequenceKey = State(activeSequenceKey)
        this._levelUpAlert = State(levelUpAlert)
        this._showingLevelUnlocks = State(showingLevelUnlocks)
    }

    /**
     * The getter hands sref a callback that assigns the property again. A change made through the
     * returned set therefore goes back through the setter and reaches willmutate().
     */
    internal var equippedPowerups: Set<PowerupType>
        get() = field.sref({ this.equippedPowerups = it })
        set(newValue) {
            field = newValue.sref()
            // The field is stored first and willmutate() is called after. Every mutable property
            // here follows this order so the MutableStruct sees each write.
            willmutate()
        }

    internal var usedPowerups: Array<PowerupType>
        get() = field.sref({ this.usedPowerups = it })
        set(newValue) {
            field = newValue.sref()
            willmutate()
        }

    /**
     * Claim callbacks are held as mutable properties with the same sref and willmutate() handling
     * as the collections.
     */
    internal var onClaimCurrency: () -> Unit
        get() = field.sref({ this.onClaimCurrency = it })
        set(newValue) {
            field = newValue.sref()
            willmutate()
        }

    internal var onClaimXP: () -> Unit
        get() = field.sref({ this.onClaimXP = it })
        set(newValue) {
            field = newValue.sref()
            willmutate()
        }
}
